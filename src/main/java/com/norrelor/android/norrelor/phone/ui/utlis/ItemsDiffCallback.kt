package com.norrelor.android.norrelor.phone.ui.utlis

import androidx.recyclerview.widget.DiffUtil
import com.norrelor.android.norrelor.common.api.model.RepoItem

/** Rows are the same item when their ids match, and unchanged when the items are equal. */
class ItemsDiffCallback(private val oldList: List<RepoItem>, private val newList: List<RepoItem>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}

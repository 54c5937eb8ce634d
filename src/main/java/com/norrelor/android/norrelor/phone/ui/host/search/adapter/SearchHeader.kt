/*
 * Labels a search section from the item's id: "radio" shows the stations string and "podcast" the
 * podcasts string. Any other id leaves the title unchanged and logs an error naming the item's
 * type rather than its id.
 */
package com.norrelor.android.norrelor.phone.ui.host.search.adapter

import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.SearchHeaderHolderBinding
import timber.log.Timber

class SearchHeader(private val searchHeaderHolderBinding: SearchHeaderHolderBinding) :
    RecyclerView.ViewHolder(searchHeaderHolderBinding.root) {

    fun bind(repoItem: RepoItem) {
        when (repoItem.id) {
            "radio" -> {
                searchHeaderHolderBinding.titleItems.text = searchHeaderHolderBinding.titleItems.context.getString(R.string.stations)
            }
            "podcast" -> {
                searchHeaderHolderBinding.titleItems.text = searchHeaderHolderBinding.titleItems.context.getString(R.string.podcasts)
            }
            else -> {
                Timber.e("Unknown type ${repoItem.type}")
            }
        }
    }
}

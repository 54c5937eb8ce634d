/*
 * Feeds a RecyclerView with RepoItem rows. onItemsLoaded replaces the adapter-owned listItems and
 * dispatches a DiffUtil result. The create and bind callbacks hand each item, together with the
 * adapter's fixed TypeOfPresentedItem, to RadioItemHolder. Click listeners exist only while a
 * holder's view is attached to the window.
 */
package com.norrelor.android.norrelor.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.PlayItemBinding
import com.norrelor.android.norrelor.phone.ui.utlis.ItemsDiffCallback

class RadioItemAdapter(
    private val progress: ProgressBar? = null,
    private val typeOfPresentedItem: TypeOfPresentedItem = TypeOfPresentedItem.NONE,
    private val listener: (RepoItem) -> Unit,
    private val hideTitleListener: (Boolean) -> Unit = { _ -> }
) : RecyclerView.Adapter<RadioItemHolder>() {

    val listItems = mutableListOf<RepoItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioItemHolder {
        val root = PlayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RadioItemHolder(root)
    }

    // The diff must be calculated against the old contents before clear(), or it would compare the
    // new items with themselves. An empty result keeps the current rows on screen and only reports
    // true to hideTitleListener.
    fun onItemsLoaded(items: List<RepoItem>) {
        if (items.isNotEmpty()) {
            val diffResult = DiffUtil.calculateDiff(ItemsDiffCallback(listItems, items))
            listItems.clear()
            listItems.addAll(items)
            diffResult.dispatchUpdatesTo(this)
            // Both branches hide the progress bar, so any load result, empty or not, ends the
            // loading state.
            progress?.visibility = View.GONE
            hideTitleListener(false)
        } else {
            hideTitleListener(true)
            progress?.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = listItems.size

    override fun onBindViewHolder(holder: RadioItemHolder, position: Int) {
        holder.bind(listItems[position], typeOfPresentedItem)
    }

    override fun onViewAttachedToWindow(holder: RadioItemHolder) {
        super.onViewAttachedToWindow(holder)
        holder.binding.mainContainer.setOnClickListener {
            // bindingAdapterPosition can be NO_POSITION (-1) while layout is changing. getOrNull
            // turns that into no callback instead of an exception.
            listItems.getOrNull(holder.bindingAdapterPosition)?.let(listener)
        }
    }

    override fun onViewDetachedFromWindow(holder: RadioItemHolder) {
        // Clearing the listener on detach keeps clicks from reaching rows that are off screen,
        // matching the attach step above.
        holder.binding.mainContainer.setOnClickListener(null)
        super.onViewDetachedFromWindow(holder)
    }
}

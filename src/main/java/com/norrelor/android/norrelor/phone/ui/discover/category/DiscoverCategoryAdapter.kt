/*
 * Shows a flat list of discover items in a RecyclerView and picks one of three data-bound layouts
 * for each item. getItemViewType turns each item's subclass into a DiscoverItemType code.
 * onCreateViewHolder maps that code back to a layout and inflates it, and onBindViewHolder hands
 * the item at that position to the inflated binding.
 */
package com.norrelor.android.norrelor.phone.ui.discover.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.phone.ui.base.BindingViewHolder

class DiscoverCategoryAdapter(private val items: List<DiscoverCategoryItemViewModel>) :
    RecyclerView.Adapter<BindingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Reverse lookup of the code returned by getItemViewType. A code that matches no enum
        // entry falls to the else branch and throws.
        val discoverItemType = DiscoverItemType.values().firstOrNull{ it.viewType == viewType }
        val layoutId = when (discoverItemType) {
            DiscoverItemType.Category -> R.layout.discover_item_category
            DiscoverItemType.Radio -> R.layout.discover_item_station
            DiscoverItemType.Podcast -> R.layout.discover_item_podcast
            else -> {
                throw java.lang.IllegalArgumentException("Unknown view type: $viewType")
                     }
        }
        // attachToParent is false because the RecyclerView attaches the item view itself.
        return BindingViewHolder(
            DataBindingUtil.inflate(
                layoutInflater,
                layoutId,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        // Binding variable id 2 holds the item view model
        holder.binding.setVariable(2, item)
        // Runs the binding at once, so the view shows this item before it is measured rather than
        // on a later frame.
        holder.binding.executePendingBindings()
    }

    /**
     * Covers every subclass of the sealed class. A new subclass will not compile until it gets a
     * view type here and a layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when(items[position]) {
        is DiscoverCategoryItemViewModel.CategoryItemViewModel -> DiscoverItemType.Category.viewType
        is DiscoverCategoryItemViewModel.RadioItemViewModel -> DiscoverItemType.Radio.viewType
        is DiscoverCategoryItemViewModel.PodcastItemViewModel -> DiscoverItemType.Podcast.viewType
    }
    override fun getItemCount() = items.size
}

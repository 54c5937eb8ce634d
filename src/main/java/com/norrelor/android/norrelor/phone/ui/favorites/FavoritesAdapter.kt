/*
 * Each row's view type comes from the class of its item, and onCreateViewHolder inflates the
 * matching binding for that type. onBindViewHolder then sets the item on the binding and runs the
 * bindings at once. Any item that is none of the three view model classes becomes a podcast row.
 */
package com.norrelor.android.norrelor.phone.ui.favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.databinding.ItemFavoritesAdBinding
import com.norrelor.android.norrelor.databinding.ItemFavoritesHeaderBinding
import com.norrelor.android.norrelor.databinding.ItemFavoritesPodcastBinding
import com.norrelor.android.norrelor.databinding.ItemFavoritesSectionTitleBinding
import com.norrelor.android.norrelor.phone.ui.base.BindingViewHolder
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesAddViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesHeaderViewModel
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesPodcastHeaderViewModel

/**
 * The rows of the favourites screen: the radios' header with their grid, an ad, the podcasts'
 * header and one row per podcast.
 */
class FavoritesAdapter(private val items: List<Any>) : RecyclerView.Adapter<BindingViewHolder>() {

    /**
     * The when picks a ViewType, and its position is the int that RecyclerView stores and passes
     * back to onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is FavoritesHeaderViewModel -> ViewType.Header
        is FavoritesAddViewModel -> ViewType.Ad
        is FavoritesPodcastHeaderViewModel -> ViewType.PodcastHeader
        else -> ViewType.Podcast
    }.position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
            when (viewType) {
                ViewType.Header.position -> ItemFavoritesHeaderBinding.inflate(inflater, parent, false)
                ViewType.Ad.position -> ItemFavoritesAdBinding.inflate(inflater, parent, false)
                ViewType.PodcastHeader.position -> ItemFavoritesSectionTitleBinding.inflate(inflater, parent, false)
                else -> ItemFavoritesPodcastBinding.inflate(inflater, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        // If a layout has no variable with id 2, setVariable returns false and binds nothing; the
        // return value is not checked.
        holder.binding.setVariable(2, item)
        // The cast holds because a header item always gets the Header type and so an
        // ItemFavoritesHeaderBinding. Each bind of the header builds a new FavoritesRadioAdapter
        // over the header's items.
        if (item is FavoritesHeaderViewModel) {
            (holder.binding as ItemFavoritesHeaderBinding).grid.adapter = FavoritesRadioAdapter(item.items)
        }
        // This binds now instead of on the next frame, so a recycled row is measured with its new
        // data.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size
}

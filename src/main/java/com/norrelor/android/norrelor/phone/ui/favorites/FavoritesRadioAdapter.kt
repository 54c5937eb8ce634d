/*
 * Shows a fixed list of radio item view models as station cards. Each row inflates a station item
 * binding, and binding a row hands that position's view model to the layout.
 */
package com.norrelor.android.norrelor.phone.ui.favorites

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.common.utils.inflater
import com.norrelor.android.norrelor.databinding.DiscoverItemStationBinding
import com.norrelor.android.norrelor.phone.ui.base.BindingViewHolder
import com.norrelor.android.norrelor.phone.ui.favorites.vm.FavoritesRadioItemViewModel

/**
 * The list is only read, and no notify calls are made, so different contents need a new adapter.
 */
class FavoritesRadioAdapter(private val items: List<FavoritesRadioItemViewModel>) :
    RecyclerView.Adapter<BindingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DiscoverItemStationBinding
            .inflate(parent.inflater(), parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int
    ) {
        // 2 is the generated binding id of the item's view model variable
        holder.binding.setVariable(2, items[position])
    }

    override fun getItemCount(): Int = items.size
}

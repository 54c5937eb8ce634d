/*
 * Backs the favorites details list. setItems diffs the new list against the held copy and
 * dispatches only the changes, setIsEdit shows or hides the delete icons on every row, and taps go
 * to the two callbacks supplied by the caller. Click listeners are set when a row attaches and
 * removed when it detaches.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.FavoriteDetailsHolderBinding
import com.norrelor.android.norrelor.phone.ui.utlis.ItemsDiffCallback

class FavoritesDetailsAdapter(
    private val deleteListener: (RepoItem) -> Unit,
    private val clickListener: (RepoItem) -> Unit
) : RecyclerView.Adapter<FavoriteDetailsHolder>() {
    private var isEditActive = false
    private val listItems = mutableListOf<RepoItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteDetailsHolder {
        return FavoriteDetailsHolder(
            FavoriteDetailsHolderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: FavoriteDetailsHolder, position: Int) {
        holder.bind(listItems[position], isEditActive)
        // Rebinding re-enables the delete icon, which a tap disables to block repeated deletes
        // until the row is bound again.
        holder.binding.infoDelete.isEnabled = true
    }

    override fun getItemCount(): Int = listItems.size

    override fun onViewAttachedToWindow(holder: FavoriteDetailsHolder) {
        super.onViewAttachedToWindow(holder)
        holder.binding.infoDelete.setOnClickListener {
            // Looks the item up by its adapter position at tap time. A row being removed reports
            // NO_POSITION (-1), so getOrNull returns null and the tap is ignored.
            val item = listItems.getOrNull(holder.bindingAdapterPosition) ?: return@setOnClickListener
            it.isEnabled = false
            deleteListener(item)
        }
        holder.binding.detailsHolder.setOnClickListener {
            listItems.getOrNull(holder.bindingAdapterPosition)?.let(clickListener)
        }
    }

    override fun onViewDetachedFromWindow(holder: FavoriteDetailsHolder) {
        holder.binding.infoDelete.setOnClickListener(null)
        holder.binding.detailsHolder.setOnClickListener(null)
        super.onViewDetachedFromWindow(holder)
    }

    fun setIsEdit(isEdit: Boolean) {
        isEditActive = isEdit
        // Rebinds every row so each one picks up the new edit flag through bind.
        notifyItemRangeChanged(0, listItems.size)
    }

    fun setItems(items: List<RepoItem>) {
        // The diff is computed against the old contents before they are replaced. It is dispatched
        // only after the list holds the new items, so the notified positions match what
        // onBindViewHolder reads.
        val diffResult = DiffUtil.calculateDiff(ItemsDiffCallback(listItems, items))
        listItems.clear()
        listItems.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }
}

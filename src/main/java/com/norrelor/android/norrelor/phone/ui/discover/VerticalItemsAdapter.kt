/*
 * Shows a vertical list of RepoItem rows in a RecyclerView and reports a tapped item to the
 * listener passed in. setOutputResult replaces the list and dispatches the DiffUtil changes
 * computed by ItemsDiffCallback. A row's click listener is set when its view is attached to the
 * window and removed when it is detached.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.SearchItemBinding
import com.norrelor.android.norrelor.phone.ui.utlis.ItemsDiffCallback

class VerticalItemsAdapter(
    private val listener: (RepoItem) -> Unit
) : RecyclerView.Adapter<VerticalViewHolder>() {

    /**
     * Current rows; replace them through setOutputResult so the diff is dispatched and the list
     * redraws.
     */
    var outputsInAdapter: List<RepoItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        val binding = SearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VerticalViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return outputsInAdapter.size
    }

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        holder.bind(outputsInAdapter[position])
    }

    override fun onViewAttachedToWindow(holder: VerticalViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The click reports the item at the position held at click time.
        val pos = holder.bindingAdapterPosition
        // A holder whose position lies past the end of the list gets its root disabled and no
        // click listener.
        if (pos >= outputsInAdapter.size) {
            holder.binding.root.isEnabled = false
            return
        }
        holder.binding.root.setOnClickListener {
            val current = holder.bindingAdapterPosition
            // Checked again on each click because rows can move or disappear between attach and
            // click.
            if (current != RecyclerView.NO_POSITION && current < outputsInAdapter.size) {
                listener(outputsInAdapter[current])
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: VerticalViewHolder) {
        val pos = holder.bindingAdapterPosition
        if (pos >= outputsInAdapter.size) {
            holder.binding.root.isEnabled = true
            return
        }
        holder.binding.root.setOnClickListener(null)
        super.onViewDetachedFromWindow(holder)
    }

    fun setOutputResult(outputs: List<RepoItem>) {
        // The diff is computed against the old list before the field is reassigned; swapping these
        // steps would compare the new list with itself.
        val diffResult = DiffUtil.calculateDiff(
            ItemsDiffCallback(
                this.outputsInAdapter,
                outputs
            )
        )
        outputsInAdapter = outputs
        diffResult.dispatchUpdatesTo(this)
    }
}

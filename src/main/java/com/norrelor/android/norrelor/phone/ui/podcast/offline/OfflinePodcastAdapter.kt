/*
 * Shows downloaded podcasts in a RecyclerView list and turns row taps into callbacks supplied by
 * the screen. setItems replaces the backing list and lets DiffUtil dispatch the insert, remove and
 * change events. updateProgress patches one item's download fields in place and requests a
 * PAYLOAD_PROGRESS partial bind, so only the progress-related views are refreshed. Click listeners
 * are attached when a holder's view enters the window and removed when it leaves, and the attached
 * holders are tracked so a progress update can find the row showing a given podcast.
 */
package com.norrelor.android.norrelor.phone.ui.podcast.offline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.databinding.OfflinePodcastItemBinding
import com.norrelor.android.norrelor.phone.ui.podcast.offline.vm.OfflinePodcast
import timber.log.Timber

/**
 * Payload marker passed to notifyItemChanged; the three-argument onBindViewHolder matches it and
 * refreshes only the download progress views.
 */
const val PAYLOAD_PROGRESS: String = "PAYLOAD_PROGRESS"

/**
 * Builds the Playable handed to playListener; it is always flagged for offline play with type
 * "chapter", and baseline reuses the description, falling back to an empty string when that is
 * null.
 */
private fun mapToPlayable(offlinePodcast: OfflinePodcast) =
    Playable(
        name = offlinePodcast.name,
        id = offlinePodcast.id,
        image = offlinePodcast.podcastImage,
        description = offlinePodcast.description,
        playPosition = offlinePodcast.playPosition,
        baseline = offlinePodcast.description ?: "",
        podcastDownloadError = offlinePodcast.error,
        offlinePlay = true,
        type = "chapter"
    )

/**
 * playListener receives the tapped row mapped to a Playable, while deleteListener and
 * podcastPlayedListener receive the raw OfflinePodcast chosen from the row's popup menu.
 */
class OfflinePodcastAdapter(
    private val playListener: (Playable) -> Unit,
    private val deleteListener: (OfflinePodcast) -> Unit,
    private val podcastPlayedListener: (OfflinePodcast) -> Unit,
    private val goToPodcastsListener: (Playable) -> Unit,
) : RecyclerView.Adapter<OfflinePodcastViewHolder>() {
    // Backing list read by getItemCount and every bind; it is replaced only through setItems, and
    // updateProgress mutates its items in place.
    private val podcastDownloadItems: MutableList<OfflinePodcast> = mutableListOf()
    // Holders whose views are currently on screen; updateProgress searches them by the podcast
    // each one last bound.
    private val attachedHolders: MutableList<OfflinePodcastViewHolder> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflinePodcastViewHolder {
        val binding = OfflinePodcastItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OfflinePodcastViewHolder(binding)
    }

    // Listeners look up the item at click time through bindingAdapterPosition, and getOrNull
    // ignores a tap when that position is -1 or past the end of the list, for example while a
    // removal is pending.
    override fun onViewAttachedToWindow(holder: OfflinePodcastViewHolder) {
        super.onViewAttachedToWindow(holder)
        attachedHolders.add(holder)
        holder.binding.root.setOnClickListener {
            podcastDownloadItems.getOrNull(holder.bindingAdapterPosition)?.let { playListener(mapToPlayable(it)) }
        }
        holder.binding.actionButton.setOnClickListener {
            podcastDownloadItems.getOrNull(holder.bindingAdapterPosition)?.let { item -> showPopupMenu(it, item) }

        }
    }

    // Clearing the listeners and dropping the holder keeps off-screen holders from being matched
    // by updateProgress.
    override fun onViewDetachedFromWindow(holder: OfflinePodcastViewHolder) {
        holder.binding.root.setOnClickListener(null)
        holder.binding.actionButton.setOnClickListener(null)
        attachedHolders.remove(holder)
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int = podcastDownloadItems.size

    override fun onBindViewHolder(holder: OfflinePodcastViewHolder, position: Int) {
        holder.bind(podcastDownloadItems[position])
    }

    // Empty payloads mean a full rebind; otherwise only PAYLOAD_PROGRESS is acted on and any other
    // payload is ignored.
    override fun onBindViewHolder(holder: OfflinePodcastViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bind(podcastDownloadItems[position])
        } else {
            for (payload in payloads) {
                when(payload) {
                    PAYLOAD_PROGRESS -> { holder.updateProgressRelatedFields(podcastDownloadItems[position]) }
                }
            }
        }
    }

    // The Triple holds the podcast id, the download percent and the full file size in bytes.
    // Nothing changes unless an attached holder currently shows that id, so progress for
    // off-screen rows is not written to the list, and exceptions are only logged.
    fun updateProgress(podcastToUpdate: Triple<String, Int, Long>) {
        val (podcastId, downloadProgress, fullFileSize) = podcastToUpdate
        val holderToUpdate = attachedHolders.firstOrNull { it.offlinePodcast?.id == podcastId }
        holderToUpdate?.apply {
            try {
                val currentPodcastItem = podcastDownloadItems.firstOrNull { it.id == podcastId }
                val position = podcastDownloadItems.indexOf(currentPodcastItem)
                currentPodcastItem?.downloadProgress = downloadProgress
                currentPodcastItem?.offlineFullFileSize = fullFileSize
                // The partial bind reads the mutated item, so both fields must be set before this
                // call.
                notifyItemChanged(position, PAYLOAD_PROGRESS)
            }catch (e: Exception){
                Timber.d("Update progress exception %s", e.message)
            }
        }
    }

    // Both menu choices hand the OfflinePodcast captured at tap time to the screen, and every
    // click reports itself as handled.
    private fun showPopupMenu(view: View, offlinePodcast: OfflinePodcast) {
        val popupMenu = PopupMenu(view.context, view)
        popupMenu.menuInflater.inflate(R.menu.offline_podcasts_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { menuItem -> // Handle menu item clicks
            when (menuItem.itemId) {
                R.id.delete -> {
                   deleteListener(offlinePodcast)
                }

                R.id.played -> {
                    podcastPlayedListener(offlinePodcast)
                }
            }
            true
        }
        popupMenu.show()
    }
    // The diff must be computed before the clear, because the callback holds podcastDownloadItems
    // itself as its old list and would otherwise compare the new list with itself. Updates are
    // dispatched only after the list already holds the new items.
    fun setItems(podcastItems: List<OfflinePodcast>) {
        val diffCallback = ItemsDiffCallback(podcastDownloadItems, podcastItems)
        val diff = DiffUtil.calculateDiff(diffCallback)

        podcastDownloadItems.clear()
        podcastDownloadItems.addAll(podcastItems)
        diff.dispatchUpdatesTo(this)
    }

    // Drops the holder references, so updateProgress finds nothing until views attach again.
    fun onCleared() {
        attachedHolders.clear()

    }

    private inner class ItemsDiffCallback(
        private val oldList: List<OfflinePodcast>,
        private val newList: List<OfflinePodcast>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Identity uses OfflinePodcast equality, while content equality checks only id, play
         * position and download progress, so a change in other fields alone does not rebind a
         * matched row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id &&
                    oldList[oldItemPosition].playPosition == newList[newItemPosition].playPosition &&
                    oldList[oldItemPosition].downloadProgress == newList[newItemPosition].downloadProgress
        }
    }
}

/*
 * Shows a list of Playable items in a RecyclerView and wires row tap, download and popup-menu
 * callbacks when each holder attaches. Attached holders are kept in a list so that outside updates
 * for download progress or play position can find the visible row by item id, change the item in
 * place and redraw it. Progress updates pass PAYLOAD_PROGRESS so only the download fields are
 * redrawn, while play-position updates rebind the whole row. Sorting builds a sorted copy and
 * hands it to setItems, and the last sort type and order are remembered so that changing one
 * reapplies the other.
 */
package com.norrelor.android.norrelor.phone.ui.podcast

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import com.norrelor.android.norrelor.databinding.PodcastItemBinding
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import timber.log.Timber

/**
 * Payload marker for notifyItemChanged that makes the partial bind refresh only the download
 * progress fields instead of rebinding the row.
 */
const val PAYLOAD_PROGRESS = "PAYLOAD_PROGRESS"

/**
 * listener fires on a row tap, downloadListener fires after the item is marked enqueued, and
 * podcastPlayedListener fires from the popup menu's played entry.
 */
class PodcastAdapter(
    private val listener: (Playable) -> Unit,
    private val downloadListener: (Playable) -> Unit,
    private val podcastPlayedListener: (Playable) -> Unit
) :
    RecyclerView.Adapter<PodcastViewHolder>() {

    /**
     * Replaced as a whole by setItems, while updateProgress, updateTime and the download click
     * change its items in place.
     */
    private var podcastItems: List<Playable> = emptyList()
    /**
     * Holds holders between attach and detach, so progress and time updates only reach rows that
     * are on screen.
     */
    private val attachedHolders = mutableListOf<PodcastViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        return PodcastViewHolder(
            PodcastItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = podcastItems.size

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        holder.bind(podcastItems[position])
    }

    /**
     * Empty payloads mean a full bind, PAYLOAD_PROGRESS calls only updateProgressRelatedFields,
     * and any other payload is ignored.
     */
    override fun onBindViewHolder(
        holder: PodcastViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            holder.bind(podcastItems[position])
        } else {
            payloads.forEach {
                when (it) {
                    PAYLOAD_PROGRESS -> {
                        holder.updateProgressRelatedFields(podcastItems[position])
                    }
                }
            }
        }
    }

    /**
     * The listeners read bindingAdapterPosition when clicked, so they resolve the item the holder
     * shows at that moment, and getOrNull drops clicks when the position is NO_POSITION (-1) or
     * out of range.
     */
    override fun onViewAttachedToWindow(holder: PodcastViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.binding.root.setOnClickListener {
            podcastItems.getOrNull(holder.bindingAdapterPosition)?.let(listener)
        }
        holder.binding.downloadImage.setOnClickListener {
            // The item is marked enqueued before the redraw, so the icon turns yellow at once even
            // while progress is still 0.
            val podcastToDownload = podcastItems.getOrNull(holder.bindingAdapterPosition)?.apply { podcastDownloadEnqueued = true } ?: return@setOnClickListener
            holder.updateProgressRelatedFields(podcastToDownload)
            downloadListener(podcastToDownload)
        }
        holder.binding.actionButton.setOnClickListener {
            podcastItems.getOrNull(holder.bindingAdapterPosition)?.let { item -> showPopupMenu(it, item) }
        }
        attachedHolders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: PodcastViewHolder) {
        holder.binding.root.setOnClickListener(null)
        attachedHolders.remove(holder)
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Acts only when a holder for the id is attached. Example: ("a", 40) with item "a" at index 3
     * sets its podcastDownloadProgress to 40 and calls notifyItemChanged(3, PAYLOAD_PROGRESS).
     */
    fun updateProgress(podcastToUpdate: Pair<String, Int>) {
        val (id, progress) = podcastToUpdate
        val updatedHolder = attachedHolders.firstOrNull { it.playable?.id == id }
        if (updatedHolder != null) {
            try {
                val podcast = podcastItems.firstOrNull { it.id == id }
                val position = podcastItems.indexOf(podcast)
                podcast?.podcastDownloadProgress = progress
                notifyItemChanged(position, PAYLOAD_PROGRESS)
            } catch (ex: Exception) {
                Timber.d("Update progress exception")
                ex.printStackTrace()
            }
        }
    }

    /**
     * true sorts descending and false sorts ascending, and setSortType reuses the last value.
     */
    private var currentOrder = true

    /**
     * Only R.id.played is handled, and the listener returns true for every menu item, so every
     * click counts as consumed.
     */
    private fun showPopupMenu(view: View, playable: Playable) {
        PopupMenu(view.context, view).apply {
            menuInflater.inflate(R.menu.podcasts_menu, menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.played -> {
                        podcastPlayedListener(playable)
                    }
                }
                true
            }
            show()
        }
    }

    /**
     * The Long position is narrowed with toInt, and the change is notified without a payload, so
     * the whole row, including its progress bar, is rebound.
     */
    fun updateTime(currentPlaying: Pair<PlayableContent, Long>) {
        val updatedHolder = attachedHolders.firstOrNull { it.playable?.id == currentPlaying.first.id }
        if (updatedHolder != null) {
            podcastItems[updatedHolder.bindingAdapterPosition].playPosition = currentPlaying.second.toInt()
            notifyItemChanged(updatedHolder.bindingAdapterPosition)
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, including after each sort.
     */
    fun setItems(podcastItems: List<Playable>) {
        this.podcastItems = podcastItems
        notifyDataSetChanged()
    }

    /**
     * 0 sorts by published time and 1 sorts by name, while any other value leaves the list
     * unchanged.
     */
    private var currentSortType = 0

    fun sortItems(defaultOrder: Boolean) {
        currentOrder = defaultOrder
        when (currentSortType) {
            0 -> {
                setItems(
                    if (defaultOrder) podcastItems.sortedByDescending {
                        // published is parsed with the same pattern the view holder uses for
                        // display.
                        LocalDateTime.parse(it.published, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    } else podcastItems.sortedBy {
                        LocalDateTime.parse(it.published, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    }
                )
            }
            1 -> {
                setItems(
                    if (defaultOrder) podcastItems.sortedByDescending {
                        it.name
                    } else podcastItems.sortedBy {
                        it.name
                    }
                )
            }
        }
    }

    /**
     * Stores the type, then re-sorts with the order from the last sortItems call.
     */
    fun setSortType(sortType: Int) {
        currentSortType = sortType
        sortItems(currentOrder)
    }

    /**
     * Drops the references to holders so that later updates find no rows.
     */
    fun onCleared() {
        attachedHolders.clear()
    }
}

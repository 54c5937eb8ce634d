/*
 * Shows a list of repository items in a RecyclerView and binds each row through
 * DiscoverDetailsHolder. The row layout comes from typeOfDiscover, and the favorite state is
 * looked up from the favorite repository at bind time. Row clicks pass the item at the holder's
 * current adapter position to the listener. Favorite-button clicks toggle the like state off the
 * main thread and then rebind that row. Click listeners are installed when a view attaches to the
 * window, and setOutputResult diffs each new list against the current one so RecyclerView receives
 * item-level notifications.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.api.CHAPTERS
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.DiscoverDetailsHolderBinding
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.utlis.ItemsDiffCallback

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class DiscoverDetailsAdapter(
    private val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    private val  profileManager: ProfileManager,
    private val listener: (RepoItem) -> Unit
) :
    RecyclerView.Adapter<DiscoverDetailsHolder>() {

    /**
     * Backs every position lookup in this adapter; replace it through setOutputResult so
     * RecyclerView is told what changed.
     */
    var outputsInAdapter: List<RepoItem> = listOf()
    /**
     * Holds the subscription of the most recent favorite toggle; each new toggle overwrites it.
     */
    private lateinit var disposable: Disposable
    /**
     * Passed to every bind; changing it does not rebind rows already on screen by itself.
     */
    var typeOfDiscover: TypeOfDiscover = TypeOfDiscover.RADIOS

    init {
        disposable = Disposable.disposed()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverDetailsHolder {
        val binding =
            DiscoverDetailsHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiscoverDetailsHolder(
            binding
        )
    }

    override fun getItemCount(): Int {
        return outputsInAdapter.size
    }

    /**
     * The favorite check is handed over as a Single that the holder subscribes to, so the icon is
     * set whenever it emits.
     */
    override fun onBindViewHolder(holder: DiscoverDetailsHolder, position: Int) {
        holder.bind(outputsInAdapter[position], typeOfDiscover, norrelorFavoriteContentRepository
            .checkIfFavorite(outputsInAdapter[position].id))
    }

    /**
     * The listeners read bindingAdapterPosition at click time instead of capturing a position, so
     * they stay correct after items move; NO_POSITION, as during a removal animation, is ignored.
     */
    override fun onViewAttachedToWindow(holder: DiscoverDetailsHolder) {
        super.onViewAttachedToWindow(holder)
        holder.binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener(outputsInAdapter[position])
        }
        holder.binding.favoriteButton.setOnClickListener {
           handleFavoriteClick(holder)
        }
    }

    /**
     * Only the row click listener is cleared here; the favorite listener is replaced on the next
     * attach.
     */
    override fun onViewDetachedFromWindow(holder: DiscoverDetailsHolder) {
        holder.binding.root.setOnClickListener(null)
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The diff is computed against the old list before the field is replaced, so the adapter
     * already reports the new contents when the notifications are dispatched; calculateDiff runs
     * on the calling thread.
     */
    fun setOutputResult(outputs: List<RepoItem>) {
        val diffResult = DiffUtil.calculateDiff(ItemsDiffCallback(outputsInAdapter, outputs))
        outputsInAdapter = outputs
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Without a logged-in user id, only a toast is shown and nothing is toggled.
     */
    private fun handleFavoriteClick(holder: DiscoverDetailsHolder) {
        profileManager.user.value.id.apply {
            if (this == null) {
                Toast.makeText(holder.binding.root.context, "You are not logged in!", Toast.LENGTH_SHORT).show()
            } else {
                // An invalid holder position makes getOrNull return null, and the click is
                // ignored.
                val clickedItem = outputsInAdapter.getOrNull(holder.bindingAdapterPosition) ?: return
                // For a Category, the CHAPTERS text is stripped from the id before toggling; other
                // items use their id as is.
                val id = if (outputsInAdapter[holder.bindingAdapterPosition] is Category) (outputsInAdapter[holder.bindingAdapterPosition] as Category).id.replace(
                    CHAPTERS,
                    ""
                ) else outputsInAdapter[holder.bindingAdapterPosition].id
                // Toggles on the IO scheduler and handles the result on the main thread; the
                // clicked item is then searched for again by equality because the list may have
                // changed meanwhile, and only that row is rebound so its icon reads the new state.
                disposable = norrelorFavoriteContentRepository.toggleLikeState(
                    id ?: "").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            val index = outputsInAdapter.indexOf(clickedItem)
                            if (index != -1) notifyItemChanged(index)
                        },
                        {
                            // Failures are only logged; the icon keeps its old state.
                            Timber.e(it)
                        }
                    )
            }

        }

    }
}

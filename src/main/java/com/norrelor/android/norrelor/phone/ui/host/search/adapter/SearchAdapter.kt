/*
 * Shows search results as a RecyclerView list, binding each RepoItem together with a
 * favorite-state Single from the favorites repository. Click listeners are set when a holder
 * attaches to the window and removed when it detaches. They read the item through the holder's
 * bindingAdapterPosition or its stored repoItem, rather than a position captured at bind time. A
 * favorite tap toggles the like state on an IO thread and then refreshes the row that still holds
 * the clicked item, so its next bind fetches the new state. New results go through setOutputResult
 * and DiffUtil, and onClean disposes the latest toggle request.
 */
package com.norrelor.android.norrelor.phone.ui.host.search.adapter

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.common.NorrelorFavoriteContentRepository
import com.norrelor.android.norrelor.common.api.CHAPTERS
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.SearchHolderBinding
import com.norrelor.android.norrelor.phone.profile.ProfileManager
import com.norrelor.android.norrelor.phone.ui.utlis.ItemsDiffCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class SearchAdapter(
    private val norrelorFavoriteContentRepository: NorrelorFavoriteContentRepository,
    private val profileManager: ProfileManager,
    private val clickListener: (RepoItem) -> Unit
) : RecyclerView.Adapter<SearchHolder>() {

    /**
     * Starts disposed, so onClean can dispose it before any toggle has run; each favorite tap
     * replaces it, so only the latest toggle subscription is held.
     */
    private var disposable: Disposable = Disposable.disposed()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Assigning this directly sends no change notifications, unlike setOutputResult.
     */
    var outputsInAdapter: List<RepoItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val searchHolderBinding = SearchHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchHolder(binding = searchHolderBinding)
    }

    override fun getItemCount(): Int = outputsInAdapter.size

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        // A new favorite-state Single is requested on every bind, including rebinds triggered by
        // notifyItemChanged.
        holder.bind(outputsInAdapter[position], norrelorFavoriteContentRepository.checkIfFavorite(outputsInAdapter[position].id))
    }

    override fun onViewAttachedToWindow(holder: SearchHolder) {
        super.onViewAttachedToWindow(holder)
        holder.binding.favoriteButton.setOnClickListener {
            // Briefly disable the button to ignore repeated taps
            it.isEnabled = false
            // Re-enables the button after 500 ms on the main looper.
            handler.postDelayed({ it.isEnabled = true }, 500)
            handleFavoriteClick(holder)
        }
        holder.binding.mainContainerSearch.setOnClickListener {
            Log.d("QUINN", "search click adapter")
            // getOrNull gives null for NO_POSITION (-1) or an out-of-range index, so a tap on a
            // row being removed does nothing.
            outputsInAdapter.getOrNull(holder.bindingAdapterPosition)?.let(clickListener)
        }
    }

    private fun handleFavoriteClick(holder: SearchHolder) {
        // A null user id counts as logged out, and no request is sent.
        if (profileManager.currentUser.id == null) {
            Toast.makeText(holder.binding.root.context, "You are not logged in!", Toast.LENGTH_SHORT).show()
        } else {
            // Captured before the asynchronous call, so the refreshed row is found by item even if
            // this holder is rebound meanwhile.
            val clickedItem = holder.repoItem
            // Category ids carry a "/chapters" suffix that the favorites API does not expect
            disposable = (
                if (holder.repoItem is Category) {
                    holder.repoItem?.id?.replace(CHAPTERS, "")
                } else {
                    holder.repoItem?.id
                } ?: ""
            ).let { norrelorFavoriteContentRepository.toggleLikeState(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ outputsInAdapter.indexOf(clickedItem).let { if (it != -1) notifyItemChanged(it) } }) {
                    Timber.e(it)
                }
        }
    }

    override fun onViewDetachedFromWindow(holder: SearchHolder) {
        holder.binding.favoriteButton.setOnClickListener(null)
        holder.binding.mainContainerSearch.setOnClickListener(null)
        super.onViewDetachedFromWindow(holder)
    }

    fun setOutputResult(outputs: List<RepoItem>) {
        // The diff is computed between the old and new lists before the swap; the list is replaced
        // before dispatching, so the callbacks see the new item count.
        DiffUtil.calculateDiff(ItemsDiffCallback(outputsInAdapter, outputs))
            .also {
                outputsInAdapter = outputs
                it.dispatchUpdatesTo(this)
            }
    }

    fun onClean() {
        disposable.dispose()
    }
}

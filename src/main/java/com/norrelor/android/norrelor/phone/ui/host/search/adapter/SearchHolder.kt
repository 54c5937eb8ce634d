/*
 * Binds one search result row. It stores the item for the adapter's click handlers, subscribes to
 * the favorite-state Single to pick the heart icon, and sizes the image and text by item kind.
 * Playables get a 90 dp square image with radio corners and a three-line baseline, and categories
 * get a 75 dp square with podcast corners and a two-line description. The size change clones the
 * container's ConstraintSet, changes item_view's width and height, and applies the set back.
 */
package com.norrelor.android.norrelor.phone.ui.host.search.adapter

import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.SearchHolderBinding
import com.norrelor.android.norrelor.phone.PODCAST_CORNERS
import com.norrelor.android.norrelor.phone.RADIO_CORNERS
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

class SearchHolder(val binding: SearchHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var repoItem: RepoItem? = null
    /**
     * Starts disposed, so the first bind can dispose it without a check.
     */
    private var disposable: Disposable = Disposable.disposed()

    fun bind(repoItem: RepoItem, isFavorite: Single<Boolean>) {
        this.repoItem = repoItem
        // Disposing the previous subscription keeps a late result for the item this recycled
        // holder showed before from overwriting the icon of the new one.
        disposable.dispose()
        disposable = isFavorite.subscribe({ value ->
            if (value) binding.favoriteButton.setImageResource(R.drawable.ic_red_favorites)
            else binding.favoriteButton.setImageResource(R.drawable.ic_favorites_empty)
        }, {
            Timber.e(it)
        })

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.mainContainerSearch)

        if (repoItem is Playable) {
            // Converts dp to pixels for the current density and truncates; at density 2.0, 90 dp
            // gives 180 px.
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                90f, binding.mainContainerSearch.context.resources.displayMetrics
            ).toInt()
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                90f, binding.mainContainerSearch.context.resources.displayMetrics
            ).toInt()
            constraintSet.constrainWidth(R.id.item_view, width)
            constraintSet.constrainHeight(R.id.item_view, height)
            constraintSet.applyTo(binding.mainContainerSearch)
            setImage(repoItem.image, RADIO_CORNERS)
            binding.radioName.text = repoItem.name
            binding.radioDesc.maxLines = 3
            binding.radioDesc.text = repoItem.baseline ?: ""
        }
        // This is a separate check rather than an else branch, so an item of neither type keeps
        // the size and text left from a previous bind.
        if (repoItem is Category) {
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                75f, binding.mainContainerSearch.context.resources.displayMetrics
            ).toInt()
            val height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                75f, binding.mainContainerSearch.context.resources.displayMetrics
            ).toInt()

            constraintSet.constrainWidth(R.id.item_view, width)
            constraintSet.constrainHeight(R.id.item_view, height)
            constraintSet.applyTo(binding.mainContainerSearch)
            setImage(repoItem.image, PODCAST_CORNERS)
            binding.radioName.text = repoItem.name
            binding.radioDesc.maxLines = 2
            binding.radioDesc.text = repoItem.description ?: ""
        }
    }

    /**
     * A null url makes Glide show the fallback placeholder. The image is center-inside scaled, and
     * then its corners are rounded with the given radius in pixels.
     */
    private fun setImage(url: String?, cornersRadius: Int) {
        GlideApp.with(binding.itemView)
            .load(url)
            .fallback(R.drawable.placeholder)
            .transform(CenterInside(), RoundedCorners(cornersRadius))
            .into(binding.itemView)
    }
}

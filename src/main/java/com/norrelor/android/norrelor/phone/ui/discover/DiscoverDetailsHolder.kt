/*
 * Binds one discover row. It sizes the image tile with a ConstraintSet, shows the text views that
 * suit the given TypeOfDiscover, subscribes to the favorite state and loads the image through
 * Glide. Each of the three discover types sets its own tile size in dp, converted to pixels for
 * the current display, and its own corner radius, which the shared Glide call at the end uses.
 * Radio and podcast rows show a name, a description and the favorite button, while category rows
 * show only a title. The favorite subscription is disposed at the start of every bind, so a
 * recycled row never receives the previous item's state.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.DiscoverDetailsHolderBinding

import com.norrelor.android.norrelor.phone.PODCAST_CORNERS
import com.norrelor.android.norrelor.phone.RADIO_CORNERS
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import timber.log.Timber

class DiscoverDetailsHolder(val binding: DiscoverDetailsHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Favorite-state subscription of the current bind; it starts disposed, so the first dispose
     * call does nothing.
     */
    private lateinit var disposable: Disposable

    init {
        disposable = Disposable.disposed()
    }

    /**
     * isFavorite defaults to a Single of false, so a caller without a favorite source gets the
     * empty icon.
     */
    fun bind(repoItem: RepoItem, typeOfDiscover: TypeOfDiscover, isFavorite: Single<Boolean> = Single.just(false)) {
        // Cloning copies the container's current constraints, so only the sizes and margins set
        // below change.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.mainContainer)
        val radius: Int
        // Drops the previous item's favorite subscription before a new one can be made.
        disposable.dispose()
        when (typeOfDiscover) {
            TypeOfDiscover.RADIOS -> {
                radius = RADIO_CORNERS
                val sizeInDp = 90
                val dimensionInDp = sizeInDp.toFloat()
                // For example, on a display with density 2.0, 90dp becomes 180px; toInt drops any
                // fraction.
                val dimensionInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dimensionInDp, binding.mainContainer.context.resources.displayMetrics
                ).toInt()
                constraintSet.constrainWidth(R.id.item_view, dimensionInPx)
                constraintSet.constrainHeight(R.id.item_view, dimensionInPx)
                constraintSet.applyTo(binding.mainContainer)
                binding.desc.visibility = View.VISIBLE
                binding.name.visibility = View.VISIBLE
                // No scheduler is applied here, so the Single must emit on a thread where views
                // may be touched.
                disposable = isFavorite.subscribe({
                    bindFavorite(it)
                }, {
                    Timber.e(it)
                })
                binding.favoriteButton.visibility = View.VISIBLE

                // A Category shows its description and a Playable shows its baseline; any other
                // RepoItem leaves both texts unchanged.
                if (repoItem is Category) {
                    binding.name.text = repoItem.name
                    binding.desc.text = repoItem.description
                } else if (repoItem is Playable) {
                    binding.name.text = repoItem.name
                    binding.desc.text = repoItem.baseline
                }
            }
            TypeOfDiscover.CATEGORIES -> {
                // Glide's RoundedCorners takes pixels, so this radius of 24 is not scaled by
                // density.
                radius = 24
                // Category tiles are 105dp wide and 60dp tall, with an 8dp top and start margin;
                // at density 3.0 this gives 315 by 180 px and a 24px margin.
                val sizeInDpMain = 105
                val dimension = sizeInDpMain.toFloat()
                val dimension2 = 60
                val dimension3 = dimension2.toFloat()
                val marginInDpItemView = 8
                val dimension4 = marginInDpItemView.toFloat()
                val dimension5 = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dimension, binding.mainContainer.context.resources.displayMetrics
                )
                    .toInt()
                val dimension6 = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dimension3, binding.mainContainer.context.resources.displayMetrics
                )
                    .toInt()
                val marginInPxItemView = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dimension4, binding.mainContainer.context.resources.displayMetrics
                ).toInt()
                // The container wraps its content so it shrinks to the tile width.
                constraintSet.constrainWidth(R.id.main_container, ConstraintSet.WRAP_CONTENT)
                constraintSet.constrainWidth(R.id.item_view, dimension5)
                constraintSet.constrainHeight(R.id.item_view, dimension6)
                constraintSet.setMargin(
                    R.id.item_view,
                    ConstraintSet.TOP,
                    marginInPxItemView
                )
                constraintSet.setMargin(
                    R.id.item_view,
                    ConstraintSet.START,
                    marginInPxItemView
                )
                constraintSet.applyTo(binding.mainContainer)
                binding.categoryTitle.visibility = View.VISIBLE

                if (repoItem is Category) {
                    binding.categoryTitle.text = repoItem.name
                } else if (repoItem is Playable) {
                    binding.categoryTitle.text = repoItem.name
                }
                // Padding is cleared so the image fills the whole tile.
                binding.itemView.setPadding(0, 0, 0, 0)
            }
            TypeOfDiscover.PODCASTS -> {
                // Podcast tiles are 75dp square and use PODCAST_CORNERS, not RADIO_CORNERS.
                radius = PODCAST_CORNERS
                // At density 1.5 this gives 112.5px, truncated to 112.
                val sizeInDp = 75
                val dimensionInDp = sizeInDp.toFloat()
                val dimensionInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dimensionInDp, binding.mainContainer.context.resources.displayMetrics
                ).toInt()
                constraintSet.constrainWidth(R.id.item_view, dimensionInPx)
                constraintSet.constrainHeight(R.id.item_view, dimensionInPx)
                constraintSet.applyTo(binding.mainContainer)
                binding.desc.visibility = View.VISIBLE
                binding.name.visibility = View.VISIBLE
                binding.favoriteButton.visibility = View.VISIBLE
                disposable = isFavorite.subscribe({
                    bindFavorite(it)
                }, {
                    Timber.e(it)
                })

                if (repoItem is Category) {
                    binding.name.text = repoItem.name
                    binding.desc.text = repoItem.description
                } else if (repoItem is Playable) {
                    binding.name.text = repoItem.name
                    binding.desc.text = repoItem.baseline
                }
            }
        }
        // A null or empty image loads the placeholder drawable. The image is center-cropped and
        // then rounded with the radius chosen above. A new load into the same view replaces the
        // earlier request, so a recycled row does not show the previous item's image.
        GlideApp.with(binding.root)
            .load(if (repoItem.image.isNullOrEmpty()) R.drawable.placeholder else repoItem.image)
            .fallback(R.drawable.placeholder)
            .transform(CenterCrop(), RoundedCorners(radius))
            .into(binding.itemView)
    }

    /**
     * Shows the filled red icon when the item is a favorite and the empty icon otherwise.
     */
    private fun bindFavorite(it: Boolean) {
        binding.favoriteButton.setImageResource(if (it) R.drawable.ic_red_favorites else R.drawable.ic_favorites_empty)
    }
}

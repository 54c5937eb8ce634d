/*
 * Binds one RepoItem into a PlayItemBinding row and reshapes the row by TypeOfPresentedItem. Each
 * mode may resize the image view item_view through a ConstraintSet cloned from mainContainer, show
 * a mode-specific label taken from the item's name, and pick a corner radius. The image is then
 * loaded with Glide, center-cropped and rounded. The mode branches set up the row and the final
 * Glide call consumes the chosen radius, so the radius must be decided before that call.
 */
package com.norrelor.android.norrelor.phone

import android.util.Log
import android.util.TypedValue
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.PlayItemBinding

/**
 * Sizes in dp. bind converts them to pixels with TypedValue.applyDimension using the device's
 * display metrics.
 */
const val RADIO_SIZE = 90f
const val PODCAST_SIZE = 75f
const val BEST_MUSIC_WIDTH = 105f
const val BEST_MUSIC_HEIGHT = 60f
const val MARGIN_MUSIC = 8f

/**
 * Corner radii passed as they are to Glide's RoundedCorners.
 */
const val RADIO_CORNERS = 24
const val PODCAST_CORNERS = 48
const val MUSIC_CORNERS = 24

/**
 * binding is public so RadioItemAdapter can attach and clear the click listener on mainContainer.
 */
class RadioItemHolder(val binding: PlayItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(repoItem: RepoItem, typeOfPresentedItem: TypeOfPresentedItem = TypeOfPresentedItem.NONE) {
        // Reset first because holders are recycled, and only the COVER and PODCAST branches turn
        // these views back on.
        binding.coverName.visibility = View.GONE
        binding.podcastTitle.visibility = View.GONE

        // Cloning copies mainContainer's current constraints, so applyTo changes only what each
        // branch sets. COVER never calls applyTo and keeps the container's existing sizing.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.mainContainer)
        // The default radius for every mode except PODCAST and PODCAST_HORIZONTAL, which raise it
        // to PODCAST_CORNERS.
        var corners = RADIO_CORNERS
        when (typeOfPresentedItem) {
            TypeOfPresentedItem.NONE -> {
                // Worked example: at density 2.0, RADIO_SIZE 90 dp becomes 180 px. toInt()
                // truncates fractions, so at density 2.625 the result 236.25 becomes 236.
                val itemSize = TypedValue.applyDimension(COMPLEX_UNIT_DIP,
                    RADIO_SIZE, binding.mainContainer.context.resources.displayMetrics).toInt()
                constraintSet.constrainWidth(R.id.item_view, itemSize)
                constraintSet.constrainHeight(R.id.item_view, itemSize)
                constraintSet.applyTo(binding.mainContainer)
            }
            TypeOfPresentedItem.COVER -> {
                binding.coverName.visibility = View.VISIBLE
                when (repoItem) {
                    is Category -> {
                        binding.coverName.setText(repoItem.name)
                    }
                    is Playable -> {
                        binding.coverName.setText(repoItem.name)
                    }
                    else -> {
                        // Items that are neither Category nor Playable get an empty label instead
                        // of stale text from a recycled row.
                        binding.coverName.setText("")
                    }
                }
            }
            TypeOfPresentedItem.PODCAST -> {
                corners = PODCAST_CORNERS
                // A 75 dp square, for example 225 px at density 3.0.
                val itemSize = TypedValue.applyDimension(COMPLEX_UNIT_DIP,
                    PODCAST_SIZE, binding.mainContainer.context.resources.displayMetrics).toInt()
                constraintSet.constrainWidth(R.id.item_view, itemSize)
                constraintSet.constrainHeight(R.id.item_view, itemSize)
                constraintSet.applyTo(binding.mainContainer)
                binding.podcastTitle.visibility = View.VISIBLE
                when (repoItem) {
                    is Category -> {
                        binding.podcastTitle.setText(repoItem.name)
                    }
                    is Playable -> {
                        binding.podcastTitle.setText(repoItem.name)
                    }
                    else -> {
                        binding.podcastTitle.setText("")
                    }
                }
            }
            TypeOfPresentedItem.PODCAST_HORIZONTAL -> {
                corners = PODCAST_CORNERS
                val itemSize = TypedValue.applyDimension(COMPLEX_UNIT_DIP,
                    PODCAST_SIZE, binding.mainContainer.context.resources.displayMetrics).toInt()
                constraintSet.constrainWidth(R.id.item_view, itemSize)
                constraintSet.constrainHeight(R.id.item_view, itemSize)
                constraintSet.applyTo(binding.mainContainer)
                // These two views are switched on here but are not reset at the top of bind like
                // coverName and podcastTitle.
                binding.podcastHorizontalName.visibility = View.VISIBLE
                binding.podcastHorizontalDesc.visibility = View.VISIBLE
                // Only a Category supplies a description. A Playable gets its name with an empty
                // description line.
                when (repoItem) {
                    is Category -> {
                        binding.podcastHorizontalName.setText(repoItem.name)
                        binding.podcastHorizontalDesc.setText(repoItem.description)
                    }
                    is Playable -> {
                        binding.podcastHorizontalName.setText(repoItem.name)
                        binding.podcastHorizontalDesc.setText("")
                    }
                    else -> {
                        binding.podcastHorizontalName.setText("")
                        binding.podcastHorizontalDesc.setText("")
                    }
                }
            }
            TypeOfPresentedItem.CATALOG -> {
                // Catalog tiles are rectangular. At density 2.0 they measure 210 × 120 px, with 16
                // px top and start margins set on the same ConstraintSet.
                val itemWidth = TypedValue.applyDimension(COMPLEX_UNIT_DIP,
                    BEST_MUSIC_WIDTH, binding.mainContainer.context.resources.displayMetrics).toInt()
                val itemHeight = TypedValue.applyDimension(COMPLEX_UNIT_DIP,
                    BEST_MUSIC_HEIGHT, binding.mainContainer.context.resources.displayMetrics).toInt()
                val paddingMarginMusic = TypedValue.applyDimension(COMPLEX_UNIT_DIP,
                    MARGIN_MUSIC, binding.mainContainer.context.resources.displayMetrics).toInt()
                constraintSet.constrainWidth(R.id.item_view, itemWidth)
                constraintSet.constrainHeight(R.id.item_view, itemHeight)
                constraintSet.setMargin(R.id.item_view, TOP, paddingMarginMusic)
                constraintSet.setMargin(R.id.item_view, START, paddingMarginMusic)
                constraintSet.applyTo(binding.mainContainer)
                binding.bestTitle.visibility = View.VISIBLE
                when (repoItem) {
                    is Category -> {
                        binding.bestTitle.setText(repoItem.name)
                    }
                    is Playable -> {
                        binding.bestTitle.setText(repoItem.name)
                    }
                    else -> {
                        binding.bestTitle.setText("")
                    }
                }
                // Removes item_view's padding in this mode, so the image fills the whole
                // constrained area.
                binding.itemView.setPadding(0, 0, 0, 0)
            }
            TypeOfPresentedItem.REGION -> {
                // Hidden up front and shown again only for a Category or Playable, so other item
                // types end with no label.
                binding.regionTitle.visibility = View.GONE
                val itemSize = TypedValue.applyDimension(COMPLEX_UNIT_DIP,
                    RADIO_SIZE, binding.mainContainer.context.resources.displayMetrics).toInt()
                constraintSet.constrainWidth(R.id.item_view, itemSize)
                constraintSet.constrainHeight(R.id.item_view, itemSize)
                constraintSet.applyTo(binding.mainContainer)
                when (repoItem) {
                    is Category -> {
                        binding.regionTitle.visibility = View.VISIBLE
                        binding.regionTitle.setText(repoItem.name)
                    }
                    is Playable -> {
                        binding.regionTitle.visibility = View.VISIBLE
                        binding.regionTitle.setText(repoItem.name)
                    }
                    else -> {
                        binding.regionTitle.visibility = View.GONE
                    }
                }
                Log.d("MARTA", "region image ${repoItem.image}")
            }
        }
        // A null or empty image value loads the placeholder drawable directly. CenterCrop runs
        // before RoundedCorners, so the corners, at the radius chosen above, are cut on the
        // cropped image.
        GlideApp
            .with(binding.root)
            .load(if (repoItem.image.isNullOrEmpty()) R.drawable.placeholder else repoItem.image)
            .fallback(R.drawable.placeholder)
            .transform(CenterCrop(), RoundedCorners(corners))
            .into(binding.itemView)
    }
}

/*
 * Binds one RepoItem into a search item row and picks the image size, corner radius and text by
 * the item's type. Playable items get an 80 dp square image with radio corners and their baseline.
 * Category items get a 65 dp square with podcast corners and their description. Any other value,
 * null included, hides both texts, makes the image invisible and gives the row a 64 dp minimum
 * height. setImage loads the image through Glide.
 */
package com.norrelor.android.norrelor.phone.ui.discover

import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.databinding.SearchItemBinding
import com.norrelor.android.norrelor.phone.PODCAST_CORNERS
import com.norrelor.android.norrelor.phone.RADIO_CORNERS

class VerticalViewHolder(val binding: SearchItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(repoItem: RepoItem?) {
        // The set is cloned from the current layout, so applying it changes only the image's width
        // and height.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.mainContainer)

        when (repoItem) {
            is Playable -> {
                // Converts dp to pixels for the current screen density; for example, at density
                // 2.0, 80 dp gives 160 px.
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    80f,
                    binding.mainContainer.context.resources.displayMetrics
                ).toInt()
                constraintSet.constrainWidth(R.id.item_view, size)
                constraintSet.constrainHeight(R.id.item_view, size)
                constraintSet.applyTo(binding.mainContainer)

                // RoundedCorners takes pixels, so RADIO_CORNERS does not scale with density.
                setImage(repoItem.image, RADIO_CORNERS)
                binding.radioName.text = repoItem.name
                binding.radioDesc.text = repoItem.baseline.orEmpty()
            }
            is Category -> {
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    65f,
                    binding.mainContainer.context.resources.displayMetrics
                ).toInt()
                constraintSet.constrainWidth(R.id.item_view, size)
                constraintSet.constrainHeight(R.id.item_view, size)
                constraintSet.applyTo(binding.mainContainer)

                setImage(repoItem.image, PODCAST_CORNERS)
                binding.radioName.text = repoItem.name
                binding.radioDesc.text = repoItem.description.orEmpty()
            }
            else -> {
                // This branch sets no image size and no text; it only hides the row's content
                // while keeping room for it.
                binding.radioName.visibility = View.GONE
                binding.radioDesc.visibility = View.GONE
                binding.itemView.visibility = View.INVISIBLE
                val defaultHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    64f,
                    binding.mainContainer.context.resources.displayMetrics
                ).toInt()
                binding.mainContainer.minimumHeight = defaultHeight
            }
        }
    }

    private fun setImage(url: String?, cornersRadius: Int) {
        // A null url shows the placeholder through fallback. Otherwise the image is scaled to fit
        // inside the view without cropping, then its corners are rounded by the given pixel
        // radius.
        GlideApp.with(binding.itemView)
            .load(url)
            .fallback(R.drawable.placeholder)
            .transform(CenterInside(), RoundedCorners(cornersRadius))
            .into(binding.itemView)
    }
}

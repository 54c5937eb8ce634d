/*
 * Binds one favorite, either a playable radio or a podcast category, into a details row. The
 * artwork is resized to a square for each kind through a ConstraintSet. Glide loads the image with
 * rounded corners that depend on the kind, and the name and description texts are filled in. The
 * delete icon shows only when edit mode is passed in.
 */
package com.norrelor.android.norrelor.phone.ui.favorites.details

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
import com.norrelor.android.norrelor.databinding.FavoriteDetailsHolderBinding
import com.norrelor.android.norrelor.phone.PODCAST_CORNERS
import com.norrelor.android.norrelor.phone.RADIO_CORNERS

class FavoriteDetailsHolder(val binding: FavoriteDetailsHolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(repoItem: RepoItem, isDeleteActive: Boolean = false) {
        // Cloning copies the row's existing constraints, so applyTo below changes only the artwork
        // size and leaves the rest unchanged.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.detailsHolder)

        if (repoItem is Playable) {
            // Converts 90 dp to pixels for the screen density. At density 2.0 this gives 180 px,
            // which is used for both width and height so the artwork stays square.
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                90f,
                binding.detailsHolder.context.resources.displayMetrics
            )
            constraintSet.constrainWidth(R.id.item_view, width.toInt())
            constraintSet.constrainHeight(R.id.item_view, width.toInt())
            constraintSet.applyTo(binding.detailsHolder)

            setImage(repoItem.image, RADIO_CORNERS)
            binding.radioName.text = repoItem.name
            binding.radioDesc.text = repoItem.baseline ?: ""
        }
        // This is a separate check, not else-if. An item that is neither kind keeps whatever
        // image, texts and size the recycled row last showed.
        if (repoItem is Category) {
            // Categories get a smaller 75 dp square, for example 150 px at density 2.0.
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                75f,
                binding.detailsHolder.context.resources.displayMetrics
            )
            constraintSet.constrainWidth(R.id.item_view, width.toInt())
            constraintSet.constrainHeight(R.id.item_view, width.toInt())
            constraintSet.applyTo(binding.detailsHolder)

            setImage(repoItem.image, PODCAST_CORNERS)
            binding.radioName.text = repoItem.name
            binding.radioDesc.text = repoItem.description ?: ""
        }

        // Applied for every item, so a recycled row never keeps the delete icon's earlier state.
        binding.infoDelete.visibility = if (isDeleteActive) View.VISIBLE else View.GONE
    }

    private fun setImage(url: String?, corner: Int) {
        GlideApp.with(binding.itemView)
            .load(url)
            .fallback(R.drawable.placeholder)
            .transform(CenterCrop(), RoundedCorners(corner))
            .into(binding.itemView)
    }
}

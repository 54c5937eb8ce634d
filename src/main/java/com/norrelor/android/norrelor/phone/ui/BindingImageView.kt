/*
 * Image view that loads a string URI through Glide with a 300 ms cross-fade. The image is scaled
 * to fit inside the view and then given 16-pixel rounded corners. When the URI is null, it shows
 * the placeholder drawable.
 */
package com.norrelor.android.norrelor.phone.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp

open class BindingImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setImageUri(uri: String?) {
        // A null uri skips Glide and sets the placeholder directly. The fallback only applies if
        // Glide itself receives a null model.
        uri?.let {
            // Transforms run in the order given: CenterInside fits the image first, then
            // RoundedCorners rounds the fitted result.
            GlideApp.with(this).load(Uri.parse(uri))
                .fallback(R.drawable.placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .transform(CenterInside(), RoundedCorners(16))
                .into(this)
        } ?: setImageResource(R.drawable.placeholder)
    }
}

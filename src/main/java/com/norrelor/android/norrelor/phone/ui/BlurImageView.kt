/*
 * Image view that loads any Glide-supported source, blurred and with a 300 ms cross-fade.
 */
package com.norrelor.android.norrelor.phone.ui

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp

import jp.wasabeef.glide.transformations.BlurTransformation

class BlurImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setImageSource(imageSource: Any?) {
        // A null source sets the placeholder directly, while Glide's own fallback for a null model
        // is black_background. The two null paths therefore show different images.
        imageSource?.let {
            // BlurTransformation(25, 8) downsamples by 8 and then blurs with radius 25, so an
            // 800-pixel-wide image is blurred at 100 pixels wide. bitmapTransform sets this blur
            // as the request's transformation.
            GlideApp.with(this).load(imageSource)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .fallback(R.drawable.black_background)
                .apply(
                    RequestOptions.bitmapTransform(
                        BlurTransformation(25, 8)
                    )
                )
                .into(this)
        } ?: setImageResource(R.drawable.placeholder)
    }
}

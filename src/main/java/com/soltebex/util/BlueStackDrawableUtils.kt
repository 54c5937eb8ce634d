/*
 * Picks an ImageView scale type for icons and cover images from a drawable's size, taken from a
 * BitmapDrawable's bitmap or an IntrinsicSizeDrawable's intrinsic width and height. Other
 * drawables get null, which leaves the choice to the caller.
 */
package com.soltebex.util

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView.ScaleType
import graphics.IntrinsicSizeDrawable

object BlueStackDrawableUtils {

    fun getIconScaleType(drawable: Drawable): ScaleType? {
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null) {
                return getIconScaleType(bitmap.width, bitmap.height)
            }
        }
        if (drawable is IntrinsicSizeDrawable) {
            return getIconScaleType(drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        return null
    }

    /**
     * Portrait sizes fit inside the view, and wider-or-square sizes over 130 are cropped: 100x200
     * gives CENTER_INSIDE, 200x100 gives CENTER_CROP, and 120x120 gives null.
     */
    private fun getIconScaleType(width: Int, height: Int): ScaleType? {
        if (height > width) {
            return ScaleType.CENTER_INSIDE
        }
        if (width > 130) {
            return ScaleType.CENTER_CROP
        }
        return null
    }

    fun getCoverImageScaleType(drawable: Drawable): ScaleType? {
        if (drawable is BitmapDrawable) {
            drawable.bitmap?.let {
                return getCoverImageScaleType(it.width, it.height)
            }
        }
        if (drawable is IntrinsicSizeDrawable) {
            return getCoverImageScaleType(drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        return null
    }

    /**
     * Only portrait images get CENTER_INSIDE; square or landscape sizes such as 300x300 or 400x200
     * return null.
     */
    private fun getCoverImageScaleType(width: Int, height: Int): ScaleType? {
        if (width < height) {
            return ScaleType.CENTER_INSIDE
        }
        return null
    }
}

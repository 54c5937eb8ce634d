/*
 * An ImageView that never draws or accepts a recycled bitmap. It skips drawing when its current
 * BitmapDrawable holds a recycled bitmap, and ignores setImageBitmap and setImageDrawable calls
 * that pass one.
 */
package com.soltebex.sdk.perf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class RecycleSafeImageView extends ImageView {
    @Override
    public final void onDraw(final Canvas canvas) {
        // Drawing a recycled bitmap raises an exception, so the frame is skipped instead.
        if (this.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) this.getDrawable()).getBitmap().isRecycled()) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public final void setImageBitmap(final Bitmap bitmap) {
        // A null bitmap still passes through, which clears the image.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        super.setImageBitmap(bitmap);
    }

    @Override
    public final void setImageDrawable(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A BitmapDrawable with a null bitmap is ignored as well. Other drawables and a null
            // drawable are passed through.
            if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
                return;
            }
        }
        super.setImageDrawable(drawable);
    }

    public RecycleSafeImageView(final Context context) {
        super(context);
    }
}

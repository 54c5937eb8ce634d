/*
 * Callback that receives a new bitmap to show in a view.
 */
package pl.elsatec.newradio.utils.image;

import android.graphics.Bitmap;

public interface OnImageChangeListener {
    void needToRefreshImageInView(Bitmap bitmap);
}

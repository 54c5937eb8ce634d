/*
 * An image view that, once it has a size, requests a URL built by ImageConverter from its plain
 * URL and its width and height, and uses the plain URL before that. The sized URL is cached and
 * cleared on every layout pass and every new URL, so it is rebuilt for the current size.
 */
package com.norrelor.android.library.view;

import android.content.Context;
import android.util.AttributeSet;

import pl.elsatec.newradio.utils.image.ImageConverter;

public class JPillowNetworkImageView extends NorrelorImageView {

    private String mSizeURL;

    public JPillowNetworkImageView(Context context) {
        super(context);
    }

    public JPillowNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JPillowNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cleared before the parent lays out, so the next getURL builds the sized URL again from
        // the width and height of this layout.
        mSizeURL = null;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setImageUrl(String url) {
        // Cleared before the parent stores the URL and starts loading, because that load calls
        // getURL and must not get a sized URL built from the old address.
        mSizeURL = null;
        super.setImageUrl(url);
    }

    @Override
    public String getURL() {
        // Before layout, width or height is 0, so the plain URL is returned.
        if (getWidth() == 0 || getHeight() == 0) {
            return mUrl;
        } else {
            if (mSizeURL == null) {
                loadSizeURL();
            }
            return mSizeURL;
        }
    }

    private void loadSizeURL() {
        this.mSizeURL = ImageConverter.covertToSizeUrl(mUrl, getWidth(), getHeight());
    }

}

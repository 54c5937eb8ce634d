/*
 * An ImageView that loads its picture through ImageProviderServer: setting a URL stores it and, if
 * getURL() is not null, asks the provider to fetch the image for this view. The view is also its
 * own ImageSettingListener, giving the provider its URL and its default and error resource ids.
 * Subclasses can override getURL() to change which address is requested.
 */
package com.norrelor.android.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import pl.elsatec.newradio.utils.image.ImageProviderServer;

public class NorrelorImageView extends ImageView implements ImageProviderServer.ImageSettingListener {
    protected String mUrl;
    /**
     * Both ids stay 0 until set.
     */
    private int mErrorImageResId = 0;
    private int mDefaultImageResId = 0;

    public NorrelorImageView(Context context) {
        super(context);
    }

    public NorrelorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NorrelorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public String getURL() {
        return mUrl;
    }

    public void setImageUrl(String url) {
        this.mUrl = url;
        loadImageIfNecessary();
    }

    private void loadImageIfNecessary() {
        // The check goes through getURL, so an overriding subclass decides both whether a request
        // is made and which address is used; a null URL means no request.
        if (getURL() != null) {
            // The view is passed twice, once as the target and once as the listener the provider
            // reads the URL and resource ids from.
            ImageProviderServer.getProvider().requestImage(this, this);
        }
    }

    public void setDefaultImageResId(int resId) {
        // The id is only stored here; the provider reads it through getDefaultResId.
        this.mDefaultImageResId = resId;
    }

    public void setErrorImageResId(int resId) {
        this.mErrorImageResId = resId;
    }

    @Override
    public int getDefaultResId() {
        return mDefaultImageResId;
    }

    @Override
    public int getErrorResId() {
        return mErrorImageResId;
    }


}

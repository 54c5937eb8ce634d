package com.soltebex.sdk.appsfire;

import android.content.Context;

import androidx.fragment.app.f_2;

import callback.IconLoadedCallback;
import callback.ImageLoadedCallback;

import com.soltebex.sdk.nativead.MNGNativeAd;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;

import imageloader.ImageLoader;

import request.CancelableRequest;

/**
 * Native ad that fetches its image and icon assets once the ad metadata is loaded.
 */
public class MNGSashimiAdDisplayable extends MNGNativeAd {

  public static final int DEFAULT_CODE = 0;

  public boolean isLoading;
  public f_2 timer;
  public CancelableRequest pendingRequest;
  public String iconUrl;
  public String titleText;
  public final Context appContext;
  public boolean isShown;
  public boolean isClicked;

  public MNGSashimiAdDisplayable(final Context context, final String placementId) {
    super(context, placementId);
    appContext = context;
  }

  /**
   * Tells the adapter that we have finished with the ad and that it can release any of its
   * resources.
   */
  @Override
  public final void destroy() {
    // Stops any pending asset request before the base class releases the ad.
    if (timer != null) {
      timer.b();
    }
    if (pendingRequest != null) {
      pendingRequest.cancel();
    }
    super.destroy();
  }

  /**
   * Cancels pending work and loads a new ad, unless one is already loading.
   */
  @Override
  public final void loadAd() {
    // A load already in progress wins: this call is dropped, not queued.
    if (isLoading) {
      return;
    }
    if (timer != null) {
      timer.b();
    }
    // A request left over from an earlier load is cancelled before the new load starts.
    if (pendingRequest != null) {
      pendingRequest.cancel();
    }
    super.loadAd();
  }

  @Override
  public final void onMetadataLoaded() {
    final MNGRequestAdResponse ad = getAdResponse();
    // Both an icon URL and at least one image URL are required. An empty string or an empty array
    // counts as missing.
    if (ad.iconUrl == null
        || ad.iconUrl.length() == 0
        || ad.imageUrls == null
        || ad.imageUrls.length == 0) {
      notifyLoadAdFailed(new Exception("Missing image asset."));
      return;
    }

    final ImageLoader imageLoader =
        ImageLoader.getInstance();
    // Only the first image URL is used; any others are ignored.
    imageLoader.load(appContext, ad.imageUrls[0], new ImageLoadedCallback(this, 27));

    final ImageLoader iconLoader =
        ImageLoader.getInstance();
    iconLoader.load(appContext, ad.iconUrl, new IconLoadedCallback(this, 22));
  }
}

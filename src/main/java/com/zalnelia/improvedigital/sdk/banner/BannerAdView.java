package com.zalnelia.improvedigital.sdk.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import bannerad.BannerAdEventListener;
import bannerad.BannerAdPresenter;
import bannerad.BannerAdSize;

/**
 * The view class of Banner Ads. The Ad Unit Id is set by calling
 * {@link BannerAdView#setPlacementId(String)}.
 */
public class BannerAdView extends RelativeLayout {

  public BannerAdPresenter presenter;

  /**
   * Creates the view with the given XML attributes and default style.
   *
   * @param context      The Context the view is running in, through which it can access the current
   *                     theme, resources, etc.
   * @param attrs        The attributes of the XML tag that is inflating the view.
   * @param defStyleAttr The default style attribute.
   */
  public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Only this constructor creates the presenter; the setters below write straight into it.
    presenter = new BannerAdPresenter(this, attrs);
  }

  public BannerAdView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Sets a listener to handle various events. This callback is triggered upon Ad lifecycle.
   *
   * @param listener the listener to set
   */
  public void setBannerAdEventListener(BannerAdEventListener listener) {
    // Only stores the listener on the presenter; nothing is requested or loaded here.
    presenter.bannerAdEventListener = listener;
  }

  /**
   * Sets the size of the ad.
   *
   * @param adSize size of the ad. Exclusive value of {@link BannerAdSize}
   */
  public void setBannerAdSize(BannerAdSize adSize) {
    // Only stores the size on the presenter; it is not applied to the layout here.
    presenter.adSize = adSize;
  }

  /**
   * Sets the Ad Unit Id associated with BannerAdView instance.
   *
   * @param placementId the Ad Unit Id
   */
  public void setPlacementId(String placementId) {
    presenter.placementId = placementId;
  }

  /**
   * Creates the view without XML attributes.
   */
  public BannerAdView(Context context) {
    this(context, null);
  }

}

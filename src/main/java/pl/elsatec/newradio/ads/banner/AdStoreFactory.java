/*
 * Builds the ad objects for the app: a banner store backed by one MadvertiseBanner provider, and
 * an in-feed ad whose class depends on GoogleConfig.isGooglePlayAble.
 */
package pl.elsatec.newradio.ads.banner;

import android.content.Context;

import java.util.ArrayList;

import pl.elsatec.newradio.ads.AdInFeed;
import pl.elsatec.newradio.ads.GooglePlayStoreAdInFeed;
import pl.elsatec.newradio.ads.NoPlayStoreAdInFeed;
import pl.elsatec.newradio.utils.GoogleConfig;

public class AdStoreFactory {
  /**
   * Each call returns a new list with new provider instances, so two stores never share a provider
   * or its listener.
   */
  private static ArrayList<BannerProvider> createBannerProviders() {
    ArrayList<BannerProvider> bannerProviders = new ArrayList<>();
    bannerProviders.add(new MadvertiseBanner());
    return bannerProviders;
  }

  public static AdStore createAdBanner(AdStore.AdsStoreListener context) {
    return new AdStore(context, createBannerProviders());
  }

  public static AdInFeed createAdInFeed(Context context) {
    if (GoogleConfig.isGooglePlayAble()) {
      return new GooglePlayStoreAdInFeed(context);
    } else {
      return new NoPlayStoreAdInFeed();
    }
  }
}

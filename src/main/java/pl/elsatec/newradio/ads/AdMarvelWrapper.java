/*
 * Hands out AdMarvel banner views, interstitials and targeting data, all built by AdOpenMediaHelp,
 * through one lazily created shared instance. It also exposes the banner site, interstitial site
 * and partner ids read from string resources.
 */
package pl.elsatec.newradio.ads;

import android.app.Activity;

import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelView;
import com.norrelor.android.library.R;

import java.util.Map;

import pl.elsatec.newradio.utils.AdOpenMediaHelp;
import pl.elsatec.newradio.utils.MyApplication;

public class AdMarvelWrapper {

    /**
     * These ids are read once, when the class is first loaded, so MyApplication.getContext() must
     * already return a usable context by then.
     */
    public static final String SITE_ID_BANNER = MyApplication.getContext().getString(R.string.admarvel_banner_site_id);
    public static final String SITE_ID_INTERSTITIAL = MyApplication.getContext().getString(R.string.admarvel_interstitial_id);
    public static final String PARTNER_ID = MyApplication.getContext().getString(R.string.admarvel_partner_id);

    private static AdMarvelWrapper instance = null;

    /**
     * Synchronized so that two concurrent first calls cannot each create an instance.
     */
    public static synchronized AdMarvelWrapper getInstance() {
        if (instance == null) {
            instance = new AdMarvelWrapper();
        }
        return instance;
    }


    public Map<String, Object> getTargetAudience() {
        return AdOpenMediaHelp.getTargetAudience();
    }

    public AdMarvelView newBannerView(Activity context) {
        return AdOpenMediaHelp.newBannerView(context);
    }

    public AdMarvelInterstitialAds newInterstitial(Activity context) {
        return AdOpenMediaHelp.newInterstitial(context);
    }

}

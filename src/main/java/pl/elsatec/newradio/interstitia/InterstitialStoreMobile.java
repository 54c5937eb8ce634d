/*
 * Shared base of both mobile stores: remote config decides whether the adMarvel path is disabled,
 * and each request passes the activity's partner and interstitial ids.
 */
package pl.elsatec.newradio.interstitia;

import android.app.Activity;

import com.norrelor.android.norrelor.R;

import java.util.Map;

import pl.elsatec.newradio.utils.interstitial.InterstitialStore;

public abstract class InterstitialStoreMobile extends InterstitialStore {

    public InterstitialStoreMobile(Activity activity) {
        super(activity);
    }


    @Override
    protected boolean isAdMarvelDisabled() {
        return getRemoteConfig().getAdvertDisableAdMarvelProvider();
    }

    @Override
    protected void requestNewInterstitialAd(Map<String, Object> extraParameters) {
        // Partner and interstitial ids come from string resources and are read on every request.
        adMarvelInterstitial.requestNewInterstitialAd(mActivity,
                extraParameters,
                mActivity.getString(R.string.admarvel_partner_id),
                mActivity.getString(R.string.admarvel_interstitial_id));
    }
}

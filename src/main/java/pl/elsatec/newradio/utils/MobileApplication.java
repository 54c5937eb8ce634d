/*
 * Concrete application that adds flavor settings, ads, analytics and cast support to
 * MyApplication's startup. MyApplication.onCreate runs init, including initExtra and
 * createCastImp, before the body of this onCreate assigns mCustomFlavorSettings. Those hooks
 * therefore must not use that field.
 */
package pl.elsatec.newradio.utils;

import com.norrelor.android.library.R;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.UtilsDeviceType;
import com.norrelor.android.library.cast.CastController;
import com.norrelor.android.norrelor.NetworkActivity;
import com.norrelor.android.norrelor.cast.CastControllerImp;
import com.norrelor.android.tvleanback.utils.CustomFlavorSettings;

import corelib.activity.AbsSplashscreenActivity;

public class MobileApplication extends MyApplication {
    CustomFlavorSettings mCustomFlavorSettings;

    @Override
    public void onCreate() {
        super.onCreate();
        mCustomFlavorSettings = new CustomFlavorSettings();
    }

    /**
     * The ad SDK and analytics start only when GoogleConfig reports Play services as usable; push
     * setup runs either way.
     */
    protected void initExtra() {
        if(GoogleConfig.isGooglePlayAble()) {
            initSolteBex(R.string.smart_ad_app_id);
            initGoogleAnalytics();
        }
        initPushNotifications();
    }

    /**
     * Registers the tracking id for this device type, the app name and a version string with
     * ReportAnalyticData, then runs its retention check.
     */
    protected void initGoogleAnalytics() {
        if(GoogleConfig.isGooglePlayAble()) {
            initGoogleAnalytics(getGoogleTrackingIdResource(), com.norrelor.cast.R.string.app_name, "2.10.6");
            new ReportAnalyticData().checkRetention();
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        mCustomFlavorSettings.onBackgroundAction(this);
    }

    @Override
    protected Class<? extends AbsSplashscreenActivity> getNoNetworkActivityClass() {
        return NetworkActivity.class;
    }

   /**
    * TV devices report under a separate tracking id from other devices.
    */
   public int getGoogleTrackingIdResource() {
        int resourceId;
       if(UtilsDeviceType.isTVDevice(this)) {
           resourceId = com.norrelor.android.norrelor.R.string.ga_tracking_id_tv;
       } else {
           resourceId = com.norrelor.android.norrelor.R.string.ga_tracking_id_mobile;
       }
        return resourceId;
    }

    @Override
    protected CastController createCastImp() {
        return new CastControllerImp(this);
    }
}

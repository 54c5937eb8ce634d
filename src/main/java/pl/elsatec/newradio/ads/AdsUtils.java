/*
 * Static helpers that build an ad identification string, initialize the AdMarvel SDK and size a
 * square audio-ad banner from the smaller screen side.
 */
package pl.elsatec.newradio.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.admarvel.android.ads.AdMarvelUtils;

import java.util.HashMap;

public class AdsUtils {
    static final String ZONE_ID = "YOUR_ZONE_ID";
    static final String APP_ID = "YOUR_APP_ID";
    private static final double AD_VERSION = 1.0;

    public static String getAdsIdentification(){
        // Joins the version, app id and zone id with "|" and adds a trailing "|"; the double
        // version prints through %s as "1.0".
        return String.format("%s|%s|%s|", AD_VERSION, APP_ID, ZONE_ID);
    }

    public static void createAdMarvel(Activity activity){
        HashMap<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
        AdMarvelUtils.initialize(activity, publisherIds);
    }

    /**
     * Returns the smaller side, so a 1080 by 1920 screen gives 1080; equal sides give that value.
     */
    public static int getAudioAdsBannerSize(int width, int height){
        return width <= height ? width : height;
    }

    public static int getAudioAdsBannerSize(Context context){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return getAudioAdsBannerSize(point.x, point.y);
    }
}

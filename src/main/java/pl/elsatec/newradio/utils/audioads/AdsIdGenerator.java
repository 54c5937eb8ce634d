/*
 * Returns an advertising identifier string for the process, computed once and cached in a static
 * field: the Google Play services advertising ID prefixed "gaid:" when it can be read, otherwise a
 * random UUID prefixed "app:".
 */
package pl.elsatec.newradio.utils.audioads;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public class AdsIdGenerator {
    private static final String TAG = AdsIdGenerator.class.getName();

    /**
     * Set on the first getIsid call and reused after, so even a random fallback ID stays the same
     * until the process ends.
     */
    private static String AdId;
    private static final String ID_ANDROID_ADVERTISING = "gaid:";
    private static final String ID_APP_ADVERTISING = "app:";


    public static String getIsid(Context context) {
        if (AdId != null) {
            return AdId;
        }
        AdId = generateAdId(context);

        Log.d(TAG, "getIsid: "+AdId);
        return AdId;
    }

    @NonNull
    private static String generateAdId(Context context) {
        String adId;
        try {
            AdvertisingIdClient.Info adInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(context);
           adId =  ID_ANDROID_ADVERTISING + adInfo.getId();

        } catch (Exception e) {
            e.printStackTrace();
            adId = ID_APP_ADVERTISING+UUID.randomUUID().toString();
        }
        return adId;
    }
}

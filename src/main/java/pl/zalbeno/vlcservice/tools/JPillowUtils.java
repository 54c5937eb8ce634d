/*
 * Sets up the JPillow client wrapper with a persistent user id, a locale and the base URL. The UID
 * and locale are read from MyPref; when absent they are generated or taken from the device
 * configuration and saved. Later calls therefore reuse the stored values, even if the device
 * locale changes.
 */
package pl.zalbeno.vlcservice.tools;

import android.content.res.Resources;

import com.belmelio.www.jpillow.util.JPillowClientWrapper;

import java.util.UUID;

import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;
import pl.elsatec.newradio.utils.MyPref;

/**
 * Helper to configure Jpillow.
 *
 */
public class JPillowUtils {


    /**
     * Initializes JPillow with the stored (or newly generated) UID and locale.
     */
    public static void initJPillow(Resources resource) {
        String uId;
        if (MyPref.getInstance().getUID() != null) {
            uId = MyPref.getInstance().getUID();
        } else {
            // A random UUID is made only when no UID is stored, and saving it keeps the same id on
            // later launches.
            uId = UUID.randomUUID().toString();
            MyPref.getInstance().setUID(uId);
        }
        String locale;
        if (MyPref.getInstance().getLocale() != null) {
            locale = MyPref.getInstance().getLocale();
        } else {
            locale = resource.getConfiguration().locale.toString();
            MyPref.getInstance().setLocale(locale);
        }
        // The base URL is whatever URLS.getSimpleUrl returns for an empty path.
        final String baseUrl = URLS.getSimpleUrl("");
        JPillowClientWrapper.init(uId, baseUrl, locale);
    }
}

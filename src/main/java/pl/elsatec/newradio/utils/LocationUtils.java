/*
 * Helpers for device location: one picks the most recent last-known fix across all providers, and
 * the other reports whether GPS hardware exists and either the fine or the coarse location
 * permission is granted.
 */
package pl.elsatec.newradio.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {
    public static Location getLocationOfUser(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Location mLocation = null;
        long ldate = -1;
        for (String provider : lm.getAllProviders()) {
            Location loc = lm.getLastKnownLocation(provider);
            if (loc != null) {
                // The first non-null fix is always taken, and later ones replace it only when
                // strictly newer, so ties keep the earlier provider; if no provider has a fix, the
                // result is null.
                if (mLocation == null || loc.getTime() > ldate) {
                    ldate = loc.getTime();
                    // A copy is stored, so the caller gets its own Location object.
                    mLocation = new Location(loc);
                }
            }
        }
        return mLocation;
    }

    public static boolean isLocationSupported(Context context) {
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) &&
                (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || context
                        .checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
}

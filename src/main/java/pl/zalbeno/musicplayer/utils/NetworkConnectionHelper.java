/*
 * Sorts the active network into the classes listed above and derives a name and two yes/no answers
 * from that class. The public getNetworkClass reads the active NetworkInfo from
 * ConnectivityManager and passes it to the private overload. That overload checks the connection
 * first, then the transport type, then, for mobile, the radio subtype. getNetworkName shifts the
 * class by one to index NAMES, and isConnectionLow and isConntection compare the class with fixed
 * values.
 */
package pl.zalbeno.musicplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network classes: -1 unknown, 0 not connected, 1 wifi (or cable), 2 slow mobile (2G), 3 3G,
 * 4 fast mobile (4G and later).
 */
public class NetworkConnectionHelper {
    /**
     * Indexed by class + 1: -1 maps to "-", 0 to "NONE" and 4 to "4G". getNetworkClass only
     * returns -1 to 4, so the index stays within 0 to 5.
     */
    private static final String[] NAMES = {"-", "NONE", "WIFI", "2G", "3G", "4G"};

    public static int getNetworkClass(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return getNetworkClass(manager.getActiveNetworkInfo());
    }

    private static int getNetworkClass(NetworkInfo info) {
        // A null info, meaning no active network, and a network that is not connected both count
        // as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 1;
        }
        // Any other transport, Bluetooth or VPN for instance, is class -1.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return -1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            // Subtypes not listed, NETWORK_TYPE_UNKNOWN among them, fall to -1.
            default:
                return -1;
        }
    }

    public static String getNetworkName(NetworkInfo info) {
        return NAMES[getNetworkClass(info) + 1];
    }

    /**
     * Too weak to stream: anything but wifi and fast mobile, no connection included.
     */
    public static boolean isConnectionLow(Context context) {
        int networkClass = getNetworkClass(context);
        // Class -1 also counts as low, so a connected mobile network with an unlisted subtype is
        // treated as too weak.
        return networkClass != 1 && networkClass != 4;
    }

    public static boolean isConntection(Context context) {
        // Unknown (-1) counts as connected; only class 0 gives false.
        return getNetworkClass(context) != 0;
    }
}

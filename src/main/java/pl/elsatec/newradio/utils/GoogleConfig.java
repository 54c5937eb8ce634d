/*
 * Holds a static flag saying whether Google Play is usable; it reads false until code in this
 * package sets it.
 */
package pl.elsatec.newradio.utils;

public class GoogleConfig {
    static boolean isSupported;

    static void setIsGoogleSupported(boolean isSupport) {
        isSupported = isSupport;
    }

    public static boolean isGooglePlayAble() {
        return isSupported;
    }
}

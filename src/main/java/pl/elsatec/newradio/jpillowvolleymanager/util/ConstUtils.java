package pl.elsatec.newradio.jpillowvolleymanager.util;

import corelib.core.CoreString;

public class ConstUtils {

    /**
     * Seconds for which live (on-air) data stays fresh.
     */
    public static final int MAX_AGE = 30;

    /**
     * Lower-case 32-digit hex MD5 of the UTF-8 bytes, as the Pillow digest login expects.
     */
    public static String md5(String text) {
        return CoreString.md5(text);
    }
}

package pl.elsatec.newradio.jpillowvolleymanager.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConstUtils {

    /**
     * Seconds for which live (on-air) data stays fresh.
     */
    public static final int MAX_AGE = 30;

    /**
     * Lower-case 32-digit hex MD5 of the UTF-8 bytes, as the Pillow digest login expects.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

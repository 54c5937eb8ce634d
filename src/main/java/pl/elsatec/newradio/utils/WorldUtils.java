package pl.elsatec.newradio.utils;

public class WorldUtils {

    /**
     * The text with its first letter in upper case; null and "" stay as they are.
     */
    public static String changeCapTheFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}

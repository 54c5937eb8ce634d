/*
 * Holds three int codes, 0 to 2, that tell apart kinds of on-air content.
 */
package pl.elsatec.newradio.fragments.onair;

public class OnAirType {
    public static final int RECOMMENDED_FRAGMENT = 0;
    public static final int MOODS = 1;
    public static final int ALL_COUNTRY = 2;
}

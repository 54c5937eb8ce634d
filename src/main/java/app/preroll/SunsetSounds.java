/*
 * Builds, once at class load, a fixed table of 17 two-letter language codes paired with raw sound
 * resource ids, and stores the D_2.L result of those pairs for lookup.
 */
package app.preroll;

import kotlin.Pair;

import Mg.D_2;

import com.norrelor.android.resources.R;

public abstract class SunsetSounds {
    /**
     * Declared as Object, so callers must cast it to the type D_2.L returns.
     */
    public static final Object SOUNDS_BY_LANGUAGE;

    static {
        // The array size must equal the number of entries written below. One more language without
        // raising it throws ArrayIndexOutOfBoundsException during class init, and a larger size
        // leaves null pairs.
        Pair[] pairs = new Pair[17];
        pairs[0] = new Pair("ar", Integer.valueOf(R.raw.sunset_s1_ar));
        pairs[1] = new Pair("da", Integer.valueOf(R.raw.sunset_s1_da));
        pairs[2] = new Pair("de", Integer.valueOf(R.raw.sunset_s1_de));
        pairs[3] = new Pair("en", Integer.valueOf(R.raw.sunset_s1_en));
        pairs[4] = new Pair("es", Integer.valueOf(R.raw.sunset_s1_es));
        pairs[5] = new Pair("fi", Integer.valueOf(R.raw.sunset_s1_fi));
        pairs[6] = new Pair("fr", Integer.valueOf(R.raw.sunset_s1_fr));
        pairs[7] = new Pair("hi", Integer.valueOf(R.raw.sunset_s1_hi));
        pairs[8] = new Pair("it", Integer.valueOf(R.raw.sunset_s1_it));
        pairs[9] = new Pair("ja", Integer.valueOf(R.raw.sunset_s1_ja));
        pairs[10] = new Pair("ko", Integer.valueOf(R.raw.sunset_s1_ko));
        pairs[11] = new Pair("nl", Integer.valueOf(R.raw.sunset_s1_nl));
        pairs[12] = new Pair("pl", Integer.valueOf(R.raw.sunset_s1_pl));
        pairs[13] = new Pair("ro", Integer.valueOf(R.raw.sunset_s1_ro));
        pairs[14] = new Pair("ru", Integer.valueOf(R.raw.sunset_s1_ru));
        pairs[15] = new Pair("sv", Integer.valueOf(R.raw.sunset_s1_sv));
        pairs[16] = new Pair("th", Integer.valueOf(R.raw.sunset_s1_th));

        SOUNDS_BY_LANGUAGE = D_2.L(pairs);
    }
}

/*
 * Builds the Satoshi font family once at class load from five font resources: light, regular,
 * medium and bold files plus a bold italic file.
 */
package app.theme2;

import collections.ArrayUtils;

import com.norrelor.android.core.ui.R;

import fonts.FontEntry;
import fonts.FontFamilySet;
import fonts.FontWeightLevel;

import fontutil.FontFactory;

public abstract class AppFonts {
    public static final FontFamilySet satoshiFamily;

    static {
        FontEntry[] fontEntries = new FontEntry[5];
        fontEntries[0] = FontFactory.create(R.font.satoshi_light, FontWeightLevel.LIGHT, 12);
        fontEntries[1] = FontFactory.create(R.font.satoshi_regular, FontWeightLevel.NORMAL, 12);
        int boldItalic = R.font.satoshi_bold_italic;
        FontWeightLevel bold = FontWeightLevel.BOLD;
        // Bold italic is registered under the same BOLD weight as satoshi_bold and differs only in
        // its resource and third argument, 8 instead of 12.
        fontEntries[2] = FontFactory.create(boldItalic, bold, 8);
        fontEntries[3] = FontFactory.create(R.font.satoshi_medium, FontWeightLevel.MEDIUM, 12);
        fontEntries[4] = FontFactory.create(R.font.satoshi_bold, bold, 12);
        satoshiFamily = new FontFamilySet(ArrayUtils.toList(fontEntries));
    }
}

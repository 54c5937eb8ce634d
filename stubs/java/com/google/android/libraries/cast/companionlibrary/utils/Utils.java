// Stand-in for the Cast Companion Library (not served): unit conversion.
package com.google.android.libraries.cast.companionlibrary.utils;

import android.content.Context;

public class Utils {
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

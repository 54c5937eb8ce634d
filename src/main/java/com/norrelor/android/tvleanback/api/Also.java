/*
 * Holds a list of slide strings that starts empty and has no accessors.
 */
package com.norrelor.android.tvleanback.api;

import java.util.ArrayList;
import java.util.List;

public class Also {
    List<String> slides = new ArrayList<>();

    public Also() {
    }
}

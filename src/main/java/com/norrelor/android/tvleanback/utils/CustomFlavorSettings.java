package com.norrelor.android.tvleanback.utils;

/**
 * Overrides nothing, so it behaves exactly like FlavorStandardSettings.
 */
public class CustomFlavorSettings extends FlavorStandardSettings {
    // customize menu items and settings, by default menu is same as in standard flavor
}

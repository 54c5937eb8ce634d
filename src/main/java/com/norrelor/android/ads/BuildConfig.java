package com.norrelor.android.ads;

/**
 * Build constants of the ads module, as its build writes them for a release build.
 */
public final class BuildConfig {
    /** A Targetspot station that overrides the matched one in staging builds; none in release. */
    public static final String TARGETSPOT_STAGING_STATION_ID = null;
}

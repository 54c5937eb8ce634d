/*
 * Collects the relative API paths and query suffixes used by the service and the home rows. The
 * _HOME constants join a category path with "?pageSize=20", and two of them also add "&live=true".
 * The plain paths without a suffix serve as the permalinks of the home rows and of their "more"
 * tiles.
 */
package com.norrelor.android.tvleanback.api;

public class NorrelorApiUrls {
    public static final String URL_ON_AIR = "categories/shows_on_air";
    /**
     * Starts with "&", so it must follow a suffix that has already opened the query with "?".
     */
    public static final String LIVE = "&live=true";
    public static final String PAGE_SIZE_NORMAL = "?pageSize=1500";
    public static final String URL_GEO = "categories/norrelor_geo";
    public static final String PAGE_SIZE_HOME = "?pageSize=20";
    public static final String URL_MOODS = "categories/norrelor_moods";
    public static final String URL_PODCAST = "categories/norrelor_podcasts/devtemp_actualites_5674";
    public static final String URL_EVENTS = "categories/norrelor_events";
    public static final String URL_WALL = "wall";
    public static final String URL_PODCASTS_HOME = "categories/norrelor_podcasts";
    public static final String URL_RADIOS_HOME = "categories/norrelor_radios";
    /**
     * Resolves to "categories/shows_on_air?pageSize=20&live=true".
     */
    public static final String URL_ON_AIR_HOME = URL_ON_AIR + PAGE_SIZE_HOME + LIVE;
    public static final String URL_GEO_HOME = URL_GEO + PAGE_SIZE_HOME;
    public static final String URL_MOODS_HOME = URL_MOODS + PAGE_SIZE_HOME;
    public static final String URL_RADIO_SELECTION = "categories/norrelor_selection";
    public static final String URL_RADIO_SELECTION_HOME = URL_RADIO_SELECTION + PAGE_SIZE_HOME + LIVE;
    public static final String URL_PODCAST_HOME = URL_PODCAST + PAGE_SIZE_HOME;
    public static final String URL_WALL_HOME = URL_WALL + PAGE_SIZE_HOME;
}

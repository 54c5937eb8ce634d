/*
 * Maps each navigation drawer entry to its menu item id and display-name string resource;
 * getEnumFromMenuResource turns a selected menu id back into its entry by scanning all values in
 * declaration order.
 */
package com.norrelor.android.norrelor.drawer;

import com.norrelor.android.norrelor.R;

public enum DrawerElement {

    HOME(R.id.drawer_home, R.string.drawer_home),
    MUSIC_ON_AIR(R.id.drawer_on_air,R.string.drawer_on_air),
    RADIO_STATION(R.id.drawer_radio_stations, R.string.drawer_radio_stations),
    PODCASTS(R.id.drawer_podcast, R.string.drawer_podcast),
    BY_COUNTRY(R.id.drawer_by_country, R.string.drawer_by_country),
    ALARMS(R.id.drawer_alarm, R.string.drawer_alarm),
    SETTINGS(R.id.drawer_settings, R.string.drawer_settings),
    ABOUT(R.id.drawer_about, R.string.drawer_about),
    YOU_FAVORITES(R.id.drawer_your_favorites, R.string.drawer_your_favorites),
    YOU_OFFLINE_PODCAST(R.id.drawer_offline_podcasts, R.string.drawer_offline_podcasts),
    REMOVE_ADS(R.id.drawer_remove_ads, R.string.remove_ads);

    public int nameResource;

    public int menuId;

    /**
     * The menu id comes first, matching the argument order in each constant above.
     */
    DrawerElement(int menuId, int nameResource) {
        this.menuId = menuId;
        this.nameResource = nameResource;
    }

    public static DrawerElement getEnumFromMenuResource(int menuId) {
        for (DrawerElement element : DrawerElement.values()) {
            if (element.menuId == menuId) {
                return element;
            }
        }
        // An id not in the table throws rather than returning null, so callers need no null check
        // but must only pass drawer menu ids.
        throw new RuntimeException("Drawer type not supported." + "Menu id=" + menuId);
    }


}

/*
 * Lists the three main navigation sections, each pairing a string resource for its label with a
 * drawable for its icon, and maps a label resource id back to its section.
 */
package pl.elsatec.newradio.utils;

import com.norrelor.android.norrelor.R;

public enum MainSections {
    ON_AIR(R.string.on_air_drawer_option, R.drawable.ic_onair),
    FAVORITES(R.string.favorites_drawer_option, R.drawable.ic_favorites),
    DISCOVER(R.string.discover_drawer_option, R.drawable.ic_search);

    private final int nameStringResource;
    private final int iconDrawableResource;

    MainSections(int nameResource, int iconResource) {
        this.nameStringResource = nameResource;
        this.iconDrawableResource = iconResource;
    }

    public int getNameResource() {
        return nameStringResource;
    }

    public int getIconResource() {
        return iconDrawableResource;
    }

    /**
     * Matches the id against the three label resources. Any other id, including 0, falls back to
     * ON_AIR, so the result is never null; for example, R.string.favorites_drawer_option gives
     * FAVORITES.
     */
    public static MainSections resolveSection(final int nameResourceId) {
        MainSections section;
        switch (nameResourceId) {
            case R.string.discover_drawer_option:
                section = MainSections.DISCOVER;
                break;
            case R.string.favorites_drawer_option:
                section = MainSections.FAVORITES;
                break;
            case R.string.on_air_drawer_option:
                section = MainSections.ON_AIR;
                break;
            default:
                section = MainSections.ON_AIR;
                break;

        }
        return section;
    }
}

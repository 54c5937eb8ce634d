/*
 * Lists the three favorite kinds, each paired with the lowercase label that resolveType matches
 * against.
 */
package pl.elsatec.newradio.databases.favorites;

public enum FavoriteTypes {

    RADIOS("radio"),
    PODCASTS("podcast"),
    BOOKMARKS("bookmark");

    String name;
    FavoriteTypes(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static FavoriteTypes resolveType(String type) throws NullPointerException {
        FavoriteTypes resolvedType;
        // A null type throws here from equals, and an unknown label such as "album" reaches the
        // final throw, so callers must catch NullPointerException in either case.
        if(type.equals(RADIOS.name)) {
            resolvedType = RADIOS;
        } else if(type.equals(PODCASTS.name)) {
            resolvedType = PODCASTS;
        } else if(type.equals(BOOKMARKS.name)) {
            resolvedType = BOOKMARKS;
        } else {
            throw new NullPointerException("Enum of value " + type + " not found");
        }
        return resolvedType;
    }
}

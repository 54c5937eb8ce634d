/*
 * Maps the JSON type strings to constants. fromString scans values() in order and needs an exact,
 * case-sensitive match, so "Radio" or null falls back to UNKNOWN.
 */
package com.norrelor.android.tvleanback.model;

public enum  ElementType {
    CATEGORY("category"),
    PODCAST("podcast"),
    CHAPTER("chapter"),
    RADIO("radio"),
    SHOW("show"),
    /**
     * The string differs from the constant name, so only "picture" resolves to WALL.
     */
    WALL("picture"),
    UNKNOWN("unknown"),
    BANNER("banner"),
    FAVOURITE("favourite"),
    SETTING("setting"),
    MORE("more");

    String name;

    ElementType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static ElementType fromString(String text) {
        for (ElementType e : ElementType.values()) {
            if (e.getName().equals(text)) {
                return e;
            }
        }
        return ElementType.UNKNOWN;
    }
}

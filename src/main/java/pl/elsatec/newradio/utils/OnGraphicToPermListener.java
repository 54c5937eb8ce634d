/*
 * Declares a lookup and a store for a graphic URL keyed by permalink.
 */
package pl.elsatec.newradio.utils;

public interface OnGraphicToPermListener {
    String getGraphicUrlFromStorage(String permalink);
    void setGraphicUrlFromStorage(String permalink, String url);
}

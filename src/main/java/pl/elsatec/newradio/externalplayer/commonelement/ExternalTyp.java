/*
 * Integer tags that getTyp returns to identify which ExternalData subclass a payload is.
 */
package pl.elsatec.newradio.externalplayer.commonelement;

public class ExternalTyp {

    public static final int TYPE_EXTERNAL_PLAYLIST = 3;
    public static final int TYPE_EXTERNAL_USER_DATA = 1;
    public static final int TYPE_EXTERNAL_TRACK = 2;

}

/*
 * Appends a size query to an image URL, using the smaller of width and height rounded up to a
 * multiple of 50; for example, 120x300 gives ?size=150.
 */
package pl.elsatec.newradio.utils.image;

public class ImageConverter {
    private final static float SCAL_VALUE = 50f;

    public static String covertToSizeUrl(String url, int width, int height) {
        return String.format("%s?size=%d", url, (int) (SCAL_VALUE * Math.ceil(((width > height) ? height : width) / SCAL_VALUE)));
    }
}

/*
 * Picks one ad image from a list for a slot of a given size. Images wider or taller than the size
 * are dropped first; of the rest, an exact 640x640 is preferred, then 320x50, then 300x50, and
 * failing all of those the one with the largest area. Returns null when no image fits.
 */
package pl.elsatec.newradio.utils.audioads;

import com.belmelio.www.jpillow.model.ads.AdsProductImage;

import java.util.ArrayList;

public class AudioAdsImageUtils {
    private static final int AD_SPOTIFY_WIDTH = 640;
    private static final int AD_SPOTIFY_HEIGHT = 640;
    private static final int AD_STATIC_WIDTH = 300;
    private static final int AD_STATIC_HEIGHT = 50;
    private static final int AD_STATIC_WIDEST_HEIGHT = 50;
    private static final int AD_STATIC_WIDEST_WIDTH = 320;


    /**
     * Example with adsSize 400 and images 640x640, 320x50 and 200x200: the filter keeps the last
     * two, no 640x640 is left, so 320x50 is returned even though 200x200 has more area.
     */
    public static AdsProductImage getAdImage(ArrayList<AdsProductImage> imageAds, int adsSize) {
        ArrayList<AdsProductImage> image = getFitImage(imageAds,adsSize);
        if (image.size() == 0) {
            return null;
        }else {
            return getAdImage(image);
        }

    }

    private static ArrayList<AdsProductImage> getFitImage(ArrayList<AdsProductImage> imageAds, int adSize) {
        ArrayList<AdsProductImage> productImages = new ArrayList<>();
        for (AdsProductImage image: imageAds) {
            // Both sides are compared with the same bound, so the slot is treated as a square;
            // sizes equal to the bound pass.
            if (image.getWidth() <= adSize  && image.getHeight() <= adSize) {
                productImages.add(image);
            }
        }
        return productImages;
    }

    private static AdsProductImage getAdImage(ArrayList<AdsProductImage> imageAds) {
        AdsProductImage ad;
        ad  = getBestPredictImage(imageAds,AD_SPOTIFY_WIDTH,AD_SPOTIFY_HEIGHT);

        if (ad == null) {
            ad = getBestPredictImage(imageAds,AD_STATIC_WIDEST_WIDTH,AD_STATIC_WIDEST_HEIGHT);

            if (ad == null) {
                ad = getBestPredictImage(imageAds,AD_STATIC_WIDTH,AD_STATIC_HEIGHT);

                if (ad == null) {
                    ad = getBestFitImage(imageAds);
                }
            }
        }
        return ad;
    }

    private static AdsProductImage getBestFitImage(ArrayList<AdsProductImage> imageAds) {
        AdsProductImage adsProductImage = null;
        // On equal areas the earlier image is kept, since only a strictly larger area replaces it.
        int measureSizeBest = 0;
        for (AdsProductImage image: imageAds) {
            int measureSize = measure(image);

            if (adsProductImage == null) {
                adsProductImage = image;
                measureSizeBest = measureSize;
            } else{
                if (measureSize > measureSizeBest) {
                    adsProductImage = image;
                    measureSizeBest = measureSize;
                }
            }


        }
        return adsProductImage;
    }

    private static int measure(AdsProductImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        return width * height;
    }

    /**
     * Returns the first exact width and height match in list order, or null.
     */
    private static AdsProductImage getBestPredictImage(ArrayList<AdsProductImage> imageAds, int width, int height) {
        for (AdsProductImage image: imageAds) {
            if (image.getWidth() == width && image.getHeight() == height) {
                return image;
            }
        }
        return null;
    }


}

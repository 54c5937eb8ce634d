/*
 * Production strategy that resolves an ad tag URL through the target spot's station id, using the
 * podcast lookup for chapters and the radio lookup for radios. Each product tag permalink is tried
 * in order, the first non-null URL wins, and the permalink "default" is the fallback. The API
 * client uses the spot's production URL.
 */
package pl.elsatec.newradio.ads.audio.bluebox;

import android.util.Log;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Tag;

import java.util.List;

public class ProductionBlueBoxStrategy extends BlueBoxStrategy {

    private static final String TAG = ProductionBlueBoxStrategy.class.getSimpleName();


    private static final String DEFAULT = "default";

    /**
     * Any product that is neither a Chapter nor a Radio throws here, and the exception propagates
     * out of getAudioAds.
     */
    private String getUrlForTag(Product product, String permalink) {

        if (product instanceof Chapter) {
            return getTargetSpot().getStationID().getPodcastTag(permalink);

        } else if (product instanceof Radio) {
            return getTargetSpot().getStationID().getRadioTag(permalink);

        } else {
            throw new RuntimeException("Type not supported. Type value" + product.getTags());
        }
    }

    @Override
    public String getUrlForProduct(Product product) {
        List<Tag> tags = product.getTags();
        // For tags [news, music], where news has no URL and music has one, the music URL is
        // returned without trying "default".
        for (Tag tag : tags) {
            Log.d(TAG, "Product tag = [" + tag.getPermalink() + "]");
            String tagUrl = getUrlForTag(product, tag.getPermalink());
            if (tagUrl != null) {
                return tagUrl;
            }

        }

        // This fallback can also return null, which BlueBoxAds treats as no ad for the product.
        return getUrlForTag(product, DEFAULT);

    }

    @Override
    public BlueBoxApi createBlueBoxApi() {
        Log.d(TAG, "Blue box url is " + getTargetSpot().getUrlForProd());
        return BlueBoxApi.Instance.get(getTargetSpot().getUrlForProd());
    }

}

/*
 * Contract for fetching an audio ad built around the next product.
 */
package pl.elsatec.newradio.ads.audio;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.ads.AdsProduct;

public interface AudioAds {

     AdsProduct getAudioAds(Product nextProduct, int maxItem) throws Exception;

}

/*
 * Picks the description setter for a product by matching its type string exactly against "radio",
 * "chapter" and "ads", and returns a new setter on each call. Any other type, including one that
 * differs only in case, throws a RuntimeException naming the type. A null type makes the string
 * switch throw NullPointerException.
 */
package pl.zalbeno.vlcservice.tools;

import com.belmelio.www.jpillow.model.Product;

import pl.elsatec.newradio.utils.description.AudioAdsDescriptionSetter;
import pl.elsatec.newradio.utils.description.ChapterDescriptionSetter;
import pl.elsatec.newradio.utils.description.IDescriptionSetter;
import pl.elsatec.newradio.utils.description.RadioDescriptionSetter;

/**
 * The phone's description of the product now playing, by its type.
 */
public class DescriptionFactory {

    public static IDescriptionSetter createDescriptionInterface(Product product) {
        switch (product.getType()) {
            case "radio":
                return new RadioDescriptionSetter();
            case "chapter":
                return new ChapterDescriptionSetter();
            case "ads":
                return new AudioAdsDescriptionSetter();
        }
        throw new RuntimeException("Not know description type. Type is" + product.getType());
    }
}

/*
 * Describes an audio ad by its product name alone, in a three-element array whose second and third
 * entries are empty; the parent and the context are ignored.
 */
package pl.elsatec.newradio.utils.description;

import android.content.Context;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;

public class AudioAdsDescriptionSetter implements IDescriptionSetter {
    public static final String SPACE = " ";


    @Override
    public String[] createDescription(Product product, JPillowObject parent, Context context) {
        return new String[]{product.getName(), "", ""};
    }
}

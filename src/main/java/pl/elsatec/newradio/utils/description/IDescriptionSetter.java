/*
 * Contract that turns a product plus optional extra information into an array of DESCIPTION_SIZE
 * strings; DescriptionListener chooses the setter for a product.
 */
package pl.elsatec.newradio.utils.description;

import android.content.Context;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;

public interface IDescriptionSetter {
    int DESCIPTION_SIZE = 3;

    public String[] createDescription(Product product, JPillowObject information, Context context);

    public interface DescriptionListener {
        IDescriptionSetter createDescription(Product product);
    }
}

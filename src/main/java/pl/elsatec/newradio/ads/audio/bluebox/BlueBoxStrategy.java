/*
 * Base for deciding which ad tag URL a product uses and how the API client is built. It holds the
 * target spot that subclasses read through getTargetSpot, so setTargetSpot must be called before
 * either abstract method.
 */
package pl.elsatec.newradio.ads.audio.bluebox;

import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.model.TargetSpot;

public abstract class BlueBoxStrategy {

    private TargetSpot mTargetSpot;

    public abstract String getUrlForProduct(Product product);

    public abstract BlueBoxApi createBlueBoxApi();

    public void setTargetSpot(TargetSpot targetSpot) {
        mTargetSpot = targetSpot;
    }

    public TargetSpot getTargetSpot() {
        return mTargetSpot;
    }
}

/*
 * Builds a new cast-aware description when GoogleConfig.isGooglePlayAble() is true, and the
 * no-cast stub otherwise.
 */
package pl.elsatec.newradio.utils.cast;

import pl.elsatec.newradio.utils.GoogleConfig;

public class CastDescriptionService {



    public static CastDescription getCastDescription(){
        if (GoogleConfig.isGooglePlayAble()){
            return new CastCastDescriptionAvable();
        }else {
            return new NotCastDescription();
        }
    }
}

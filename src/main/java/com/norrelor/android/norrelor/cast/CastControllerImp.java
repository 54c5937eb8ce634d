/*
 * Picks the cast listener once, at construction: a WithCastControllerListener when GoogleConfig
 * reports Google Play available, otherwise a NullCastListener passed to CastController.
 */
package com.norrelor.android.norrelor.cast;

import android.content.Context;

import com.norrelor.android.library.cast.CastController;
import com.norrelor.android.library.cast.NullCastListener;

import pl.elsatec.newradio.utils.GoogleConfig;

public class CastControllerImp extends CastController {

    public CastControllerImp(Context context) {
        super(GoogleConfig.isGooglePlayAble() ? new WithCastControllerListener(context) : new NullCastListener());
    }
}

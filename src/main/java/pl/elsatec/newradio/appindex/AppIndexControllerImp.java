/*
 * Chooses NorrelorAppIndexStrategy when GoogleConfig reports Google Play available, otherwise
 * NoAppIndexingStrategy, whose lifecycle calls do nothing.
 */
package pl.elsatec.newradio.appindex;

import android.content.Context;

import pl.elsatec.newradio.utils.GoogleConfig;

/**
 * This is main Controller for AppIndexing
 */

public class AppIndexControllerImp extends AppIndexController {

    public AppIndexControllerImp(Context context) {
        super(GoogleConfig.isGooglePlayAble()?new NorrelorAppIndexStrategy(context):new NoAppIndexingStrategy(), context);

    }

}

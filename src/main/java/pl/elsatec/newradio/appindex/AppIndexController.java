/*
 * Forwards onCreate, onStart and onStop to the AppIndexStrategy supplied by a subclass, so callers
 * need not know which indexing implementation runs. onCreate must come before onStart, because
 * NorrelorAppIndexStrategy builds its client there.
 */
package pl.elsatec.newradio.appindex;

import android.content.Context;

/**
 * Passes lifecycle calls on to the chosen app indexing strategy.
 */

public abstract class AppIndexController {

    private final AppIndexStrategy mAppIndexStrategy;
    private final Context mContext;

    public AppIndexController(AppIndexStrategy appIndexStrategy, Context context) {
        mAppIndexStrategy = appIndexStrategy;
        mContext = context;
    }


    public void onStart() {
        mAppIndexStrategy.onStart();
    }

    public void onStop() {
        mAppIndexStrategy.onStop();
    }


    public void onCreate() {

        mAppIndexStrategy.onCreate();
    }

}

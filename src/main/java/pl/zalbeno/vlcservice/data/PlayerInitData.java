/*
 * Carries the three values a player is built from in one object, so they can be passed together.
 * It has only setters and getters and checks nothing. A getter returns null, or 0 for the index,
 * until its setter has run, and a later set simply replaces the earlier value.
 */
package pl.zalbeno.vlcservice.data;

import android.content.Context;

import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;

/**
 * What a player is made from: the service context, the player index and its controller.
 */
public class PlayerInitData {

    private Context mContext;
    private int mIndex;
    private NorrelorServiceMusicPlayerController mNorrelorServiceMusicPlayerController;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setNorrelorServiceMusicPlayerController(NorrelorServiceMusicPlayerController controller) {
        mNorrelorServiceMusicPlayerController = controller;
    }

    public Context getContext() {
        return mContext;
    }

    public int getIndex() {
        return mIndex;
    }

    public NorrelorServiceMusicPlayerController getNorrelorServiceMusicPlayerController() {
        return mNorrelorServiceMusicPlayerController;
    }
}

/*
 * Stores a listener, visible to subclasses, through which a switch to another player is requested
 * by an integer player type.
 */
package com.norrelor.cast.playerchange;

public class CastChangePlayerController {
    protected final CastChangePlayerListener mCastChangePlayerListener;

    public CastChangePlayerController(CastChangePlayerListener castChangePlayerListener) {
        mCastChangePlayerListener = castChangePlayerListener;
    }

    public interface CastChangePlayerListener {
        void changePlayer(int playerType);
    }
}

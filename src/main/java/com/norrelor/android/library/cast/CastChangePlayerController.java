/*
 * Holds one CastChangePlayerStrategy and forwards init, close, should-close and UI-visibility
 * calls to it. The subclass picks which strategy the constructor receives.
 */
package com.norrelor.android.library.cast;

public abstract class CastChangePlayerController {

    private final CastChangePlayerStrategy mCastChangePlayerStrategy;

    public void initStrategy() {
        mCastChangePlayerStrategy.init();
    }

    public void closeCast() {
        mCastChangePlayerStrategy.closeCast();
    }

    public boolean isShouldClose() {
        return mCastChangePlayerStrategy.isShouldClose();
    }

    public interface CastClosePlayer {

        void closeCast();

        boolean isShouldClose();

        boolean isUiVisible();
    }

    public CastChangePlayerController(CastChangePlayerStrategy strategy) {
        mCastChangePlayerStrategy = strategy;
    }


    /**
     * Adds init to the close and query methods, so the controller can start the strategy before it
     * relies on it.
     */
    public interface CastChangePlayerStrategy extends CastClosePlayer {
        void init();

    }

    public boolean isUiVisible() {
        return mCastChangePlayerStrategy.isUiVisible();
    }
}

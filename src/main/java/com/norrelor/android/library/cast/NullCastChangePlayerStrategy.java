/*
 * Strategy for when casting is unavailable: init and closeCast do nothing, the UI is never
 * visible, and isShouldClose always returns true.
 */
package com.norrelor.android.library.cast;

public class NullCastChangePlayerStrategy implements CastChangePlayerController.CastChangePlayerStrategy{
    @Override
    public void init() {

    }

    @Override
    public void closeCast() {

    }

    @Override
    public boolean isUiVisible() {
        return false;
    }

    @Override
    public boolean isShouldClose() {
        return true;
    }
}

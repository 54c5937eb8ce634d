package com.norrelor.android.tvleanback.ui.focuse;

/**
 * Focus light of the TV rows: views that take its colour implement OnColorChangeListener.
 */
public class LightAnimationController {

    public interface OnColorChangeListener {
        void onColorChange(int color);
    }
}

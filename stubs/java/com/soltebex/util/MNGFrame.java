// Stand-in for the visual-ad SDK's banner frame (not served).
package com.soltebex.util;

public class MNGFrame {
    private final int width;
    private final int height;


    public MNGFrame(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}

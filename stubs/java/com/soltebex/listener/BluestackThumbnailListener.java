// Stand-in for the visual-ad SDK's listener (not served).
package com.soltebex.listener;

public interface BluestackThumbnailListener {
    void thumbnailDidLoad();

    void thumbnailDidClosed();

    void thumbnailDidFail(Exception e);

    void thumbnailDidDisplayed();

    void thumbnailDidClicked();
}

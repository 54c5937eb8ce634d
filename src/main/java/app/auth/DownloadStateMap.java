/*
 * Builds ordinal-indexed case tables for switches over PlaybackMode and DownloadState. An entry of
 * 0 means no case matches, and the switch takes its default.
 */
package app.auth;

import app.config.PlaybackMode;
import app.offline.DownloadState;

// Ordinal lookup tables used by switches over enums.
public abstract class DownloadStateMap {
    public static final int[] $SwitchMap$app$config$PlaybackMode;

    static {
        int[] playbackModeMapping = new int[PlaybackMode.values().length];
        try {
            playbackModeMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$config$PlaybackMode = playbackModeMapping;
        // DownloadState ordinals 0, 1 and 2 map to cases 1, 2 and 3 in order. The enum therefore
        // needs at least three constants, or an uncaught ArrayIndexOutOfBoundsException is thrown.
        int[] downloadStateMapping = new int[DownloadState.values().length];
        try {
            downloadStateMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DownloadState state = DownloadState.NotDownloaded;
            downloadStateMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            DownloadState state = DownloadState.NotDownloaded;
            downloadStateMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}

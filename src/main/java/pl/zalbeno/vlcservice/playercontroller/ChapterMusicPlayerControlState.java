/*
 * Plays a podcast chapter as buffered media. Fast-forward, rewind and pause go straight to the
 * MusicPlayer, and the chapter's own duration is reported instead of the inherited default. When a
 * chapter is registered, its duration is captured and the podcast JSON for its podcast permalink
 * is requested from JPillowManager, with the controller passed along. Playback start applies any
 * pending start position, and reaching the end advances only when the player confirms a true end.
 */
package pl.zalbeno.vlcservice.playercontroller;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Product;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicPlayerController;

public class ChapterMusicPlayerControlState extends StandardProductMusicPlayerControlState {
    private static final String TAG = ChapterMusicPlayerControlState.class.getSimpleName();

    /**
     * Stays NOT_ABLE until a chapter is registered.
     */
    private int mDuration = MusicPlayerController.NOT_ABLE;

    public ChapterMusicPlayerControlState(NorrelorServiceMusicPlayerController musicPlayerController) {
        super(musicPlayerController);
    }

    @Override
    protected void onMediaPlayerStartedPlaying() {
        checkIfNeedToSeep();
    }

    @Override
    protected void onChangeTrackSpecialRegest(Product product) {
        // The product must be a Chapter, or the cast fails.
        Chapter chapter = (Chapter) product;

        // The chapter duration is treated as seconds and stored as milliseconds, e.g. 90 becomes
        // 90000. Any failure, including a null duration, leaves it unknown (NOT_ABLE).
        try {
            mDuration = chapter.getDuration().intValue() * 1000;
        } catch (Exception e) {
            mDuration = MusicPlayerController.NOT_ABLE;
        }

        JPillowManager.getInstance()
                .getPodcastJson(chapter.getPodcastPermalink(),
                        getMusicPlayerController());
    }

    @Override
    public void fastForward() {
        getMusicPlayer().fastForward();
    }

    @Override
    public void rewind() {
        getMusicPlayer().rewind();
    }

    @Override
    public void pause() {
        // The player pauses first, then the inherited pause handling runs.
        getMusicPlayer().pause();
        super.pause();
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getNowPlayingType() {
        return MusicPlayer.DataStorageListener.BUFFERED;
    }

    @Override
    public void endReached() {
        // If the end is not a true end, nothing happens here, unlike the product default that
        // refreshes the stream.
        if (getMusicPlayer().isTrueEnd()) {
            nextTrack();
        }
    }
}

/*
 * Base controller that owns the current MusicPlayer, its RemoteMediaControl and a state object
 * that receives actions. A state swap always destroys the old state object first. changePlayer
 * builds the new player, drops to the not-initialized state, hands the old player's and remote's
 * data to the new ones, then switches to the init state and creates the player. Subclasses supply
 * the states and the concrete player.
 */
package pl.zalbeno.musicplayer.player;

import android.content.Context;

import pl.zalbeno.musicplayer.service.RemoteMediaControl;

public abstract class ZalbenoMusicPlayerController<T extends ZalbenoMusicPlayerController.MusicPlayerControllerListener, E extends MusicPlayerControllerState> implements MusicPlayerController {

    private T mMusicPlayerControllerListener;
    protected MusicPlayer mMusicPlayer;
    private RemoteMediaControl mRemoteControl;
    private E mMusicPlayerControllerState;

    public ZalbenoMusicPlayerController(T musicPlayerControllerListener) {
        mMusicPlayerControllerListener = musicPlayerControllerListener;
        // Starts in the not-initialized state, so a state object exists before any player does.
        setNonState();
    }

    @Override
    public void loadPastTrackData() {
    }

    protected void setNonState() {
        setMusicPlayerControllerState(createNotInitState());
    }

    public E getMusicPlayerControllerState() {
        return mMusicPlayerControllerState;
    }

    protected void setMusicPlayerControllerState(E musicPlayerControllerState) {
        // The old state is destroyed before it is replaced, so only one live state is ever kept.
        removeOldMusicPlayerControllerState();
        mMusicPlayerControllerState = musicPlayerControllerState;
    }

    @Override
    public void onDestroy() {
        removeOldMusicPlayerControllerState();
    }

    private void removeOldMusicPlayerControllerState() {
        if (mMusicPlayerControllerState != null) {
            mMusicPlayerControllerState.onDestroy();
        }
    }

    public T getListener() {
        return mMusicPlayerControllerListener;
    }

    public RemoteMediaControl getRemoteControl() {
        return mRemoteControl;
    }

    @Override
    public void changePlayer(int playerType) {
        MusicPlayer newMusicPlayer = createMusicPlayer(playerType);
        // The not-initialized state is set before the old player is torn down, so actions in the
        // meantime go to a state without a player.
        setNonState();

        RemoteMediaControl newRemoteMediaControl = mMusicPlayerControllerListener.createRemoteMedia(playerType);

        // On the first switch there is no old player, so there is nothing to cache.
        if (mMusicPlayer != null) {
            loadCacheData(newMusicPlayer, newRemoteMediaControl);
        }

        mRemoteControl = newRemoteMediaControl;
        mMusicPlayer = newMusicPlayer;
        setInitState();
        // create runs only after the new player and remote are stored, so status sent from create
        // reaches a controller that already points at them.
        mMusicPlayer.create();
    }

    protected void setInitState() {
        setMusicPlayerControllerState(createInitState());
    }

    protected abstract E createNotInitState();

    protected abstract E createInitState();

    protected abstract MusicPlayer createMusicPlayer(int playerType);

    public MusicPlayer getMusicPlayer() {
        return mMusicPlayer;
    }

    public interface MusicPlayerControllerListener {
        RemoteMediaControl createRemoteMedia(int playerType);

        Context getContext();
    }

    private void loadCacheData(MusicPlayer newMusicPlayer, RemoteMediaControl newRemoteMedia) {
        // The snapshot must be taken before the old engine is deinitialized, since it reads the
        // old status and getTime. The old remote is destroyed before the new remote receives it as
        // its cache source.
        newMusicPlayer.setCachePlayer(mMusicPlayer);
        mMusicPlayer.deInitializeMusicPlayer();
        mRemoteControl.onDestroy();
        newRemoteMedia.setCacheRemote(mRemoteControl);
    }
}

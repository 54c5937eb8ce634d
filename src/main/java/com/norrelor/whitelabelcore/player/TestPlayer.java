/*
 * Stub player that only logs and keeps its state in memory. Commands push a new PlayerState or the
 * current Playable into BehaviorProcessors, and navigation goes through a LocalPlaylist. Every
 * command is deferred, so nothing changes until the Completable is subscribed.
 */
package com.norrelor.whitelabelcore.player;

import android.util.Log;

import com.norrelor.whitelabelcore.product.LocalPlaylist;
import com.norrelor.whitelabelcore.product.Playable;
import com.norrelor.whitelabelcore.product.Playlist;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.BehaviorProcessor;

import java.util.List;

/**
 * Stub player for testing the common data flow.
 */
public class TestPlayer implements Player<PlayerState, Playable> {

    private static final String TAG = "TestPlayer";

    /**
     * playPause reads this field. changeState both replaces it and emits it, which keeps the field
     * and the stream in step.
     */
    private PlayerState state = new PlayerState(PlayerState.NOT_INIT);
    /**
     * Created without a value, so getNowPlaying waits until setPlayable has emitted once.
     */
    private BehaviorProcessor<Playable> session = BehaviorProcessor.create();
    private BehaviorProcessor<PlayerState> playerState = BehaviorProcessor.createDefault(state);

    private LocalPlaylist<Playable> localPlaylist = new LocalPlaylist<>();

    private void changeState(int value){
        state = new PlayerState(value);
        playerState.onNext(state);
    }

    @Override
    public Flowable<PlayerState> playerState() {
        return playerState;
    }

    @Override
    public Flowable<Playable> playerSession() {
        return session;
    }

    @Override
    public Completable play() {
        return Completable.defer(() -> {
            Log.d(TAG, "play() called");
            changeState(PlayerState.PLAY);
            return Completable.complete();
        });
    }

    @Override
    public Completable pause() {
        return Completable.defer(() -> {
            Log.d(TAG, "pause() called");
            changeState(PlayerState.PAUSE);
            return Completable.complete();
        });
    }

    @Override
    public Completable playPause() {
        return Completable.defer(() -> {
            // Toggles only between PLAY and PAUSE; in NOT_INIT or INITED it completes and leaves
            // the state unchanged.
            if(state.getState() == PlayerState.PLAY) return pause();
            if (state.getState() == PlayerState.PAUSE) return play();
            return Completable.complete();
        });
    }

    @Override
    public Completable playFromPlayList() {
        // take(1) reads the current size once; the size stream always has a value, so
        // singleOrError gets exactly one. An empty playlist completes without playing anything.
        return Completable.defer(() -> localPlaylist.getSize()
                .take(1).singleOrError().flatMapCompletable(size -> {
                    if(size == 0 ) return Completable.complete();
                    return play(localPlaylist.getSelected());
                }));

    }

    @Override
    public Completable play(Playable playable) {
        // Subscribers see PAUSE on the state stream, then the new item on the session stream, then
        // PLAY, in that order.
        return Completable.defer(() -> pause().andThen(setPlayable(playable)).andThen(play()));
    }

    @Override
    public Completable prev() {
        // The index moves first, so playFromPlayList plays the item that is now selected.
        return localPlaylist.prev().andThen(playFromPlayList());
    }

    @Override
    public Completable next() {
        return localPlaylist.next().andThen(playFromPlayList());
    }

    @Override
    public Single<Playable> getNowPlaying() {
        return session.take(1).singleOrError();
    }

    @Override
    public Flowable<Playlist<Playable>> getPlayList() {
        // Always emits the same LocalPlaylist; changes are seen through that playlist's own
        // streams.
        return Flowable.just(localPlaylist);
    }

    @Override
    public Completable updatePlayList(List<? extends Playable> playables) {
        return Completable.defer(()-> localPlaylist.setPlayList(playables));
    }

    @Override
    public Completable setPlayable(Playable playable) {
        return Completable.defer(() -> {
            Log.d(TAG, "setPlayable() called");
            session.onNext(playable);
            return Completable.complete(); });
    }

    @Override
    public Completable volumePlus() {
        return Completable.complete();
    }

    @Override
    public Completable volumeMinus() {
        return Completable.complete();
    }
}

/*
 * Defines what a reactive player offers. It has streams for its state and for the item it has
 * loaded. Playback, playlist and volume commands are Completables that callers must subscribe to.
 * The interface is generic over its state type and its item type.
 */
package com.norrelor.whitelabelcore.player;

import com.norrelor.whitelabelcore.product.Playable;
import com.norrelor.whitelabelcore.product.Playlist;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Main interface for connecting a player with its state, session and playlist management.
 */
public interface Player<PLAYER_STATE extends PlayerState, PLAYABLE extends Playable> {

    Flowable<PLAYER_STATE> playerState();

    Flowable<PLAYABLE> playerSession();

    Completable play();

    Completable pause();

    Completable playPause();

    Completable playFromPlayList();

    Completable play(PLAYABLE playAble);

    Completable prev();

    Completable next();

    Single<PLAYABLE> getNowPlaying();

    Flowable<Playlist<PLAYABLE>> getPlayList();

    Completable updatePlayList(List<? extends PLAYABLE> playables);

    Completable setPlayable(PLAYABLE playable);

    Completable volumePlus();

    Completable volumeMinus();
}

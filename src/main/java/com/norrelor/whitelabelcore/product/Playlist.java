package com.norrelor.whitelabelcore.product;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Interface for working with a play list inside a player.
 */
public interface Playlist<T extends Playable> {
    /**
     * Emits the currently selected item of the play list.
     */
    Flowable<T> getActual();

    Flowable<Integer> getIndex();

    /**
     * Items following the current one, up to count of them.
     */
    Flowable<List<T>> getNextItems(int count);

    Flowable<Integer> getSize();
}

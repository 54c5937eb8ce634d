/*
 * Keeps the playlist items and the selected index. It publishes the index through indexSession and
 * the list through playListBeh. next and prev wrap around at the ends, and setPlayList moves the
 * selection back to the first item. getActual and getNextItems recompute from the list each time
 * the index is emitted. Changes are deferred and take effect on subscription.
 */
package com.norrelor.whitelabelcore.product;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.ArrayList;
import java.util.List;

public class LocalPlaylist<T extends Playable> implements Playlist<T> {
    private int index;
    /**
     * Starts at 0 to match index, so subscribers get a value even before a list is set.
     */
    private BehaviorProcessor<Integer> indexSession = BehaviorProcessor.createDefault(0);
    private BehaviorProcessor<List<T>> playListBeh = BehaviorProcessor.createDefault(new ArrayList<>());
    private List<T> playList = new ArrayList<>();

    private void updateIndex(){
        indexSession.onNext(index);
    }

    public Flowable<T> getActual() {
        return indexSession.flatMap(selectedIndex -> {
            // An empty list gives no item, so there is no out-of-range lookup.
            if(playList.size() == 0) return Flowable.empty();
            return Flowable.just(playList.get(selectedIndex));
        });
    }

    public Flowable<Integer> getIndex(){
        return indexSession;
    }

    @Override
    public Flowable<List<T>> getNextItems(int itemCount) {
        return getActual().map(playable -> {
            int count = itemCount;
            if(playList.size() == 0) return new ArrayList<T>();
            // Caps the count so the current item never appears again. Example: with 3 items, index
            // 2 and itemCount 5, count becomes 2. The first loop stops at once, and the
            // wrap-around adds items 0 and 1.
            if(playList.size() -1  < count) count = playList.size() - 1;

            List<T> itemsAfter = new ArrayList<>();
            for(int i =0; i < count; i++){
                int idx = index + i + 1;
                if(idx >= playList.size()) break;
                itemsAfter.add(playList.get(idx));
            }
            // wrap around to the start of the list for the remaining items
            int remains = count - itemsAfter.size();
            for(int i  =  0; i < remains; i++){
                itemsAfter.add(playList.get(i));
            }
            return itemsAfter;
        });
    }

    public T getSelected(){
        return playList.get(index);
    }

    public Flowable<Integer> getSize(){
        return playListBeh.map(List::size);
    }

    public Completable next(){
        return Completable.defer(() -> {
            if(playList.size() == 0) return Completable.complete();
            index++;
            if(index> playList.size() - 1 ) index = 0;
            updateIndex();
            return Completable.complete();
        });
    }

    public Completable prev(){
        return Completable.defer(() -> {
            if(playList.size() == 0) return Completable.complete();
            index--;
            if(index < 0) index = playList.size() - 1;
            updateIndex();
            return Completable.complete();
        });
    }

    public Completable setPlayList(List<? extends T> list){
        return Completable.defer(() -> {
            // playList is replaced before the index is published, so getActual's lookup of index 0
            // already reads the new list.
            playList = new ArrayList<T>(list);
            index = 0;
            updateIndex();
            playListBeh.onNext(playList);
            return Completable.complete();
        });
    }
}

/*
 * Walks a playlist loaded from PlayingDAO and turns the current element into a PlayerStream for
 * the listener. setMusicData merges the requested item into that playlist, saves the index, fills
 * in missing JSON through the element's TrackStrategy and then calls startWorkingOnPlayList;
 * nextTrack and previousTrack move the index with wraparound and call it too.
 * startWorkingOnPlayList first reuses stream URLs cached in mapStream, then a chapter file on
 * external storage. Only otherwise does it ask the strategy for streams, caching them by
 * permalink. mIndexOfTrack, playList and mapStream are shared by all these paths, and the cache is
 * dropped whenever the playlist is replaced.
 */
package pl.zalbeno.vlcservice.trackgenerator;

import android.os.Environment;
import android.util.Log;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.whitelabelcore.utils.RxExceptions;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.elsatec.newradio.databases.playing.OfflineModel;
import pl.elsatec.newradio.databases.playing.PlayListElementModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.player.PlayerStream;

public class CustomTrackGenerator implements TrackGenerator {

    private static final String TAG = CustomTrackGenerator.class.getSimpleName();
    private final OnChangeTrackListener listener;
    private final TrackStrategyController trackStrategyController;
    private Disposable mSub;
    /**
     * Position of the current element in playList; -1 means none, as after reset.
     */
    private int mIndexOfTrack;
    /**
     * Stream URLs keyed by permalink, so revisiting an element skips the stream request.
     */
    private HashMap<String, Streams> mapStream = new HashMap<>();
    private List<PlayListElementModel> playList = new ArrayList<>();

    public CustomTrackGenerator(OnChangeTrackListener listener) {
        this.listener = listener;
        trackStrategyController = new TrackStrategyController();
    }

    private PlayerStream addStreamsToPlayList(PlayListElementModel playListElementModel, TrackStrategy strategy, Streams streams) {
        // Caching before building the stream lets generateStreamOnline reuse the URLs the next
        // time this element plays.
        mapStream.put(playListElementModel.getPerm(), streams);
        return createStream(playListElementModel, strategy, streams);
    }

    private Single<PlayListElementModel> checkIfAllData(PlayListElementModel playListElementModel) {
        // Only an element without JSON triggers a fetch. For NorviNia elements the strategy always
        // fails, and the error reaches propagate.
        if (playListElementModel.getJson() == null) {
            TrackStrategy trackStrategy = getTrackStrategy(playListElementModel);
            return trackStrategy.getJsonFor(playListElementModel)
                    .map(json -> {
                        Log.d(TAG, "checkIfAllData() called with: playListElementModel = [" + playListElementModel + "]" + json);
                        playListElementModel.setJson(json);
                        return playListElementModel;
                    });
        } else {
            return Single.just(playListElementModel);
        }
    }

    private boolean checkIfStreamIsSavedOnDisc(PlayListElementModel playListElementModel, String pathToChapter, String absolutePathToChapters) {
        Streams streams = new Streams(new String[]{OfflineModel.removeToken(absolutePathToChapters)});
        // absolutePathToChapters is never null, because concatenation turns a missing relative
        // path into the text "null", so pathToChapter is tested on its own.
        if (pathToChapter != null && new File(absolutePathToChapters).exists()) {
            // A file on disk is played with stream index 0, while streams built by createStream
            // use index 1.
            onChangeTrack(playListElementModel, getTrackStrategy(playListElementModel).createPlayerStream(streams, 0, playListElementModel));
            return true;
        }
        return false;
    }

    private boolean checkIsTheSame(List<PlayListElementModel> list) {
        int position = 0;
        // An empty current playlist counts as different, so the first loaded list always replaces
        // it.
        if (playList.size() != list.size() || playList.size() == 0) {
            return false;
        } else { // check if elements have same perm

            // Order matters: [a, b] against [b, a] counts as different even though the permalinks
            // are the same.
            for (PlayListElementModel playListElementModel : playList) {
                if (!playListElementModel.getPerm().equals(list.get(position).getPerm())) {
                    return false;
                }
                position++;
            }
        }
        return true;
    }

    private PlayerStream createStream(PlayListElementModel playListElementModel, TrackStrategy strategy, Streams streams) {
        return strategy.createPlayerStream(streams, 1, playListElementModel);
    }

    private int findIndexOfPerm(String perm) {
        int index = 0;
        for (PlayListElementModel playListElementModel : playList) {
            // Returns the first match, so a duplicated permalink resolves to its earliest
            // position.
            if (perm.equals(playListElementModel.getPerm())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public int getSize() {
        return playList == null ? 0 : playList.size();
    }

    private boolean generateStreamOffline(PlayListElementModel playListElementModel) {
        String pathToChapters = PlayingDAO.getInstance().getPathToChapter(playListElementModel.getPerm());
        String absolutePathToChapters = Environment.getExternalStorageDirectory().toString() + "/" + pathToChapters;
        return checkIfStreamIsSavedOnDisc(playListElementModel, pathToChapters, absolutePathToChapters);
    }

    private void generateStreamOnline(PlayListElementModel playListElementModel) {
        // Called only when mapStream holds this permalink, so streams is non-null here.
        Streams streams = mapStream.get(playListElementModel.getPerm());
        TrackStrategy strategy = getTrackStrategy(playListElementModel);
        PlayerStream playerStream = createStream(playListElementModel, strategy, streams);
        onChangeTrack(playListElementModel, playerStream);
    }


    private TrackStrategy getTrackStrategy(PlayListElementModel playListElementModel) {
        return trackStrategyController.getTrackStrategy(playListElementModel);
    }

    @Override
    public void nextTrack() {

        // Synchronized so that index moves from several callers do not interleave.
        synchronized (this) {
            int indexOfLast = mIndexOfTrack;
            mIndexOfTrack++;
            // Wraps past the end: with three elements, index 2 moves to 0.
            if (mIndexOfTrack > playList.size() - 1) {
                mIndexOfTrack = 0;
            }
            // With one element the index does not change, so the current stream is not restarted,
            // although the index is still saved.
            if (indexOfLast != mIndexOfTrack) {
                startWorkingOnPlayList();
            }
            saveTrackIndex();
        }
    }

    private void onChangeTrack(PlayListElementModel playListElementModel, PlayerStream stream) {
        listener.onChangeTrackForStream(playListElementModel.getJson(), playListElementModel.getPerm(), stream);
    }

    private void propagate(Throwable e) {
        // NoNeedToUpdateException only ends the chain when nothing changed; every other error is
        // rethrown through RxExceptions.
        if (e instanceof NoNeedToUpdateException) {
            return;
        }
        RxExceptions.propagate(e);
    }

    @Override
    public void previousTrack() {
        synchronized (this) {
            int indexOfLast = mIndexOfTrack;
            mIndexOfTrack--;
            if (mIndexOfTrack < 0) {
                // Wraps below zero: index 0 moves to the last element, playList.size() - 1.
                mIndexOfTrack = playList.size() - 1;
            }
            if (indexOfLast != mIndexOfTrack) {
                startWorkingOnPlayList();
            }
            saveTrackIndex();
        }
    }

    @Override
    public void reset() {
        // After reset, nextTrack moves to index 0. A setMusicData call for a listed item also no
        // longer matches the stored index, so it is processed again.
        mIndexOfTrack = -1;
    }

    @Override
    public void setMusicData(String perm, String json) {
        // defer delays the PlayingDAO read and the playlist merge until subscription. The index is
        // saved after the merge, missing JSON is filled in, and only then is a stream started.
        // With no scheduler given, the synchronous steps run on the calling thread.
        mSub = Single.defer(() -> updateElementAndPlaylist(perm, json))
                .doOnSuccess(playListElementModel -> saveTrackIndex())
                .flatMap(playListElementModel -> checkIfAllData(playListElementModel))
                .subscribe(playListElementModel -> startWorkingOnPlayList(), throwable -> propagate(throwable));
    }


    private void saveTrackIndex() {
        // Persists the index so the last position can be restored from preferences.
        MyPref.getInstance().setIndexOfLastPlaying(mIndexOfTrack);
    }

    private void startWorkingOnPlayList() {

        // An index outside playList, as on an empty playlist, starts nothing.
        if (mIndexOfTrack < 0 || mIndexOfTrack >= playList.size()) return;
        PlayListElementModel playListElementModel = playList.get(mIndexOfTrack);
        Log.d(TAG, "startWorkingOnPlayList() called" + mIndexOfTrack);
        // Sources are tried in order: cached URLs, then a saved file, then a fresh request.
        if (mapStream.get(playListElementModel.getPerm()) != null) {
            generateStreamOnline(playListElementModel);
        } else if (generateStreamOffline(playListElementModel)) {
            // already playing from the saved file
        } else {


            TrackStrategy trackStrategy = getTrackStrategy(playListElementModel);
            // A failed request is only logged, and no stream reaches the listener for this
            // element.
            trackStrategy.requestStream(playListElementModel)
                    .map(streams -> addStreamsToPlayList(playListElementModel, trackStrategy, streams))
                    .subscribe(
                            playerStream -> onChangeTrack(playListElementModel, playerStream),
                            throwable -> {
                                Log.e(TAG, "requestStream failed for " + playListElementModel.getPerm(), throwable);
                            }
                    );


        }
    }

    private Single<PlayListElementModel> updateElementAndPlaylist(String perm, String json) {
        // Zips two inputs: the requested item, with its permalink filled from the JSON if missing,
        // and the stored playlist, which replaces the current one when their permalinks differ.
        return Single.zip(Single.just(new PlayListElementModel(perm, json)).map(playListElementModel -> updatePermalink(playListElementModel)),
                Single.just(PlayingDAO.getInstance().getPlayListModel()).map(playListElementModels -> updatePlayListIfNeed(playListElementModels)),
                (playListElementModel, isTheSame) -> updateElementAndPlaylist(playListElementModel, isTheSame));
    }

    private PlayListElementModel updateElementAndPlaylist(PlayListElementModel playListElementModel, boolean isTheSame) {
        int index = playListElementModel.getPerm() == null ? -1 : findIndexOfPerm(playListElementModel.getPerm());
        // The same playlist at the same position means the item is already current. The exception
        // stops the chain, and propagate swallows it.
        if (isTheSame && mIndexOfTrack == index) {
            throw new NoNeedToUpdateException();
        } else {
            mIndexOfTrack = index;
            return updateElementOnPlayList(playListElementModel);
        }
    }

    private PlayListElementModel updateElementOnPlayList(PlayListElementModel playListElementModel) {
        // An item not found in the playlist is inserted at the front and becomes index 0, so
        // existing elements shift by one.
        if (mIndexOfTrack == -1) {
            playList.add(0, playListElementModel);
            mIndexOfTrack = 0;
        } else if (playList.get(mIndexOfTrack).getJson() == null) {
            PlayListElementModel element = playList.get(mIndexOfTrack);
            element.setJson(playListElementModel.getJson());
            return element;
        }
        // Otherwise the incoming model is returned, not the listed element.
        return playListElementModel;
    }

    private PlayListElementModel updatePermalink(PlayListElementModel playListElementModel) {
        // The permalink is parsed from the JSON only when the caller gave JSON but no permalink.
        if (playListElementModel.getJson() != null && playListElementModel.getPerm() == null) {
            JPillowObject object = JPillowObjectsFactory.parseProduct(playListElementModel.getJson());
            String permalink = object.getPermalink();
            playListElementModel.setPerm(permalink);
        }
        return playListElementModel;
    }

    private Boolean updatePlayListIfNeed(List<PlayListElementModel> newPlayList) {
        boolean isTheSame = false;
        if (playList != null) {
            isTheSame = checkIsTheSame(newPlayList);
            if (isTheSame) return isTheSame;
        }
        // A different list replaces the current one and clears mapStream, so cached URLs from the
        // old list are not reused.
        playList = newPlayList;
        mapStream = new HashMap<>();
        return isTheSame;
    }


    /**
     * Signals that setMusicData asked for the element that is already current in the same
     * playlist.
     */
    class NoNeedToUpdateException extends RuntimeException {
    }
}

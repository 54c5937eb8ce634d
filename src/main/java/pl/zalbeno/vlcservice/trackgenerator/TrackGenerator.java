/*
 * Keeps the current playlist and the position within it, and turns the selected element into a
 * playable stream handed to OnChangeTrackListener. setMusicData syncs the list with the stored
 * playlist and picks the track. nextTrack and previousTrack move the index with wrap-around and
 * save it. StreamWorker resolves a stream from web URLs cached by list index, then a downloaded
 * file on external storage, then an asynchronous request whose reply fills the cache.
 * WaitingStatus marks that a stream is still owed, so a late reply for a track that is no longer
 * current is cached but not played.
 */
package pl.zalbeno.vlcservice.trackgenerator;

import android.os.Environment;
import androidx.annotation.NonNull;
import android.util.SparseArray;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import java.io.File;
import java.util.List;

import pl.elsatec.newradio.databases.playing.OfflineModel;
import pl.elsatec.newradio.databases.playing.PlayListElementModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.StreamGenerator;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.player.ITrackChanger;
import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.musicplayer.utils.Check;

public class TrackGenerator implements ITrackChanger {
    private static final String TAG=Debug.getClassTag(TrackGenerator.class);
    /**
     * Playlist in play order. Its indices key both mMapOfStream and mIndexOfTrack, so inserting an
     * element clears the stream cache.
     */
    private List<PlayListElementModel> mModel;
    /**
     * Current element. It starts at 0, is set to -1 by reset, and is saved to preferences after
     * each move.
     */
    private int mIndexOfTrack;
    /**
     * Stream URLs already fetched, keyed by playlist index.
     */
    private SparseArray<String[]> mMapOfStream;
    private OnChangeTrackListener mOnChangeTrackListener;
    private StreamWorker mStreamWorker;
    private final WaitingStatus mWaitingStatus;

    public TrackGenerator(OnChangeTrackListener onChangeTrackListener) {
        Check.Argument.isNotNull(onChangeTrackListener,"onChangeTrackListener");
        mOnChangeTrackListener=onChangeTrackListener;
        mWaitingStatus=new WaitingStatus();
        mMapOfStream=new SparseArray<>();
        // The shared worker carries no requested permalink. Workers for single requests are
        // created in startWorking.
        mStreamWorker=new StreamWorker(null);
    }

    /**
     * Loads the playlist and selects the track given by its json or permalink.
     */
    public void setMusicData(String json, String perm) {
        boolean checkIsTheSame=false;
        List<PlayListElementModel> storedPlayList=PlayingDAO.getInstance().getPlayListModel();
        // The stored playlist replaces the model only when its permalinks differ, so an unchanged
        // list keeps its cached streams. checkIsTheSame is assigned inside the condition and stays
        // false when mModel was null.
        if(mModel==null || !(checkIsTheSame=checkIsTheSame(mModel,storedPlayList))){
            mModel=storedPlayList;
            mMapOfStream=new SparseArray<>();
        }
        // A permalink given directly wins over the one inside the json.
        if(json!=null && perm==null){
            JPillowObject pillowObject=JPillowObjectsFactory.getPillowObjectFromJson(json);
            perm=pillowObject.getPermalink();
        }
        int newIndex;
        if(perm==null){
            newIndex=-1;
        }else{
            newIndex=findIndexOfPerm(perm);
        }
        // Setting the same list and the same track again does nothing, so no new stream is
        // requested.
        if(!checkIsTheSame || mIndexOfTrack!=newIndex){
            mIndexOfTrack=newIndex;
            // An unknown track is put at the front. Every index then shifts by one, so the stream
            // cache is dropped and the new element becomes index 0.
            if(mIndexOfTrack==-1){
                mModel.add(0,new PlayListElementModel(json,perm));
                mMapOfStream=new SparseArray<>();
                mIndexOfTrack=0;
            }else if(mModel.get(mIndexOfTrack).getJson()==null){
                mModel.get(mIndexOfTrack).setJson(json);
            }
            saveTrackIndex();
            checkIfAllData(json, perm);
        }
    }

    public void reset() {
        mIndexOfTrack=-1;
    }

    private void checkIfAllData(String json, String perm) {
        // Without json the track data is fetched first. The reply reaches onObjectsListReceived on
        // mStreamWorker, which stores the json and then starts resolving.
        if(json==null){
            JPillowManager.getInstance().getTrackData(perm,mStreamWorker);
        }else{
            mStreamWorker.startWorking();
        }
    }

    private int findIndexOfPerm(String perm) {
        int index=0;
        for(PlayListElementModel model:mModel){
            if(perm.equals(model.getPerm())){
                return index;
            }
            index++;
        }
        return -1;
    }

    private static boolean checkIsTheSame(List<PlayListElementModel> first, List<PlayListElementModel> second) {
        // Two empty lists count as different, so an empty stored playlist always replaces the
        // model.
        if(first.size()!=second.size() || (first.size()==0 && second.size()==0)){
            return false;
        }
        int index=0;
        for(PlayListElementModel model:first){
            // Permalinks are compared position by position, so the same entries in another order
            // make a different list.
            if(!model.getPerm().equals(second.get(index).getPerm())){
                return false;
            }
            index++;
        }
        return true;
    }

    private static int getIndexOfPerm(List<PlayListElementModel> playList, String perm) {
        int index=0;
        for (PlayListElementModel model:playList){
            if(model.getPerm().equals(perm)){
                return index;
            }
            index++;
        }
        return -1;
    }

    public interface OnChangeTrackListener{
        void onChangeTrackForStream(String json, String permalink, PlayerStream stream);
    }

    @Override
    public void nextTrack() {
        synchronized (this){
            int beginIndex=mIndexOfTrack;
            mIndexOfTrack++;
            // Moving past the last element wraps to 0; for example, size 3 at index 2 gives 0.
            // With a single element the index wraps onto itself, so no stream is requested, though
            // the index is still saved.
            if(mIndexOfTrack>mModel.size()-1){
                mIndexOfTrack=0;
            }
            if(beginIndex!=mIndexOfTrack){
                mStreamWorker.startWorking();
            }
            saveTrackIndex();
        }
    }

    private void saveTrackIndex() {
        MyPref.getInstance().setIndexOfLastPlaying(mIndexOfTrack);
    }

    @Override
    public void previousTrack() {
        synchronized (this){
            int beginIndex=mIndexOfTrack;
            mIndexOfTrack--;
            // Stepping back from 0 goes to the last element; for example, size 3 gives index 2.
            if(mIndexOfTrack<0){
                mIndexOfTrack=mModel.size()-1;
            }
            if(beginIndex!=mIndexOfTrack){
                mStreamWorker.startWorking();
            }
            saveTrackIndex();
        }
    }

    @Override
    public boolean isFirstTrack() {
        return mIndexOfTrack==0;
    }

    @Override
    public boolean isLastTrack() {
        // Also true once the index is past the end, and false while there is no model.
        return mModel!=null && mIndexOfTrack >= mModel.size() - 1;
    }

    public int getSize() {
        return (mModel==null)?0:mModel.size();
    }

    class StreamWorker implements JPillowListener {
        // The permalink whose stream this worker requested; null for mStreamWorker.
        private final String mRequestedPerm;

        StreamWorker(String requestedPerm){
            mRequestedPerm=requestedPerm;
        }

        public void startWorking(){
            // Set before any lookup, so a reply that arrives meanwhile knows a stream is still
            // owed.
            mWaitingStatus.setWaitingForStream(true);
            PlayListElementModel actualModel=mModel.get(mIndexOfTrack);
            // Cached URLs are used first. Without them a file on disc is tried, then a network
            // request whose worker is bound to this permalink, so the reply is stored at the right
            // index even if the current track has moved on.
            boolean contains=mMapOfStream.get(mIndexOfTrack)!=null;
            if(contains && mWaitingStatus.isWaitingForStream()){
                generateStreamOnline(actualModel);
            }else if(!contains){
                boolean streamOffline = generateStreamOffline(actualModel);
                if (!streamOffline) {
                    StreamGenerator.requestStream(actualModel.getPerm(),new StreamWorker(actualModel.getPerm()));
                }
            }
        }
        private boolean generateStreamOffline(PlayListElementModel actualModel){
            Log.d(TAG,"Track generator "+actualModel.getJson()+" "+actualModel.getPerm());
            String chapterPath= PlayingDAO.getInstance().getPathToChapter(actualModel.getPerm());
            // The file path is the external storage root plus the stored chapter path, with the
            // token removed in checkIfStreamIsSavedOnDisc.
            String externalPath= Environment.getExternalStorageDirectory().toString()+"/" + chapterPath;
            return checkIfStreamIsSavedOnDisc(actualModel, chapterPath, externalPath);
        }

        private boolean checkIfStreamIsSavedOnDisc(PlayListElementModel actualModel, String chapterPath, String externalPath) {
            externalPath= OfflineModel.removeToken(externalPath);
            boolean streamOffline=true;
            // A missing path record or a missing file means the stream must come from the network.
            if(chapterPath==null || !(new File(externalPath)).exists()){
                streamOffline =false;
            } else {
                mOnChangeTrackListener.onChangeTrackForStream(actualModel.getJson(), actualModel.getPerm(),
                        createPlayerStream(new String[]{externalPath}, PlayerStream.TYPE_FILE, actualModel));
                mWaitingStatus.setWaitingForStream(false);
            }
            return streamOffline;
        }

        @NonNull
        private PlayerStream createPlayerStream(String[] stream, int type, PlayListElementModel model) {
            PlayerStream playerStream=new PlayerStream(type,stream);
            try {
                // Only products of type radio are marked stoppable. If the json is absent or fails
                // to parse, the exception is printed and the flag is not set here.
                playerStream.setIsStopAble((JPillowObjectsFactory.parseProduct(model.getJson()).getType()).equals("radio"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return playerStream;
        }

        private void generateStreamOnline(PlayListElementModel model) {
            PlayerStream playerStream=createPlayerStream(mMapOfStream.get(mIndexOfTrack),PlayerStream.TYPE_WEB,model);
            mOnChangeTrackListener.onChangeTrackForStream(model.getJson(),model.getPerm(),playerStream);
            mWaitingStatus.setWaitingForStream(false);
        }

        @Override
        public void onObjectsListReceived(Tags type, List<? extends JPillowObject> objectsList,
                                          boolean hasNextPage) {
            for (JPillowObject pillowObject:objectsList) {
                String objectType=pillowObject.getType();
                if(objectType.equals("playlist")||
                        objectType.equals("single")){
                    String[] streams= StreamGenerator.generateStreamURL(pillowObject);
                    // For mStreamWorker the requested permalink is null, so equals(null) fails for
                    // every element and the reply is skipped. Only workers created for a request
                    // cache streams.
                    int index=getIndexOfPerm(mModel, mRequestedPerm);
                    if(streams==null || streams.length==0 || index==-1){
                        continue;
                    }
                    PlayListElementModel model=mModel.get(index);
                    // Streams are cached even when their track is no longer current, so returning
                    // to that track plays it at once.
                    mMapOfStream.put(index,streams);
                    // The stream is played only if one is still owed and the requested element is
                    // the current one. A reply for a track left behind is only cached.
                    if(mWaitingStatus.isWaitingForStream() && model.getPerm().equals(mModel.get(mIndexOfTrack).getPerm())){
                        mOnChangeTrackListener.onChangeTrackForStream(model.getJson(),model.getPerm(),
                                createPlayerStream(streams,PlayerStream.TYPE_WEB,model));
                        mWaitingStatus.setWaitingForStream(false);
                    }
                }else if(objectType.equals("radio") || objectType.equals("chapter")){
                    // A radio or chapter reply fills the missing json of its element, then
                    // resolution restarts for the current track, and the rest of the list is
                    // ignored.
                    int index=getIndexOfPerm(mModel, pillowObject.getPermalink());
                    if(index!=-1){
                        mModel.get(index).setJson(pillowObject.getJsonObject().toString());
                        mStreamWorker.startWorking();
                        break;
                    }
                }
            }
        }

        @Override
        public void onObjectsListError(Tags type, int errorCode) {
            Log.e(TAG, "requestStream failed " + errorCode);
        }

        @Override
        public boolean isRunning() {
            return true;
        }

    }

    class WaitingStatus{
        /**
         * Locked on every read and write because startWorking and the reply handlers share the
         * flag.
         */
        private Boolean mWaitingForStream=false;

        boolean isWaitingForStream() {
            synchronized (this){
                return mWaitingForStream;
            }
        }

        public void setWaitingForStream(Boolean waiting) {
            synchronized (this){
                mWaitingForStream=waiting;
            }
        }
    }
}

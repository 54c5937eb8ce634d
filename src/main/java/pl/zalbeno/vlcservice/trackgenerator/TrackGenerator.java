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
    private List<PlayListElementModel> mModel;
    private int mIndexOfTrack;
    private SparseArray<String[]> mMapOfStream;
    private OnChangeTrackListener mOnChangeTrackListener;
    private StreamWorker mStreamWorker;
    private final WaitingStatus mWaitingStatus;

    public TrackGenerator(OnChangeTrackListener onChangeTrackListener) {
        Check.Argument.isNotNull(onChangeTrackListener,"onChangeTrackListener");
        mOnChangeTrackListener=onChangeTrackListener;
        mWaitingStatus=new WaitingStatus();
        mMapOfStream=new SparseArray<>();
        mStreamWorker=new StreamWorker();
    }

    /**
     * Loads the playlist and selects the track given by its json or permalink.
     */
    public void setMusicData(String json, String perm) {
        boolean checkIsTheSame=false;
        List<PlayListElementModel> tempModel=PlayingDAO.getInstance().getPlayListModel();
        if(mModel==null || !(checkIsTheSame=checkIsTheSame(mModel,tempModel))){
            mModel=tempModel;
            mMapOfStream=new SparseArray<>();
        }
        if(json!=null && perm==null){
            JPillowObject temp=JPillowObjectsFactory.getPillowObjectFromJson(json);
            perm=temp.getPermalink();
        }
        int indexTemp;
        if(perm==null){
            indexTemp=-1;
        }else{
            indexTemp=findIndexOfPerm(perm);
        }
        if(!checkIsTheSame || mIndexOfTrack!=indexTemp){
            mIndexOfTrack=indexTemp;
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
        if(json==null){
            JPillowManager.getInstance().getTrackData(perm,mStreamWorker);
        }else{
            mStreamWorker.startWorking();
        }
    }

    private int findIndexOfPerm(String perm) {
        int loop=0;
        for(PlayListElementModel model:mModel){
            if(perm.equals(model.getPerm())){
                return loop;
            }
            loop++;
        }
        return -1;
    }

    private static boolean checkIsTheSame(List<PlayListElementModel> first, List<PlayListElementModel> second) {
        if(first.size()!=second.size() || (first.size()==0 && second.size()==0)){
            return false;
        }
        int temp=0;
        for(PlayListElementModel model:first){
            if(!model.getPerm().equals(second.get(temp).getPerm())){
                return false;
            }
            temp++;
        }
        return true;
    }

    private static int getIndexOfPerm(List<PlayListElementModel> first, String perm) {
        int temp=0;
        for (PlayListElementModel model:first){
            if(model.getPerm().equals(perm)){
                return temp;
            }
            temp++;
        }
        return -1;
    }

    public interface OnChangeTrackListener{
        void onChangeTrackForStream(String stringStream, String urlJson, PlayerStream playerStream);
    }

    @Override
    public void nextTrack() {
        synchronized (this){
            int beginIndex=mIndexOfTrack;
            mIndexOfTrack++;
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
        return mModel!=null && mIndexOfTrack >= mModel.size() - 1;
    }

    public int getSize() {
        return (mModel==null)?0:mModel.size();
    }

    class StreamWorker implements JPillowListener {
        public void startWorking(){
            mWaitingStatus.setWaitingForStream(true);
            PlayListElementModel actualModel=mModel.get(mIndexOfTrack);
            boolean contains=mMapOfStream.get(mIndexOfTrack)!=null;
            if(contains && mWaitingStatus.isWaitingForStream()){
                generateStreamOnline(actualModel);
            }else if(!contains){
                boolean streamOffline = generateStreamOffline(actualModel);
                if (!streamOffline) {
                    StreamGenerator.requestStream(actualModel.getPerm(),this);
                }
            }
        }
        private boolean generateStreamOffline(PlayListElementModel actualModel){
            Log.d(TAG,"Track generator "+actualModel.getJson()+" "+actualModel.getPerm());
            String temp= PlayingDAO.getInstance().getPathToChapter(actualModel.getPerm());
            String externalPath= Environment.getExternalStorageDirectory().toString()+"/" + temp;
            return checkIfStreamIsSavedOnDisc(actualModel, temp, externalPath);
        }

        private boolean checkIfStreamIsSavedOnDisc(PlayListElementModel actualModel, String temp, String externalPath) {
            externalPath= OfflineModel.removeToken(externalPath);
            boolean streamOffline=true;
            if(temp==null || !(new File(externalPath)).exists()){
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
            PlayerStream temp=new PlayerStream(type,stream);
            try {
                temp.setIsStopAble((JPillowObjectsFactory.parseProduct(model.getJson()).getType()).equals("radio"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return temp;
        }

        private void generateStreamOnline(PlayListElementModel model) {
            PlayerStream tempStream=createPlayerStream(mMapOfStream.get(mIndexOfTrack),PlayerStream.TYPE_WEB,model);
            mOnChangeTrackListener.onChangeTrackForStream(model.getJson(),model.getPerm(),tempStream);
            mWaitingStatus.setWaitingForStream(false);
        }

        @Override
        public void onObjectsListReceived(Tags type, List<? extends JPillowObject> objectsList,
                                          boolean hasNextPage) {
            for (JPillowObject tempProduct:objectsList) {
                String tempType=tempProduct.getType();
                if(tempType.equals("playlist")||
                        tempType.equals("single")){
                    String[] temp= StreamGenerator.generateStreamURL(tempProduct);
                    if(temp==null || temp.length==0){
                        continue;
                    }
                    PlayListElementModel model=mModel.get(mIndexOfTrack);
                    mMapOfStream.put(mIndexOfTrack,temp);
                    if(mWaitingStatus.isWaitingForStream()){
                        mOnChangeTrackListener.onChangeTrackForStream(model.getJson(),model.getPerm(),
                                createPlayerStream(temp,PlayerStream.TYPE_WEB,model));
                        mWaitingStatus.setWaitingForStream(false);
                    }
                }else if(tempType.equals("radio") || tempType.equals("chapter")){
                    int index=getIndexOfPerm(mModel, tempProduct.getPermalink());
                    if(index!=-1){
                        mModel.get(index).setJson(tempProduct.getJsonObject().toString());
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

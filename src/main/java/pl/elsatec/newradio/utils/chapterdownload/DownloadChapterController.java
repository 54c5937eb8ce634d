/*
 * Runs chapter downloads through the Android DownloadManager and reports every state change as an
 * ACTION_DOWNLOAD_CHAPTER_RETURN_STATUS broadcast. Requests arrive either as direct calls or as
 * broadcasts built by the static send helpers. The inner receiver dispatches those broadcasts only
 * after register(), and unregister() must later be called on the same Context. A start adds a unit
 * to the shared container, asks StreamGenerator for a stream, and hands the first URL to the
 * unit's state controller. The id that startDownload stores on the unit later links the
 * DownloadManager completion back to it. Removing a chapter deletes its database row, its file and
 * any parent folders left empty.
 */
package pl.elsatec.newradio.utils.chapterdownload;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import java.io.File;
import java.util.List;

import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.StreamGenerator;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.utils.Check;

/**
 * jezeli podczas usuwania z bazy mamy ostatni podcast w folderze to trzeba folder usunac
 */
public class DownloadChapterController {
    private static final String TAG = Debug.getClassTag(DownloadChapterController.class);
    /**
     * Codes 0 to 4 and the negative codes follow a unit's download lifecycle. Codes from 100 up
     * are per-chapter notices such as progress or the answer to a status query. All of them travel
     * in EXTRA_DOWNLOAD_STATUS.
     */
    public static final int STATUS_NO_DOWNLOADING = 0;
    public static final int STATUS_STARTED_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_SUCCESSFUL_DOWNLOAD = 3;
    public static final int STATUS_CANCEL_DOWNLOAD = 4;
    public static final int STATUS_UNNOWN = -1;
    public static final int STATUS_FAIL_TO_DOWNLOAD = -2;
    public static final int STATUS_FAIL_TO_START_DOWNLOAD_INCORRECT_DATA = -3;
    public static final int STATUS_CHAPTER_UPDATE_DOWNLOADING_PROGRESS = 100;
    public static final int STATUS_CHAPTER_NOT_DOWNLOADING = 101;
    public static final int STATUS_CHAPTER_REMOVED = 102;
    public static final int STATUS_CHAPTER_CLICK_DOWNLOADING = 103;


    /**
     * These strings serve both as intent actions and as filter keys, so senders and this receiver
     * must use the same constants. The private ones are only ever built by this class's own
     * helpers.
     */
    public static final String ACTION_DOWNLOAD_CHAPTER_CANCEL = "ACTION_DOWNLOAD_CHAPTER_CANCEL";
    public static final String ACTION_DOWNLOAD_CHAPTER_RETURN_STATUS = "ACTION_DOWNLOAD_CHAPTER_RETURN_STATUS";
    public static final String ACTION_DOWNLOAD_CHAPTER_GET_STATUS_OF_CHAPTER = "ACTION_DOWNLOAD_CHAPTER_GET_STATUS_OF_CHAPTER";
    private static final String ACTION_DOWNLOAD_CHAPTER_GET_STATUS="ACTION_DOWNLOAD_CHAPTER_GET_STATUS";
    public static final String ACTION_DOWNLOAD_CHAPTER_START = "ACTION_DOWNLOAD_CHAPTER_START";
    private static final String ACTION_DELETE_CHAPTER_OFFLINE = "ACTION_DELETE_CHAPTER_OFFLINE";
    private static final String ACTION_SET_REFRESHING_STATUS="ACTION_SET_REFRESHING_STATUS";


    public static final String EXTRA_CHAPTER="EXTRA_CHAPTER";
    public static final String EXTRA_CHAPTER_PARENT="EXTRA_CHAPTER_PARENT";
    public static final String EXTRA_CHAPTER_DOWNLOAD_PROGRESS="EXTRA_CHAPTER_DOWNLOAD_PROGRESS";
    public static final String EXTRA_DOWNLOAD_STATUS="EXTRA_DOWNLOAD_STATUS";
    private static final String EXTRA_REFRESH_STATUS="EXTRA_REFRESH_STATUS";


    /**
     * This one receiver instance is registered under all six filters in register().
     */
    private DownloadBroadcastReceiver mDownloadBroadcastReceiver=new DownloadBroadcastReceiver();
    private DownloadChapterContainer mDownloadChapterContainer;
    private final Context mContext;
    private final DownloadChapterRefreshWorker mDownloadChapterRefreshWorker;


    public DownloadChapterController(Context context){
        Check.Argument.isNotNull(context,"context");
        mContext=context;
        mDownloadChapterContainer =new DownloadChapterContainer(this);
        mDownloadChapterRefreshWorker=new DownloadChapterRefreshWorker(this, (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE));
    }


    public void downloadChapter(JPillowObject parentObject,Chapter chapter) {
        // A null parent or chapter ends with the incorrect-data broadcast. With a null chapter the
        // intent has no EXTRA_CHAPTER, so listeners receive a null chapter.
        if (parentObject == null || chapter == null) {
            sendStatus(STATUS_FAIL_TO_START_DOWNLOAD_INCORRECT_DATA,chapter);
            return;
        }
        // If the chapter is already in the container, this unit is not the stored one. The
        // broadcasts below still name the chapter, but the DOWNLOADING status is set on the
        // unstored copy.
        DownloadChapterUnit downloadChapterUnit=mDownloadChapterContainer.addNowDownload(parentObject,chapter);
        // STARTED is broadcast first, then DOWNLOADING is stored and broadcast, so listeners get
        // two status intents for each start.
        sendStatus(STATUS_STARTED_DOWNLOADING, downloadChapterUnit);
        setStatusOfDownloadingChapter(STATUS_DOWNLOADING,downloadChapterUnit);
        final String permalink=chapter.getPermalink();
        // Each request keeps its chapter's permalink, so its stream reaches that chapter's unit.
        StreamGenerator.requestStream(permalink,new JPillowListener() {
            @Override
            public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
                onStreamReceived(permalink, objects);
            }

            @Override
            public void onObjectsListError(Tags objectsType, int errorCode) {

            }

            @Override
            public boolean isRunning() {
                return true;
            }
        });
    }

    /**
     * Walks the container by index and compares permalinks, so it finds the stored controller even
     * when downloadChapter received a duplicate unit.
     */
    private DownloadingChapterStateController findDownloadingController(String permalink) {
        for (int i=0;i<mDownloadChapterContainer.countDownloadingChapter();i++){
            DownloadingChapterStateController controller=mDownloadChapterContainer.getDownloadingChapterStateControllerIndex(i);
            if (controller.getDownloadChapterUnit().getChapter().getPermalink().equals(permalink)){
                return controller;
            }
        }
        return null;
    }

    private void onStreamReceived(String permalink, List<? extends JPillowObject> objects) {
        // Only the first returned object is used. An empty list is logged and nothing else
        // happens.
        if (objects.size()<1){
            Log.e(TAG, "onObjectsListReceived size <0");
            return;
        }
        JPillowObject pillowObject=objects.get(0);

        String[] stream= StreamGenerator.generateStreamURL(pillowObject);
        // When several stream URLs come back, only stream[0] is used. If the chapter has left the
        // container in the meantime, for example after a cancel, the URL is dropped.
        if (stream!=null && stream.length >=1){
            DownloadingChapterStateController downloadingChapterStateController=findDownloadingController(permalink);
            if (downloadingChapterStateController!=null)    {
                downloadingChapterStateController.setState(1,stream[0]);
            }

        }else {
            Log.e(TAG, "onObjectsListReceived stream fail");
        }
    }

    /**
     * Being static, it takes the DownloadManager from MyApplication.getContext() rather than from
     * mContext.
     */
    public static String startDownload(DownloadRequest downloadRequest) {
        DownloadManager downloadmanager = (DownloadManager) MyApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadRequest.getUrl()));
        DownloadChapterUnit downloadChapterUnit=downloadRequest.getDownloadChapterUnit();

        if (downloadRequest.getNotificationDescription()  != null){
            request.setTitle(downloadRequest.getNotificationDescription());
        }else {
            // Without a notification description, no title is set and the download is hidden from
            // the system Downloads UI.
            request.setVisibleInDownloadsUi(false);
        }

        String destinationLocation=downloadRequest.getDestinationLocation();
        // destinationLocation is relative to external storage. For "a/b/c.mp3", the full path is
        // "<storage>/a/b/c.mp3" and the folders created are "<storage>/a/b", before the
        // destination URI is set.
        String fullDestinationLocation=Environment.getExternalStorageDirectory().toString() + "/" + destinationLocation;
        String dirLocation=fullDestinationLocation.substring(0,fullDestinationLocation.lastIndexOf("/"));
        File dirLocationFile=  new File(dirLocation);
        dirLocationFile.mkdirs();


        request.setDestinationUri(Uri.fromFile(new File(fullDestinationLocation)));

        // enqueue returns the id that DownloadManager later puts in EXTRA_DOWNLOAD_ID on
        // completion. Storing it on the unit is what lets downloadComplied and the cancel path
        // find this unit again.
        long downloadID = downloadmanager.enqueue(request);
        downloadChapterUnit.setIdDownload(downloadID);
        // The caller gets the absolute path, not the relative one it passed in.
        return fullDestinationLocation;
    }


    public void register(){
        mContext.registerReceiver(mDownloadBroadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mContext.registerReceiver(mDownloadBroadcastReceiver, new IntentFilter(ACTION_DOWNLOAD_CHAPTER_CANCEL));
        mContext.registerReceiver(mDownloadBroadcastReceiver, new IntentFilter(ACTION_DOWNLOAD_CHAPTER_GET_STATUS_OF_CHAPTER));
        mContext.registerReceiver(mDownloadBroadcastReceiver, new IntentFilter(ACTION_DOWNLOAD_CHAPTER_GET_STATUS));
        mContext.registerReceiver(mDownloadBroadcastReceiver, new IntentFilter(ACTION_DOWNLOAD_CHAPTER_START));
        mContext.registerReceiver(mDownloadBroadcastReceiver, new IntentFilter(ACTION_SET_REFRESHING_STATUS));
    }

    /**
     * One unregisterReceiver call removes the receiver from all six filters. Calling it without a
     * prior register() throws IllegalArgumentException.
     */
    public void unregister(){
        mContext.unregisterReceiver(mDownloadBroadcastReceiver);
    }

    /**
     * DownloadManager.remove stops the transfer and deletes any partial or complete file. The
     * container entry is left untouched here.
     */
    public void cancelDownloadChapter(DownloadChapterUnit downloadChapterUnit) {
        DownloadManager downloadmanager = (DownloadManager)
                mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadmanager.remove(downloadChapterUnit.getIdDownload());
    }


    /**
     * The status is stored on the unit before it is broadcast, so a later GET_STATUS replay in
     * downloadChapterSendStatus repeats it.
     */
    public void setStatusOfDownloadingChapter(int status,DownloadChapterUnit downloadChapterUnit) {
        downloadChapterUnit.setStatus(status);
        sendStatus(status, downloadChapterUnit);
    }

    public DownloadChapterContainer getDownloadChapterContainer() {
        return mDownloadChapterContainer;
    }

    /**
     * Progress rides on the return-status action with code 100, and the value goes in
     * EXTRA_CHAPTER_DOWNLOAD_PROGRESS.
     */
    public void sendChapterProgressStatus(Chapter chapter,int progress){
        Intent intent=createChapterStatusIntent(STATUS_CHAPTER_UPDATE_DOWNLOADING_PROGRESS,chapter);
        intent.putExtra(EXTRA_CHAPTER_DOWNLOAD_PROGRESS,progress);
        mContext.sendBroadcast(intent);
    }

    /**
     * Removal goes by DownloadManager id, not by permalink.
     */
    public void removeUnit(DownloadChapterUnit downloadChapterUnit) {
        mDownloadChapterContainer.removeChapterByIdDownload(downloadChapterUnit.getIdDownload());
    }

    /*
    remove downloaded chapter from hdd and db, also remove folder if last file
    use as a normal method
     */
    public static void removeDownloadedChapter(Chapter chapter) throws Exception {
        removeOfflineChapter(chapter);
    }


    /**
     * Rebroadcasts the stored status of every unit in the container, then asks the refresh worker
     * to refresh the downloading chapters.
     */
    private void downloadChapterSendStatus() {
        for (int i=0;i<mDownloadChapterContainer.countDownloadingChapter();i++){
            sendStatus(mDownloadChapterContainer.getDownloadChapterUnitByIndex(i));
        }

        mDownloadChapterRefreshWorker.refreshDownloadingChapters();
    }

    private void downloadChapterGetStatusOfChapter(Intent intent) throws Exception {
        // The chapter is rebuilt from the JSON in EXTRA_CHAPTER. Only its permalink is used for
        // the lookup, and the reply carries this rebuilt chapter.
        Chapter chapter=new Chapter(intent.getExtras().getString(EXTRA_CHAPTER));
        DownloadChapterUnit downloadChapterUnit=mDownloadChapterContainer.getDownloadChapterUnitByChapterPermalink(chapter.getPermalink());
        int status;
        if (downloadChapterUnit != null){
            status= STATUS_CHAPTER_CLICK_DOWNLOADING;
        }else {
            status= STATUS_CHAPTER_NOT_DOWNLOADING;
        }
        sendStatus(status,chapter);
    }

    private void downloadChapterCanceled(Intent intent) throws Exception {
        // The steps run in this order: the DownloadManager job is removed, CANCEL and then
        // NO_DOWNLOADING are broadcast, and the container entry is dropped last, using the id the
        // unit still holds.
        Chapter chapter=new Chapter(intent.getExtras().getString(EXTRA_CHAPTER));

            DownloadChapterUnit downloadChapterUnit=mDownloadChapterContainer.getDownloadChapterUnitByChapterPermalink(chapter.getPermalink());
            cancelDownloadChapter(downloadChapterUnit);
            sendStatus(STATUS_CANCEL_DOWNLOAD, downloadChapterUnit);
            setStatusOfDownloadingChapter(STATUS_NO_DOWNLOADING,downloadChapterUnit);
            removeChapterByIdDownload(downloadChapterUnit.getIdDownload());
    }

    private void downloadComplied(Intent intent) {
        // A missing id reads as -1. Completions whose id matches no container entry are ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadingChapterStateController downloadingChapterStateController=mDownloadChapterContainer.getDownloadStateController(id);
        if (downloadingChapterStateController!=null){
            downloadingChapterStateController.downloadComplied(intent);
        }
    }

    private void removeChapterByIdDownload(long idDownload) {
        mDownloadChapterContainer.removeChapterByIdDownload(idDownload);
    }

    private static void removeOfflineChapter(Chapter chapter){
        // The path is read before removeOffline runs. The row is removed even when the path is
        // null, and in that case no file is touched.
        String path= PlayingDAO.getInstance().getPathToChapter(chapter);
        PlayingDAO.getInstance().removeOffline(chapter);
        if (path != null){
            // Like startDownload, the stored path is joined to the external storage root.
            path=Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + path;
            File file = new File (path);
            if (file.exists() ==false|| (file.exists() && file.exists())){
                file.delete ();
                removeFolderIfEmpty(path);
            }
        }
    }
    private static void removeFolderIfEmpty(String path){

        // Cuts off the last segment to get the parent folder, so "/s/a/b/c.mp3" gives "/s/a/b".
        String pathReadyToDeleteFolder=path.substring(0,path.lastIndexOf("/"));
        File file=new File(pathReadyToDeleteFolder);
        File[] files=file.listFiles();
        Log.d(TAG, " folder " + pathReadyToDeleteFolder + " " + (files == null ? 0 : files.length));
        // listFiles returns null when the path is not a readable folder, so such a path is left
        // alone. An empty folder is deleted, and the check then moves one level up.
        if (file.exists() && files != null && files.length ==0){
            Log.d(TAG, "remove folder " + pathReadyToDeleteFolder);
            file.delete();
            String deleteName=pathReadyToDeleteFolder.substring(pathReadyToDeleteFolder.lastIndexOf("/") + 1);
            Log.d(TAG, "remove folder if empty" + pathReadyToDeleteFolder + " file name " + deleteName);
            // Recursion stops once the folder named by this literal has been deleted. For
            // "/s/X/b/c.mp3", where X is that literal, an empty "b" and then an empty "X" are
            // deleted, and "/s" is kept.
            if (!deleteName.equals("Norrelor")){
                removeFolderIfEmpty(pathReadyToDeleteFolder);
            }
        }
    }


    private void sendStatus(int status,Chapter chapter){
        mContext.sendBroadcast(createChapterStatusIntent(status,chapter));
    }

    public void sendStatus(int status, DownloadChapterUnit downloadChapterUnit) {
        sendStatus(status,downloadChapterUnit.getChapter());
    }

    /**
     * Uses the unit's stored status, which setStatusOfDownloadingChapter keeps current.
     */
    private void sendStatus(DownloadChapterUnit downloadChapterUnit){
        sendStatus(downloadChapterUnit.getStatus(),downloadChapterUnit);
    }

    /**
     * The chapter is sent as JSON from getJsonObject(), which DownloadChapterBroadcastReceiver
     * parses back with parseProduct. A null chapter leaves EXTRA_CHAPTER out.
     */
    private Intent createChapterStatusIntent(int status, Chapter chapter) {
        Intent intent=new Intent();
        intent.setAction(ACTION_DOWNLOAD_CHAPTER_RETURN_STATUS);
        if (chapter != null){
            intent.putExtra(EXTRA_CHAPTER, chapter.getJsonObject().toString());
        }
        intent.putExtra(EXTRA_DOWNLOAD_STATUS,status);
        return intent;
    }




    public static void sendCancelDownloadChapterCommand(Chapter chapter, Context context) {
        Intent intent=new Intent();
        intent.setAction(ACTION_DOWNLOAD_CHAPTER_CANCEL);
        intent.putExtra(EXTRA_CHAPTER, chapter.getJsonObject().toString());
        context.sendBroadcast(intent);
    }

    public static void sendDownloadChapter(String parent,String chapter, Context context) {
        Intent intent=new Intent();
        intent.setAction(ACTION_DOWNLOAD_CHAPTER_START);
        intent.putExtra(EXTRA_CHAPTER, chapter);
        intent.putExtra(EXTRA_CHAPTER_PARENT, parent);
        context.sendBroadcast(intent);
    }
    /**
     * Each object is sent as its toString(), which the START branch of the receiver parses with
     * getPillowObjectFromJson.
     */
    public static void sendDownloadChapter(JPillowObject parentObject,Chapter chapter, Context context) {
        String parent=parentObject.toString();
        String chapterString=chapter.toString();
        sendDownloadChapter(parent, chapterString, context);
    }


    public static void sendGetStatusOfChapter(Chapter chapter, Context context) {
        Intent intent=new Intent();
        intent.setAction(ACTION_DOWNLOAD_CHAPTER_GET_STATUS_OF_CHAPTER);
        intent.putExtra(EXTRA_CHAPTER, chapter.getJsonObject().toString());
        context.sendBroadcast(intent);
    }
    public static void sendGetStatus(Context context) {
        Intent intent=new Intent();
        intent.setAction(ACTION_DOWNLOAD_CHAPTER_GET_STATUS);
        context.sendBroadcast(intent);
    }
    public static void sendRefreshingStatus(Context context, boolean refreshStatus) {
        Intent intent=new Intent();
        intent.setAction(ACTION_SET_REFRESHING_STATUS);
        intent.putExtra(EXTRA_REFRESH_STATUS, refreshStatus);
        context.sendBroadcast(intent);
    }


    /**
     * Sends each registered action to its handler and ignores actions that match no branch. Any
     * exception, for example from malformed JSON extras, is caught and printed, so the broadcast
     * ends without crashing.
     */
    class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG,  "onReceive" + intent.getAction());
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    downloadComplied(intent);
                }else if (intent.getAction().equals(ACTION_DOWNLOAD_CHAPTER_CANCEL)) {
                    downloadChapterCanceled(intent);
                }else if (intent.getAction().equals(ACTION_DOWNLOAD_CHAPTER_START)) {
                    // If either parse yields null, downloadChapter answers with the incorrect-data
                    // status instead of starting.
                    Chapter chapter= (Chapter) JPillowObjectsFactory.getPillowObjectFromJson(intent.getExtras().getString(EXTRA_CHAPTER));
                    String jsonParent= intent.getExtras().getString(EXTRA_CHAPTER_PARENT);
                    JPillowObject parentObject=JPillowObjectsFactory.getPillowObjectFromJson(jsonParent);
                    downloadChapter(parentObject, chapter);
                }else if (intent.getAction().equals(ACTION_DOWNLOAD_CHAPTER_GET_STATUS_OF_CHAPTER)) {
                    downloadChapterGetStatusOfChapter(intent);
                }
                else if (intent.getAction().equals(ACTION_DOWNLOAD_CHAPTER_GET_STATUS)) {
                    downloadChapterSendStatus();
                }else if (intent.getAction().equals(ACTION_SET_REFRESHING_STATUS)) {
                    // A missing refresh extra counts as false.
                    mDownloadChapterRefreshWorker.setRefreshStatus(intent.getBooleanExtra(EXTRA_REFRESH_STATUS,false));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

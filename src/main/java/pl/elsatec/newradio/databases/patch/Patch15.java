/*
 * Migration to version 15 that turns offline entries whose stored file path starts with a dot into
 * absolute paths. It reads all offline models through the database handed in by the upgrade. Each
 * new path is built from the chapter JSON's podcast permalink, the entry permalink and the old
 * path, then written back with PlayingDAO.
 */
package pl.elsatec.newradio.databases.patch;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import com.belmelio.www.jpillow.model.Chapter;

import pl.elsatec.newradio.databases.playing.OfflineModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.utils.PathCreater;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public final class Patch15 implements SQLPatch{

    String TAG = Debug.getClassTag(Patch15.class);

    @Override
    public int getDbVersion() {
        return 15;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        requestUpdateOffline(db);
    }

    /**
     * Rewrites relative file paths of offline chapters to absolute ones
     */
    private  void requestUpdateOffline(SQLiteDatabase db) {
        try{
            Log.d(TAG,"requestUpdateOffline");
            // Works on the db passed in by onUpgrade rather than reopening the helper in the
            // middle of the upgrade.
            SparseArray<OfflineModel> models = PlayingDAO.getAllOfflineModels(db);
            for(int i=0; i<models.size();i++){
                OfflineModel model = models.valueAt(i);
                Log.d(TAG,"Update" + model.getFileUrl() + " ");
                    //relative path
                if(model.getFileUrl().charAt(0)=='.') {
                    //proper path to file
                    Chapter chapter = new Chapter(model.getJson());
                    String fixedAbsolutePath = PathCreater.createPathToFile(chapter.getPodcastPermalink(), model.getPermalink(), model.getFileUrl());
                    model.setFileUrl(fixedAbsolutePath);
                    PlayingDAO.updateOffline(model,db);
                    Log.d(TAG,"Update" + model.getFileUrl() + " " + fixedAbsolutePath);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

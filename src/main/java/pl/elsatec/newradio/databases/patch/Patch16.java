/*
 * Migration to version 16 that deletes offline entries whose stored path does not point to an
 * existing file. When upgrading from below 15, it runs after Patch15's path rewrite, because
 * onUpgrade applies patches in ascending order.
 */
package pl.elsatec.newradio.databases.patch;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;

import pl.elsatec.newradio.databases.playing.OfflineModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public final class Patch16 implements SQLPatch{

    String TAG = Debug.getClassTag(Patch16.class);

    @Override
    public int getDbVersion() {
        return 16;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        removeOfflineChaptersWithoutFile(db);
    }

    /**
     * Remove offline chapters without file
     */
    private  void removeOfflineChaptersWithoutFile(SQLiteDatabase db) {
        try{
            Log.d(TAG,"removeOfflineChaptersWithoutFile");
            SparseArray<OfflineModel> models = PlayingDAO.getAllOfflineModels(db);
            for(int i=0; i<models.size();i++){
                OfflineModel model = models.valueAt(i);
                // A null path makes this constructor throw, and the catch then ends the loop for
                // all remaining entries.
                File file = new File(model.getFileUrl());
                if(!file.exists()){
                    PlayingDAO.removeOffline(model,db);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

/*
 * Mutable holder that pairs an Android Context with an int id; until the setters run, the context
 * stays null and the id 0.
 */
package pl.zalbeno.vlcservice.data;

import android.content.Context;

public class RemoteMediaInitData {

    private Context mContext;
    private int mRemoteId;

    public void setContext(Context context){
        this.mContext = context;
    }

    public void setRemoteId(int remoteId){
        this.mRemoteId = remoteId;
    }

    public Context getContext(){
        return mContext;
    }

    public int getRemoteId(){
        return mRemoteId;
    }
}

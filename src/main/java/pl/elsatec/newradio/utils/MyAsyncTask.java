/*
 * Runs a listener's inBackground work on an AsyncTask worker thread, then hands its Boolean result
 * to the listener's onExecute on the main thread.
 */
package pl.elsatec.newradio.utils;

import android.app.Activity;
import android.os.AsyncTask;

public class MyAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private Activity activity;
    private IMyAsyncTaskWith listener;

    /**
     * The listener must be non-null, because both callbacks call it without checking.
     */
    public MyAsyncTask(Activity activity, IMyAsyncTaskWith listener){
        this.activity = activity;
        this.listener = listener;
    }
    public MyAsyncTask(Activity activity, IMyAsyncTaskWith listener, boolean showProgress){
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return listener.inBackground();
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        listener.onExecute(result);
    }
}

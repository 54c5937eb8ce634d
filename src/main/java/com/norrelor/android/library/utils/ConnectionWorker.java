/*
 * Checks on a background thread whether a URL can be reached by opening a GET connection, then
 * tells a listener on the main thread whether the device looks online. isWorking is set true when
 * the work starts and false when the result is delivered, so callers can read it while a check is
 * running. setWorking lets callers change the flag directly.
 */
package com.norrelor.android.library.utils;

import android.os.AsyncTask;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class ConnectionWorker extends AsyncTask<String, Void, Boolean> {
    /**
     * 5000 ms, used for both the connect and the read timeout.
     */
    private static final int TIME_OUT_TIME = 5 * 1000;
    private final ConnectionWorkerListener mConnectionWorkerListener;
    boolean isWorking;

    public ConnectionWorker(ConnectionWorkerListener connectionWorkerListener) {
        mConnectionWorkerListener = connectionWorkerListener;
    }

    public boolean isWorking() {
        return isWorking;
    }

    public void setWorking(boolean working) {
        isWorking = working;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        try {
            isWorking = true;
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(TIME_OUT_TIME);
            urlConnection.setConnectTimeout(TIME_OUT_TIME);
            urlConnection.setRequestMethod("GET");
            // Success is judged only by the connection opening; the response code is never read,
            // so any HTTP status, including errors, reports online.
            urlConnection.connect();
        } catch (Exception e) {
            e.printStackTrace();
            // A timeout, a failed host lookup or a refused connection counts as offline. Any other
            // failure, such as a malformed URL, still reports online.
            return e instanceof SocketTimeoutException || e instanceof UnknownHostException
                    || e instanceof ConnectException ? Boolean.FALSE : Boolean.TRUE;
        } finally {
            if (urlConnection != null) {
                // Runs on both the success and the failure path, so the connection is closed
                // either way.
                urlConnection.disconnect();
            }
        }
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean online) {
        super.onPostExecute(online);
        // Cleared before the callback runs, so isWorking reads false inside it.
        isWorking = false;
        try {
            // With no listener the result is dropped.
            if (mConnectionWorkerListener == null)
                return;
            // Never null, because doInBackground returns only TRUE or FALSE.
            if (online) {
                mConnectionWorkerListener.onConnectionSuccess();
            } else {
                mConnectionWorkerListener.onConnectionFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ConnectionWorkerListener {
        void onConnectionSuccess();

        void onConnectionFailed();

    }
}

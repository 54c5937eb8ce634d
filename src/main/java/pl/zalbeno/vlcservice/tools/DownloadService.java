package pl.zalbeno.vlcservice.tools;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import pl.zalbeno.musicplayer.diagnostic.Log;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadService extends IntentService {

    private static final String TAG = "DownloadService";
    private static final String DOWNLOAD_SERVICE_URL = "DOWNLOAD_SERVICE_URL";
    private static final String DOWNLOAD_SERVICE_RECEIVER = "DOWNLOAD_SERVICE_RECEIVER";
    private static final String DOWNLOAD_SERVICE_FILE_OUTPUT = "DOWNLOAD_SERVICE_FILE_OUTPUT";
    public static final String DATA_PROGRESS = "DATA_PROGRESS";
    public static final int UPDATE_PROGRESS = 123;
    /**
     * Set by the stop broadcast; downloadFile checks it before each read.
     */
    private volatile boolean mDownloadInterrupted;
    private StopDownloadAction mStopDownloadAction;
    private String mURL;
    private String mFileName;
    private static final String STOP_DOWNLOAD_ACTION = "STOP_DOWNLOAD_ACTION";
    private ResultReceiver mResultReceiver;
    /**
     * Highest whole percent already sent; progress is reported only when it rises.
     */
    private int mProgress;

    public DownloadService() {
        super("DownloadService");
        mStopDownloadAction = new StopDownloadAction();
    }

    static public Intent createDownloadServiceIntent(String fileURL, String fileName, ResultReceiver resultReceiver, Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DOWNLOAD_SERVICE_URL, fileURL);
        intent.putExtra(DOWNLOAD_SERVICE_RECEIVER, resultReceiver);
        intent.putExtra(DOWNLOAD_SERVICE_FILE_OUTPUT, fileName);
        return intent;
    }

    /**
     * Function downloads file from web and save it in internal memory.
     *Function checks before each read whether the download was interrupted (@link mDownloadInterrupted)
     * @param intent The value passed to {@link
     *               Context#startService(Intent)}.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        initValues(intent);
        // Cleared for each request, so a stop sent during an earlier download does not cancel this
        // one.
        mDownloadInterrupted = false;
        mProgress = 0;
        // The stop receiver is registered only while this request runs; it is unregistered after
        // the try, including when an IOException is caught.
        registerReceiver(mStopDownloadAction, new IntentFilter(STOP_DOWNLOAD_ACTION));
        try {
            Log.i(TAG, mURL + " " + mFileName);
            URLConnection urlConnection = connectToURL();
            // Goes to app-private internal storage; MODE_PRIVATE replaces an existing file of the
            // same name.
            try (InputStream input = new BufferedInputStream(urlConnection.getInputStream());
                 FileOutputStream output = openFileOutput(mFileName, Context.MODE_PRIVATE)) {
                downloadFile(input, output, urlConnection);
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

        unregisterReceiver(mStopDownloadAction);

    }

    /**
     * Takes data from input stream and copy it to output stream.
     *Every iteration checks @link mDownloadInterrupted.
     * @param input in
     * @param output out
     * @param urlConnection url connection
     * @throws IOException
     */
    private void downloadFile(InputStream input, FileOutputStream output, URLConnection urlConnection) throws IOException {
        byte data[] = new byte[1024];
        int count;
        long total = 0;

        // This is -1 when the server sends no length; the percentage is then negative and no
        // progress is ever sent.
        int fileSize = urlConnection.getContentLength();
        Log.i(TAG, "StartDownload. URL" + mURL + " " + mDownloadInterrupted + " " + this);
        // The flag is checked before each read, so a stop takes effect after at most one more 1 KB
        // chunk, and the partial file stays.
        while (!mDownloadInterrupted && (count = input.read(data)) != -1) {
            total += count;
            progressChange(total, fileSize);
            output.write(data, 0, count);
        }
        Log.i(TAG, "EndDownload");
        output.flush();
    }

    /**
     * Send only info about integer part if downloading process.
     * @param total data to send.
     * @param fileSize total file size
     */
    private void progressChange(long total, int fileSize) {
        // Float math gives whole percents, e.g. 512000 of 2048000 bytes gives 25.
        int percent = (int) ((float) total * 100 / (float) fileSize);
        if (percent > mProgress) {
            mProgress = percent;
            sendProgress();
        }
    }

    /**
     * Send progres to the result receiver
     */
    private void sendProgress() {
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_PROGRESS, mProgress);
        mResultReceiver.send(UPDATE_PROGRESS, bundle);
    }

    /**
     * Open url connection
     * @return url connection
     * @throws IOException
     */
    private URLConnection connectToURL() throws IOException {
        URL url = new URL(mURL);
        URLConnection connection = url.openConnection();
        connection.connect();
        return connection;
    }

    /**
     * Reads data from intent
     * @param intent intent
     */
    private void initValues(Intent intent) {
        mURL = intent.getStringExtra(DOWNLOAD_SERVICE_URL);
        mFileName = intent.getStringExtra(DOWNLOAD_SERVICE_FILE_OUTPUT);
        // The receiver must come with the intent, since sendProgress calls it directly.
        mResultReceiver = intent.getParcelableExtra(DOWNLOAD_SERVICE_RECEIVER);
    }

    /**
     * Returns broadcast message to stop downloading
     * @return stop download intent
     */
    static public Intent creteStopDownloadIntent() {
        return new Intent(STOP_DOWNLOAD_ACTION);
    }

    /**
     * Broadcast receiver that stops the running download
     */
    class StopDownloadAction extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mDownloadInterrupted = true;
            Log.i(TAG, "StopDownloadAction");
        }
    }
}

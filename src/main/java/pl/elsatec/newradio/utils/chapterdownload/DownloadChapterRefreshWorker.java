/*
 * Polls Android's DownloadManager for every chapter the controller's container lists as
 * downloading, and reports each one's progress as a whole percentage through the controller.
 * setRefreshStatus starts or stops the loop. RefreshRunnable does one refresh and then posts
 * itself again after a second, so refreshes keep running until the runnable is removed. mIsRunning
 * tracks whether a post is pending, so a repeated start never queues a second loop.
 */
package pl.elsatec.newradio.utils.chapterdownload;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;

import com.belmelio.www.jpillow.model.Chapter;

import java.util.HashMap;
import java.util.Map;

import pl.zalbeno.musicplayer.diagnostic.Debug;

public class DownloadChapterRefreshWorker {
    private static final String TAG = Debug.getClassTag(DownloadChapterRefreshWorker.class);

    Handler mHandler;
    private final DownloadChapterController mDownloadChapterController;
    private final DownloadManager mDownloadManager;
    private RefreshRunnable mRefreshRunnable;
    private boolean mRefreshStatus;
    private boolean mIsRunning;

    public DownloadChapterRefreshWorker(DownloadChapterController downloadChapterController, DownloadManager downloadManager) {
        // The no-argument Handler binds to the looper of the constructing thread, so this object
        // must be built on a thread with a Looper, and every refresh runs on that thread.
        mHandler = new Handler();
        mRefreshRunnable = new RefreshRunnable();
        mIsRunning = false;
        mDownloadChapterController = downloadChapterController;
        mDownloadManager = downloadManager;
    }

    public void refreshDownloadingChapters() {
        DownloadChapterContainer container = mDownloadChapterController.getDownloadChapterContainer();

        Map<Chapter, Long> chapters = new HashMap<>();

        for (int i = 0; i < container.countDownloadingChapter(); i++) {
            DownloadChapterUnit downloadChapterUnit = container.getDownloadChapterUnitByIndex(i);
            chapters.put(downloadChapterUnit.getChapter(), downloadChapterUnit.getIdDownload());
        }

        // The container's count is read again on each pass, and each unit is fetched by index.
        for (int i = 0; i < container.countDownloadingChapter(); i++) {
            // A query filtered by one download id returns at most one row.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(container.getDownloadChapterUnitByIndex(i).getIdDownload());
            Cursor cursor = mDownloadManager.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int downloadedBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    // A zero byte count or an unknown total of zero or less gives 0, which also
                    // avoids dividing by zero; for example, 512 of 2048 bytes gives 0.25 * 100, so
                    // 25, and the int cast truncates, so 2047 of 2048 bytes gives 99.
                    int progressPercent = downloadedBytes == 0 || totalBytes <= 0 ? 0 : (int) ((float) downloadedBytes / (float) totalBytes * 100);
                    mDownloadChapterController.sendChapterProgressStatus(container.getDownloadChapterUnitByIndex(i).getChapter(), progressPercent);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
    }

    public void setRefreshStatus(boolean refreshStatus) {
        mRefreshStatus = refreshStatus;
        // Only a change of state acts: starting while running, or stopping while stopped, just
        // stores the flag.
        if (mRefreshStatus && !mIsRunning) {
            mIsRunning = true;
            mHandler.post(mRefreshRunnable);
        } else if (!mRefreshStatus && mIsRunning) {
            mIsRunning = false;
            // Removing the pending post ends the loop, because the runnable is the only thing that
            // reposts itself.
            mHandler.removeCallbacks(mRefreshRunnable);
        }
    }

    class RefreshRunnable implements Runnable {

        private static final long DELAY_OF_REFRESH = 1000L;

        @Override
        public void run() {
            refreshDownloadingChapters();
            // Posting again after the refresh keeps a one-second gap after each refresh ends,
            // rather than a fixed rate.
            mHandler.postDelayed(mRefreshRunnable, DELAY_OF_REFRESH);
        }
    }

}

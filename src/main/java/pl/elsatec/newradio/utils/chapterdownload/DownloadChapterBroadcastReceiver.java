/*
 * Base receiver for the status broadcasts that DownloadChapterController sends. It accepts only
 * the return-status action, rebuilds the chapter from its JSON extra, and hands the chapter, the
 * status code and the raw intent to the subclass hook. Subclasses still have to be registered with
 * a filter for getAction().
 */
package pl.elsatec.newradio.utils.chapterdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

public abstract class DownloadChapterBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION = DownloadChapterController.ACTION_DOWNLOAD_CHAPTER_RETURN_STATUS;

    public static String getAction() {
        return ACTION;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION)){
            String jsonChapter=intent.getStringExtra(DownloadChapterController.EXTRA_CHAPTER);
            Chapter chapter=null;
            if (jsonChapter != null){
                chapter = (Chapter) JPillowObjectsFactory.parseProduct(jsonChapter);
            }
            // The chapter stays null when the extra is absent, as in the incorrect-data reply for
            // a null chapter. A missing status extra reads as STATUS_UNNOWN (-1).
            receivedInfoFromDownloadController(chapter, intent.getIntExtra(DownloadChapterController.EXTRA_DOWNLOAD_STATUS, DownloadChapterController.STATUS_UNNOWN), intent);
        }

    }

    abstract public void receivedInfoFromDownloadController(Chapter chapter, int returnStatus, Intent intent);
}

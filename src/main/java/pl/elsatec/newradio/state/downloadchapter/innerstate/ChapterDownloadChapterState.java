/*
 * Starts the audio download of a chapter and, once the system DownloadManager reports it
 * successful, records the file as playable offline and hands over to the logo step. resume expects
 * the stream URL as its first parameter. It builds a destination path from the parent's permalink,
 * the chapter name, the publication date and that URL, stores the path on the shared unit, and
 * queues the request. downloadComplied later looks up the unit's download id to check the outcome.
 */
package pl.elsatec.newradio.state.downloadchapter.innerstate;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.PathCreater;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterRequestBuilder;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterUnit;
import pl.elsatec.newradio.utils.chapterdownload.DownloadRequest;

public class ChapterDownloadChapterState extends DownloadChapterState {
    private String mStreamURL;

    protected ChapterDownloadChapterState(DownloadingChapterStateController downloadingChapterStateController) {
        super(DownloadChapterStateFactory.STATE_DOWNLOAD_CHAPTER, downloadingChapterStateController);
    }


    @Override
    public void resume(Object... params) {
        // params[0] must be a String URL; an empty params array throws
        // ArrayIndexOutOfBoundsException.
        DownloadChapterUnit unit = mDownloadingChapterStateController.getDownloadChapterUnit();
        String destination = PathCreater.createDirectToFile(unit.getParentObject().getPermalink(),
                unit.getChapter().getName(), getUnit().getChapter().getPublished(),
                (String) params[0]);
        getUnit().setFileUrl(destination);
        DownloadRequest request = new DownloadChapterRequestBuilder()
                .createNewRegest()
                .addDestinationLocation(destination)
                .addNottificationDescription(MyApplication.getContext()
                        .getString(R.string.offline_playing_download_title, unit.getChapter().getName()))
                .addUnit(unit)
                .addURL((String) params[0])
                .build();
        // Kept for downloadComplied, which stores it with the offline entry alongside the local
        // file path.
        mStreamURL = (String) params[0];
        DownloadChapterController.startDownload(request);
    }

    @Override
    public void downloadComplied(Intent intent) {
        DownloadManager manager = (DownloadManager) MyApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = manager.query(new DownloadManager.Query().setFilterById(getUnit().getIdDownload()));
        // If the query finds no row or the status is not successful, the state does not change, so
        // the chain stops here with no status sent.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            if (c.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                PlayingDAO.getInstance().addOffline(getUnit().getParentObject(), getUnit().getChapter(),
                        getUnit().getFileUrl(), getUnit().getChapter().getPublished().getTime(),
                        mStreamURL);
                mDownloadingChapterStateController.setState(DownloadChapterStateFactory.STATE_DOWNLOAD_LOGO_OF_PODCAST);
            }
        }
        c.close();
    }
}

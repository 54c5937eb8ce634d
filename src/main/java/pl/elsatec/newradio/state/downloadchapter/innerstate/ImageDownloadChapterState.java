/*
 * Holds the logic shared by the image steps. Each step downloads an image for the chapter unless
 * GraphicDAO already marks it as stored offline, then advances to the step the subclass names.
 * Subclasses supply the image URL and goToNextStep. resume either queues the download or skips
 * straight ahead. downloadComplied records the saved path when the system reports success and
 * advances in every case, so a failed image does not halt the chain.
 */
package pl.elsatec.newradio.state.downloadchapter.innerstate;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import pl.elsatec.newradio.databases.graphics.GraphicDAO;
import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.PathCreater;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterRequestBuilder;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterUnit;
import pl.elsatec.newradio.utils.chapterdownload.DownloadRequest;

public abstract class ImageDownloadChapterState extends DownloadChapterState {
    /**
     * Path returned by DownloadChapterController.startDownload, kept until downloadComplied stores
     * it with the image URL.
     */
    String mPath;

    protected ImageDownloadChapterState(int state, DownloadingChapterStateController downloadChapterController) {
        super(state, downloadChapterController);
    }

    public abstract String getDownloadImageURL();

    @Override
    public void resume(Object... params) {
        if (!GraphicDAO.getInstance().isGraphicOfOffline(getDownloadImageURL())) {
            startDownloadGraphic();
        } else {
            goToNextStep();
        }
    }

    private void startDownloadGraphic() {
        String url = getDownloadImageURL();
        // The extension includes the dot, so for a URL ending in logo.png it is ".png". A URL
        // without any dot makes lastIndexOf return -1 and substring throw.
        String extension = url.substring(url.lastIndexOf("."), url.length());
        DownloadChapterUnit unit = mDownloadingChapterStateController.getDownloadChapterUnit();
        // The unit's file URL is overwritten with the image path, replacing the chapter file path
        // set by the chapter step.
        mDownloadingChapterStateController.getDownloadChapterUnit()
                .setFileUrl(PathCreater.createGraphicPath(unit.getParentObject().getPermalink(), extension));
        DownloadRequest request = new DownloadChapterRequestBuilder()
                .createNewRegest()
                .addDestinationLocation(unit.getFileUrl())
                .addUnit(mDownloadingChapterStateController.getDownloadChapterUnit())
                .addURL(url).build();
        mPath = DownloadChapterController.startDownload(request);
    }

    protected abstract void goToNextStep();

    @Override
    public void downloadComplied(Intent intent) {
        DownloadManager manager = (DownloadManager) MyApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = manager.query(new DownloadManager.Query().setFilterById(getUnit().getIdDownload()));
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            if (c.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                GraphicDAO.getInstance().setGraphicToffline(getDownloadImageURL(), mPath);
            }
        }
        c.close();
        goToNextStep();
    }
}

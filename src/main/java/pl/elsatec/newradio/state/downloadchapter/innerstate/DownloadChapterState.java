/*
 * Base for each step of a chapter download. It holds the controller that owns the shared unit and
 * gives subclasses shortcuts to read that unit, report a status and remove it. Subclasses must
 * handle downloadComplied, which the controller calls when a system download finishes.
 */
package pl.elsatec.newradio.state.downloadchapter.innerstate;

import android.content.Intent;

import pl.elsatec.newradio.state.State;
import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterUnit;

public abstract class DownloadChapterState extends State {
    protected final DownloadingChapterStateController mDownloadingChapterStateController;

    protected DownloadChapterState(int idState, DownloadingChapterStateController downloadingChapterStateController) {
        super(idState);
        this.mDownloadingChapterStateController = downloadingChapterStateController;
    }

    public DownloadChapterUnit getUnit() {
        return mDownloadingChapterStateController.getDownloadChapterUnit();
    }

    public abstract void downloadComplied(Intent intent);

    /**
     * The unit reported is always the controller's own.
     */
    protected void sendStatus(int sendStatus) {
        mDownloadingChapterStateController.sendStatus(sendStatus,
                mDownloadingChapterStateController.getDownloadChapterUnit());
    }

    protected void removeUnit() {
        mDownloadingChapterStateController.removeUnit();
    }
}

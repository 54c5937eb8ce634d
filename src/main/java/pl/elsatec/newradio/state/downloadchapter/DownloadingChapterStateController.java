/*
 * Drives one chapter download through a sequence of inner states, each created by
 * DownloadChapterStateFactory from an integer id. The controller owns a single DownloadChapterUnit
 * shared by all states and forwards download-finished broadcasts to the current state. It relays
 * status reports and unit removal to a DownloadChapterController, which must be set through
 * setDownloadChapterController before any state calls sendStatus or removeUnit.
 */
package pl.elsatec.newradio.state.downloadchapter;

import android.content.Intent;

import pl.elsatec.newradio.state.StateController;
import pl.elsatec.newradio.state.downloadchapter.innerstate.DownloadChapterState;
import pl.elsatec.newradio.state.downloadchapter.innerstate.DownloadChapterStateFactory;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterUnit;

public class DownloadingChapterStateController extends StateController<DownloadChapterState> {
    private final DownloadChapterUnit mDownloadChapterUnit;
    protected DownloadChapterController mDownloadChapterController;

    public DownloadingChapterStateController(DownloadChapterUnit downloadChapterUnit) {
        this.mDownloadChapterUnit = downloadChapterUnit;
    }

    public void setDownloadChapterController(DownloadChapterController downloadChapterController) {
        this.mDownloadChapterController = downloadChapterController;
    }

    public void downloadComplied(Intent intent) {
        mState.downloadComplied(intent);
    }

    /**
     * Nothing is persisted here: readState yields null and saveState discards the id, so progress
     * lives only in this object.
     */
    @Override
    protected DownloadChapterState readState() {
        return null;
    }

    @Override
    protected void saveState(int state) {

    }

    @Override
    protected DownloadChapterState createState(int state) {
        return DownloadChapterStateFactory.createState(state, this);
    }

    public DownloadChapterUnit getDownloadChapterUnit() {
        return mDownloadChapterUnit;
    }

    public void sendStatus(int sendStatus, DownloadChapterUnit unit) {
        mDownloadChapterController.sendStatus(sendStatus, unit);
    }

    public void removeUnit() {
        mDownloadChapterController.removeUnit(mDownloadChapterUnit);
    }
}

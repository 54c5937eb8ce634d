package pl.elsatec.newradio.state.downloadchapter.innerstate;

import android.content.Intent;

import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;

/**
 * Final step: on resume it reports a successful download and removes the unit; a late
 * broadcast is ignored.
 */
public class EndDownloadChapterState extends DownloadChapterState {
    protected EndDownloadChapterState(DownloadingChapterStateController downloadChapterController) {
        super(DownloadChapterStateFactory.STATE_DOWNLOAD_END, downloadChapterController);
    }

    @Override
    public void downloadComplied(Intent intent) {
        //do nothing
    }

    @Override
    public void resume(Object... params) {
        sendStatus(DownloadChapterController.STATUS_SUCCESSFUL_DOWNLOAD);
        removeUnit();
    }
}

/*
 * Idle step with id 0 that ignores both resume and download-finished broadcasts, so a controller
 * in this state stays put until setState is called with another id.
 */
package pl.elsatec.newradio.state.downloadchapter.innerstate;

import android.content.Intent;

import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;

public class NoneDownloadChapterState extends DownloadChapterState {
    protected NoneDownloadChapterState(DownloadingChapterStateController downloadChapterController) {
        super(DownloadChapterStateFactory.STATE_NONE, downloadChapterController);
    }

    @Override
    public void resume(Object... params) {
        //No action to do
    }

    @Override
    public void downloadComplied(Intent intent) {
        //No action to do
    }
}

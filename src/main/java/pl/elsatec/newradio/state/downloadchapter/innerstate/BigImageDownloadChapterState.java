/*
 * Downloads the chapter's full-size logo as the last image step. When the image is already stored
 * offline or its download finishes, it moves the controller to STATE_DOWNLOAD_END.
 */
package pl.elsatec.newradio.state.downloadchapter.innerstate;

import android.content.Intent;

import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;

public class BigImageDownloadChapterState extends ImageDownloadChapterState {
    protected BigImageDownloadChapterState(DownloadingChapterStateController downloadChapterController) {
        super(DownloadChapterStateFactory.STATE_DOWNLOAD_BIG_IMAGE_OF_PODCAST, downloadChapterController);
    }

    @Override
    public String getDownloadImageURL() {
        // Uses getLogo, whereas the small-logo step uses getSmallLogo.
        return mDownloadingChapterStateController.getDownloadChapterUnit().getChapter().getLogo();
    }

    @Override
    protected void goToNextStep() {
        mDownloadingChapterStateController.setState(DownloadChapterStateFactory.STATE_DOWNLOAD_END);
    }

    @Override
    public void downloadComplied(Intent intent) {
        super.downloadComplied(intent);
    }
}

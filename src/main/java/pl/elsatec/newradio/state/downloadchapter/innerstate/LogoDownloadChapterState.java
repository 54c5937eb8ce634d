/*
 * Downloads the chapter's small logo right after the audio. It then moves the controller to the
 * big-image step whether the image was fetched, was already present offline or failed to download.
 */
package pl.elsatec.newradio.state.downloadchapter.innerstate;

import android.content.Intent;

import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;

public class LogoDownloadChapterState extends ImageDownloadChapterState {
    protected LogoDownloadChapterState(DownloadingChapterStateController downloadChapterController) {
        super(DownloadChapterStateFactory.STATE_DOWNLOAD_LOGO_OF_PODCAST, downloadChapterController);
    }

    @Override
    public String getDownloadImageURL() {
        // This is the small logo URL, which the base checks against GraphicDAO.
        return mDownloadingChapterStateController.getDownloadChapterUnit().getChapter().getSmallLogo();
    }

    @Override
    protected void goToNextStep() {
        mDownloadingChapterStateController.setState(DownloadChapterStateFactory.STATE_DOWNLOAD_BIG_IMAGE_OF_PODCAST);
    }

    @Override
    public void downloadComplied(Intent intent) {
        super.downloadComplied(intent);
    }
}

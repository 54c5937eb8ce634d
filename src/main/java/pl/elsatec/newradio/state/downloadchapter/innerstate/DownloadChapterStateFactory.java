/*
 * Maps integer state ids to download step objects bound to one controller. The ids follow the
 * order of a download: the chapter audio (1), the small logo (2), the big image (3) and the end
 * step (4), with 0 as an idle state. The steps move forward by passing the next id to the
 * controller's setState.
 */
package pl.elsatec.newradio.state.downloadchapter.innerstate;

import pl.elsatec.newradio.state.downloadchapter.DownloadingChapterStateController;

public class DownloadChapterStateFactory {
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOAD_CHAPTER = 1;
    public static final int STATE_DOWNLOAD_LOGO_OF_PODCAST = 2;
    public static final int STATE_DOWNLOAD_BIG_IMAGE_OF_PODCAST = 3;
    public static final int STATE_DOWNLOAD_END = 4;

    /**
     * Each call builds a new instance; no state object is reused.
     */
    public static DownloadChapterState createState(int state, DownloadingChapterStateController downloadChapterController) {
        DownloadChapterState downloadChapterState;
        switch (state) {
            case STATE_NONE:
                downloadChapterState = new NoneDownloadChapterState(downloadChapterController);
                break;
            case STATE_DOWNLOAD_CHAPTER:
                downloadChapterState = new ChapterDownloadChapterState(downloadChapterController);
                break;
            case STATE_DOWNLOAD_LOGO_OF_PODCAST:
                downloadChapterState = new LogoDownloadChapterState(downloadChapterController);
                break;
            case STATE_DOWNLOAD_BIG_IMAGE_OF_PODCAST:
                downloadChapterState = new BigImageDownloadChapterState(downloadChapterController);
                break;
            case STATE_DOWNLOAD_END:
                downloadChapterState = new EndDownloadChapterState(downloadChapterController);
                break;
            // Any other id, such as 5 or -1, throws a RuntimeException instead of returning null.
            default:
                throw new RuntimeException("Not state supported for adding track factory." +
                        "State:" + state);
        }
        return downloadChapterState;
    }
}

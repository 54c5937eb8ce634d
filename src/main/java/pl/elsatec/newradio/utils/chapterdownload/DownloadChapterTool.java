/*
 * Tracks, for one podcast object, which chapters are downloading and which are stored offline, and
 * turns user toggles, controller status updates and dialog answers into calls on the host
 * listener. Chapters are matched by permalink, not by identity. The downloading list lives only in
 * memory and changes with controller statuses. The offline list is reloaded from PlayingDAO after
 * each change. A download is started only for premium users, and a chapter the listener does not
 * start is kept as the waiting chapter. The cancel and remove confirmations come back through
 * positiveDialogAction.
 */
package pl.elsatec.newradio.utils.chapterdownload;

import android.content.Context;
import android.content.Intent;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.utils.PremiumUtils;
import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.databases.playing.OfflineModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.dialogs.ActionDialog;
import pl.elsatec.newradio.dialogs.ActionDialogChapter;
import pl.elsatec.newradio.utils.message.DialogActionListener;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class DownloadChapterTool implements DialogActionListener {
    private static final String TAG = Debug.getClassTag(DownloadChapterTool.class);

    /**
     * This list is never null. It starts empty, so checkIfChapterIsDownloaded returns false for
     * every chapter until refreshOfflineList has run.
     */
    private List<OfflineModel> mOfflineList;
    /**
     * This list holds at most one entry per permalink, which addToDownloadList ensures.
     */
    private ArrayList<Chapter> mDownloadChapters;
    private final PodcastChapterDownloadListener mListener;
    private ActionDialogChapter mActionDialog;
    /**
     * Only one chapter is held here. A later chapter that the listener fails to start replaces an
     * earlier one.
     */
    private Chapter mWaitingChapter;
    /**
     * This tag links the cancel dialog to the cancel branch of positiveDialogAction.
     */
    private static final String TAG_CANCEL_DOWNLOAD = "CANCEL_DOWNLOAD";
    private final JPillowObject mMediaToDisplay;

    public DownloadChapterTool(PodcastChapterDownloadListener listener, JPillowObject mediaToDisplay) {
        mListener = listener;
        mOfflineList = new ArrayList<>();
        mDownloadChapters = new ArrayList<>();
        mMediaToDisplay = mediaToDisplay;
    }

    /**
     * When the chapter is flagged offline, the stored list decides the path: a chapter not yet
     * stored leads to a status request to the controller, and a stored one leads to the remove
     * offer. When the chapter is not flagged offline, a download is attempted.
     */
    public void toggleOffline(Chapter chapter, boolean isOffline) {
        if (isOffline) {
            if (!checkIfChapterIsDownloaded(chapter)) {
                DownloadChapterController.sendGetStatusOfChapter(chapter, mListener.getContext());
            } else mListener.showRemoveOfflineChapter(chapter);
        } else {
            checkAndDownload(chapter);
        }
    }

    /**
     * Returns true only for a premium user whose listener reports that the download started. A
     * non-premium user gets the purchase prompt, and no waiting chapter is set.
     */
    private boolean checkAndDownload(Chapter chapter) {
        if (!PremiumUtils.isPremium()) {
            mListener.showPurchasePremium();
        } else {
            if (mListener.startDownload(mMediaToDisplay, chapter)) {
                return true;
            } else {
                setInWaitingChapter(chapter);
            }
        }
        return false;
    }

    public Chapter getWaitingChapter() {
        return mWaitingChapter;
    }

    public void setInWaitingChapter(Chapter chapter) {
        this.mWaitingChapter = chapter;
    }

    public void refreshOfflineList() {
        // The DAO may return null, which is turned into an empty list so the lookups never hit
        // null.
        mOfflineList = PlayingDAO.getInstance().getOfflineModelList(mMediaToDisplay);
        if (mOfflineList == null) {
            mOfflineList = new ArrayList<>();
        }
    }

    /**
     * A null chapter is ignored. For every handled status except STATUS_CANCEL_DOWNLOAD and
     * STATUS_CHAPTER_CLICK_DOWNLOADING, the intent must be non-null because its progress extra is
     * read.
     */
    public void receivedInfoFromDownloadController(Chapter chapter, int status, Intent intent) {
        if (chapter != null) {
            switch (status) {
                // download finished or failed
                case DownloadChapterController.STATUS_FAIL_TO_DOWNLOAD:
                case DownloadChapterController.STATUS_SUCCESSFUL_DOWNLOAD:
                    removeChapter(chapter);
                    refreshOfflineList();
                    mListener.refreshViewOfChapter(chapter, intent.getIntExtra(DownloadChapterController.EXTRA_CHAPTER_DOWNLOAD_PROGRESS, -1));
                    break;
                // download started or restarted
                case DownloadChapterController.STATUS_STARTED_DOWNLOADING:
                case DownloadChapterController.STATUS_DOWNLOADING:
                    //Add chapter to download list
                    addToDownloadList(chapter);
                    refreshOfflineList();
                    mListener.refreshViewOfChapter(chapter, intent.getIntExtra(DownloadChapterController.EXTRA_CHAPTER_DOWNLOAD_PROGRESS, 0));
                    break;
                // progress bar removal
                case DownloadChapterController.STATUS_CANCEL_DOWNLOAD:
                    // A cancel for a chapter that is not being tracked leaves the list and view
                    // alone.
                    if (checkIfChapterIsDownloading(chapter)) {
                        removeChapter(chapter);
                        mListener.notifyDataSetChanged();
                    }
                    break;
                // progress update
                case DownloadChapterController.STATUS_CHAPTER_UPDATE_DOWNLOADING_PROGRESS:
                    mListener.refreshViewOfChapter(chapter, intent.getIntExtra(DownloadChapterController.EXTRA_CHAPTER_DOWNLOAD_PROGRESS, 0));
                    break;
                // ask the user whether to cancel the download
                case DownloadChapterController.STATUS_CHAPTER_CLICK_DOWNLOADING:
                    // The cancel dialog appears only for a chapter this tool lists as downloading.
                    if (checkIfChapterIsDownloading(chapter)) {
                        showCancelDialogFragment(chapter);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void removeChapter(Chapter chapter) {
        // Only the first match is removed. The break is required, because the for-each loop would
        // throw ConcurrentModificationException on its next step after the list changes.
        int position = 0;
        for (Chapter chapterNode : mDownloadChapters) {
            if (chapterNode.getPermalink().equals(chapter.getPermalink())) {
                mDownloadChapters.remove(position);
                break;
            }
            position++;
        }
    }

    private void addToDownloadList(Chapter chapter) {
        if (!checkIfChapterIsDownloading(chapter)) mDownloadChapters.add(chapter);
    }

    /**
     * Permalinks are compared with equals on the listed chapter, so a listed chapter with a null
     * permalink throws a NullPointerException.
     */
    public boolean checkIfChapterIsDownloading(Chapter chapter) {
        for (Chapter chapterNode : mDownloadChapters) {
            if (chapterNode.getPermalink().equals(chapter.getPermalink())) return true;
        }
        return false;
    }

    public boolean checkIfChapterIsDownloaded(Chapter chapter) {
        for (OfflineModel offlineModel : mOfflineList) {
            if (offlineModel.getPermalink().equals(chapter.getPermalink())) return true;
        }
        return false;
    }

    private void showCancelDialogFragment(final Chapter chapter) {
        // Any earlier dialog is dismissed first, so at most one cancel dialog is held and shown.
        if (mActionDialog != null) mActionDialog.dismiss();
        Context context = mListener.getContext();
        mActionDialog = ActionDialogChapter.newInstance(context.getString(R.string.offline_playing_cancel_download_title),
                context.getString(R.string.offline_playing_cancel_download_description, chapter.getName()),
                context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel));
        // positiveDialogAction accepts only a Chapter as its object, so the chapter is attached to
        // the dialog.
        mActionDialog.setChapter(chapter);

        mListener.showDialog(mActionDialog, TAG_CANCEL_DOWNLOAD);
    }

    public static interface OnRemoveOfflineChapterListener {
        void showRemoveOfflineChapter(Chapter chapter);
    }

    @Override
    public void positiveDialogAction(String tag, Object object) {
        // An answer that does not carry a Chapter is logged and ignored.
        if (!(object instanceof Chapter)) {
            Log.e(TAG, "OnPositiveDialogAction Not Chapter type. Object: " + object + " tag " + tag);
        } else {
            Chapter chapter = (Chapter) object;
            // A null tag throws a NullPointerException here. A tag that matches neither branch
            // does nothing.
            if (tag.equals(TAG_CANCEL_DOWNLOAD)) {
                DownloadChapterController.sendCancelDownloadChapterCommand(chapter, mListener.getContext());
            } else if (tag.equals("REMOVE_OFFLINE")) {
                // Any exception from removal is logged, and the offline list and view are then
                // reloaded to match what is stored.
                try {
                    DownloadChapterController.removeDownloadedChapter(chapter);
                    refreshOfflineList();
                    mListener.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Removing offline chapter failed: " + chapter.getPermalink() + " " + e);
                    refreshOfflineList();
                    mListener.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Declining does nothing, so the download or the stored chapter stays as it was.
     */
    @Override
    public void negativeDialogAction(String tag) {
    }

    /**
     * Callbacks that the host screen provides. startDownload returns whether the download began,
     * and false makes the chapter the waiting chapter.
     */
    public interface PodcastChapterDownloadListener {

        List<Chapter> getChapters();

        Context getContext();

        void notifyDataSetChanged();

        void refreshViewOfChapter(Chapter chapter, int progress);

        void showDialog(ActionDialog dialog, String tag);

        void showPurchasePremium();

        void showRemoveOfflineChapter(Chapter chapter);

        boolean startDownload(JPillowObject object, Chapter chapter);
    }

    public interface PodcastChapterStartDownloadListener {
        void startDownload(JPillowObject object, Chapter chapter);
    }

}

/*
 * Shows a paged list of chapters for one podcast or show, requesting pages through JPillowManager
 * and appending each result that comes back to onObjectsListReceived. The host activity must
 * implement several listener interfaces; onAttach casts it to each one and onDetach clears them.
 * Tapping a row hands the whole chapter list to the player. The offline icon on a row goes to
 * DownloadChapterTool, which calls back here for permission checks, dialogs and row refreshes.
 * Download progress arrives through a receiver registered only between onResume and onPause. The
 * displayed object survives recreation by being saved as a string and parsed back in onCreate.
 */
package pl.elsatec.newradio.fragments.podcasts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.PurchasePremiumActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.android.norrelor.permissions.PermissionUtils;
import com.norrelor.android.norrelor.permissions.RuntTimePermissionChecker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import pl.elsatec.newradio.billing.Billing;
import pl.elsatec.newradio.dialogs.ActionDialog;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.NorrelorScreenFragment;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.PlayingStarter;
import pl.elsatec.newradio.utils.ScrollLoader;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterBroadcastReceiver;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterTool;
import pl.elsatec.newradio.utils.message.DialogActionControllerListener;
import pl.elsatec.newradio.views.AnimatedImageView;
import pl.elsatec.newradio.views.StyledTextView;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class PodcastChaptersFragment extends NorrelorScreenFragment implements View.OnClickListener,
        JPillowListener, MainActivitySelector.TitledElementListner, DownloadChapterTool.PodcastChapterDownloadListener,
        RuntTimePermissionChecker.RuntTimeRequestResultListener {
    private final static String TAG = Debug.getClassTag(PodcastChaptersFragment.class);
    private final static String PODCAST_STATE = "podcast_state";
    /**
     * Set by newInstance or restored in parseLastData. Whether it is a Podcast or a Show decides
     * which permalink is used to load chapters.
     */
    private JPillowObject mediaToDisplay;
    private ListView chaptersListView;
    private PodcastChaptersAdapter chaptersAdapter;
    /**
     * Grows by one page per response and is never cleared after onCreate. The adapter, item
     * clicks, icon clicks and the download tool (via getChapters) all index into this same list,
     * so list view positions equal indices here.
     */
    private List<Chapter> chapters;
    /**
     * Starts false, so the first displayProgressView(true) call in onCreateView really switches
     * views.
     */
    private boolean mShowingProgress;
    private FrameLayout progressView;
    private StyledTextView nothingToDisplayView;
    /**
     * Pre-incremented before each request, so the first request asks for page 1.
     */
    private int currentResultsPageNo;
    private ScrollLoader mScrollLoader;
    private BaseSubSectionFragment.ShowSectionListener mShowSectionListener;
    private DownloadChapterTool.PodcastChapterStartDownloadListener mPodcastChapterStartDownloadListener;
    private DialogActionControllerListener mDialogActionControllerListener;
    private DownloadChapterTool mDownloadChapterTool;
    /**
     * Created once per fragment and registered and unregistered repeatedly, paired in onResume and
     * onPause.
     */
    private DownloadBroadcast mDownloadBroadcast = new DownloadBroadcast();
    private DownloadChapterTool.OnRemoveOfflineChapterListener mOnRemoveOfflineChapterListener;
    private BaseSubSectionFragment.ShowPlayerListener mShowPlayerListener;
    private RuntTimePermissionChecker.RuntTimePermissionListener mRunTimePermissionListener;

    /**
     * Null is rejected with a RuntimeException. The object is kept only in a field, so after the
     * system recreates the fragment it comes back only through the saved instance state.
     */
    public static PodcastChaptersFragment newInstance(JPillowObject pillowObject) {
        PodcastChaptersFragment fragment = new PodcastChaptersFragment();
        if (pillowObject == null) {
            throw new RuntimeException("Podcast chapter with null pillow object");
        }
        fragment.mediaToDisplay = pillowObject;

        return fragment;
    }

    /**
     * The host activity must implement all six interfaces, or a ClassCastException is thrown here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mDialogActionControllerListener = (DialogActionControllerListener) getActivity();
        mShowSectionListener = (BaseSubSectionFragment.ShowSectionListener) activity;
        mPodcastChapterStartDownloadListener = (DownloadChapterTool.PodcastChapterStartDownloadListener) activity;
        mOnRemoveOfflineChapterListener = (DownloadChapterTool.OnRemoveOfflineChapterListener) activity;
        mShowPlayerListener = (BaseSubSectionFragment.ShowPlayerListener) activity;
        mRunTimePermissionListener = (RuntTimePermissionChecker.RuntTimePermissionListener) activity;
    }

    /**
     * Cleared so that this fragment holds no activity references after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mShowSectionListener = null;
        mPodcastChapterStartDownloadListener = null;
        mDialogActionControllerListener = null;
        mOnRemoveOfflineChapterListener = null;
        mShowPlayerListener = null;
        mRunTimePermissionListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list and the page counter are reset before restoring state. The tool is built after
        // parseLastData, so it receives the restored object rather than one lost on recreation.
        chapters = new ArrayList<>();
        currentResultsPageNo = 0;
        parseLastData(savedInstanceState);

        mDownloadChapterTool = new DownloadChapterTool(this, mediaToDisplay);
    }

    /**
     * A parse failure is only printed, leaving mediaToDisplay as it was before the call.
     */
    private void parseLastData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            try {
                mediaToDisplay = JPillowObjectsFactory.parseProduct(savedInstanceState.getString(PODCAST_STATE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored in toString form, which parseLastData reads back with parseProduct.
        outState.putString(PODCAST_STATE, mediaToDisplay.toString());
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_podcast_chapters, container, false);

        initViews(v);
        // The progress view stays until the first page or an error arrives, since only those
        // callbacks hide it.
        displayProgressView(true);

        loadNextPageOfPodcasts();

        return v;
    }

    private void initViews(View container) {
        // The loader's loadData hook requests the next page. It gets the last-page flag from each
        // non-empty response in onObjectsListReceived.
        mScrollLoader = new ScrollLoader() {
            @Override
            protected void loadData() {
                loadNextPageOfPodcasts();
            }
        };

        chaptersAdapter = new PodcastChaptersAdapter(getActivity(), this);
        chaptersListView = container.findViewById(R.id.lv_episodes);
        chaptersListView.setFooterDividersEnabled(false);
        chaptersListView.setAdapter(chaptersAdapter);
        chaptersListView.setOnScrollListener(mScrollLoader);
        progressView = container.findViewById(R.id.fl_progress);
        nothingToDisplayView = container.findViewById(R.id.tv_nothing_to_display);
        // The position indexes chapters directly, because no header views are added to this list.
        // The tapped chapter is cast to Product and played with the full list as context and this
        // podcast as parent.
        chaptersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PlayingStarter starter = new PlayingStarter();
                starter.setTag(TAG + " " + mediaToDisplay.getPermalink());
                starter.setMediaList(chapters);
                starter.setProduct((Product) chapters.get(position));
                starter.setParent(mediaToDisplay);
                mShowPlayerListener.showPlayer(starter);
            }
        });
    }

    /**
     * The icon's tag holds the row position set in getView. Its selected state (downloading or
     * downloaded) is passed as the chapter's current offline state.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_offline) {
            mDownloadChapterTool.toggleOffline(chapters.get((Integer) view.getTag()), ((ImageView) view).isSelected());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so permission results reach this fragment only
        // while it is started.
        mRunTimePermissionListener.getRuntTimePermissionChecker().registerRequestResultListner(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the offline list and asks the download controller for status, so the icons
        // reflect downloads that changed while the fragment was paused.
        resumeChapterList();
        getActivity().registerReceiver(mDownloadBroadcast, new IntentFilter(DownloadBroadcast.getAction()));
        mDialogActionControllerListener.registerDialogActionListener(mDownloadChapterTool);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with registerReceiver in onResume; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        getActivity().unregisterReceiver(mDownloadBroadcast);
        mDialogActionControllerListener.unregisterDialogActionListener(mDownloadChapterTool);
    }

    @Override
    public void onStop() {
        super.onStop();

        mRunTimePermissionListener.getRuntTimePermissionChecker().unregisterRequestResultListner(this);
    }

    private void resumeChapterList() {
        mDownloadChapterTool.refreshOfflineList();

        DownloadChapterController.sendGetStatus(getActivity());

        DownloadChapterController.sendRefreshingStatus(getActivity(), true);
    }

    /**
     * Each call asks for the next page. For example, the first call requests page 1 and a
     * scroll-triggered call then requests page 2.
     */
    private void loadNextPageOfPodcasts() {
        JPillowManager.getInstance().getPodcastChapters(getPodcastPermalink(), this, ++currentResultsPageNo);
    }

    /**
     * Acts only when the state changes, so repeated calls with the same value don't re-run the
     * view switch. Showing progress also hides the empty message.
     */
    private void displayProgressView(boolean show) {
        if (mShowingProgress != show) {
            mShowingProgress = show;
            if (show) {
                displayNothingToShowView(false);
                ViewAnimator.getInstance().switchViews(progressView, chaptersListView);
            } else {
                ViewAnimator.getInstance().switchViews(chaptersListView, progressView);
            }
        }
    }

    /**
     * A Podcast gives its own permalink, a Show gives the podcast permalink it carries, and
     * anything else gives an empty string.
     */
    private String getPodcastPermalink() {
        String podcastPermalink = "";
        if (mediaToDisplay instanceof Podcast) {
            podcastPermalink = mediaToDisplay.getPermalink();
        } else if (mediaToDisplay instanceof Show) {
            podcastPermalink = ((Show) mediaToDisplay).getPodcastPermalink();
        }
        return podcastPermalink;
    }

    private void displayNothingToShowView(boolean show) {
        if (show) {
            nothingToDisplayView.setVisibility(View.VISIBLE);
        } else {
            nothingToDisplayView.setVisibility(View.GONE);
        }

    }

    /**
     * An empty page shows the empty message only when nothing has loaded yet. For example, an
     * empty page 3 after 40 chapters keeps the list. The last-page flag is passed to the scroll
     * loader only for non-empty pages. The adapter is notified in both cases.
     */
    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        displayProgressView(false);

        if (objects.isEmpty()) {
            displayNothingToShowView(chapters.size() == 0);
        } else {
            displayNothingToShowView(false);
            for (JPillowObject object : objects) {
                chapters.add((Chapter) object);
            }
            mScrollLoader.setLastPage(isLastPage);
        }

        chaptersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        // Hides the progress view so the list is not left behind a spinner. Any exception from
        // building or showing the toast is printed rather than thrown.
        displayProgressView(false);
        try {
            Toast.makeText(getActivity(), getString(R.string.error_chapters_download), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public String getElementTitleResources() {
        return mediaToDisplay.getName();
    }

    @Override
    public List<Chapter> getChapters() {
        return chapters;
    }

    /**
     * Returns the activity, so it is null while the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Starts the download only if storage permission is already granted, and returns that result
     * to the caller. The parameter shadows the field of the same name.
     */
    @Override
    public boolean startDownload(JPillowObject mediaToDisplay, Chapter chapter) {
        boolean isPermissionAble = isExternalPermissionAble();
        if (isPermissionAble) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_download_plane_icon, getContext()));
            mPodcastChapterStartDownloadListener.startDownload(mediaToDisplay, chapter);
        }
        return isPermissionAble;
    }

    /**
     * On a storage grant, starts the chapter the tool left waiting (with the field
     * mediaToDisplay), then clears it so a later grant does not start it again. On a denial, the
     * waiting chapter is kept and nothing starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.PERMISSION_FOR_STORAGE) {
            if (PermissionUtils.isPermissionGranted(grantResults)) {
                mPodcastChapterStartDownloadListener.startDownload(mediaToDisplay, mDownloadChapterTool.getWaitingChapter());
                mDownloadChapterTool.setInWaitingChapter(null);
            }
        }
    }

    private boolean isExternalPermissionAble() {
        // Only PERMISSION_GRANTED counts; PERMISSION_ASKING does not.
        return mRunTimePermissionListener.getRuntTimePermissionChecker().check(PermissionUtils.createExternalStorage()) == RuntTimePermissionChecker.PERMISSION_GRANTED;
    }

    @Override
    public void showPurchasePremium() {
        PurchasePremiumActivity.startActivity(getContext(), getContext().getString(R.string.premium_option_offline_listening), R.string.event_premium_purchase_plane_icon);
    }

    @Override
    public void showDialog(ActionDialog dialog, String tag) {
        mShowSectionListener.showDialog(dialog, tag);
    }

    /**
     * The int is passed on as the download progress for that chapter's row.
     */
    @Override
    public void refreshViewOfChapter(Chapter chapter, int intExtra) {
        chaptersAdapter.refreshViewOfChapter(chapter, intExtra);
    }

    @Override
    public void notifyDataSetChanged() {
        chaptersAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRemoveOfflineChapter(Chapter chapter) {
        mOnRemoveOfflineChapterListener.showRemoveOfflineChapter(chapter);
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_podcasts_chapters, mediaToDisplay.getPermalink());
    }

    /**
     * Inner, not static, so it can reach this fragment's download tool. It forwards each message
     * from the download controller to the tool.
     */
    class DownloadBroadcast extends DownloadChapterBroadcastReceiver {

        @Override
        public void receivedInfoFromDownloadController(Chapter chapter, int intExtra, Intent intent) {
            mDownloadChapterTool.receivedInfoFromDownloadController(chapter, intExtra, intent);
        }
    }

    /**
     * Reads the fragment's own chapters list instead of a copy, so every change to that list must
     * be followed by notifyDataSetChanged.
     */
    private class PodcastChaptersAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        protected int currentResultsPageNo;
        private View.OnClickListener listener;
        /**
         * Medium date with short time, in the device's default time zone.
         */
        private DateFormat df;
        /**
         * Set in getView just before getChapterSubtitle reads it, so the subtitle must be built
         * after this assignment.
         */
        private Chapter currentChapter;

        /**
         * Only rows on screen are touched; child x shows position firstIndex + x. For example,
         * with first visible position 10 and 5 children, chapters 10 to 14 are checked. It stops
         * at the first permalink match. Rows off screen pick up the state when getView binds them.
         */
        private void refreshViewOfChapter(Chapter chapter, int progress) {
            int firstIndex = chaptersListView.getFirstVisiblePosition();
            int end = chaptersListView.getChildCount();
            for (int x = 0; x < end && firstIndex + x < chapters.size(); x++) {
                Chapter chapterDownload = chapters.get(firstIndex + x);

                if (chapterDownload.getPermalink().equals(chapter.getPermalink()) && chaptersListView.getChildAt(x).findViewById(R.id.iv_offline) != null) {
                    refreshImageViewOfChapter(chapter, (AnimatedImageView) chaptersListView.getChildAt(x).findViewById(R.id.iv_offline), progress);
                    break;
                }
            }
        }

        /**
         * While the chapter is downloading, the icon is selected and animated, and a progress of
         * -1 (as passed from getView) skips advancing the animation. Otherwise, the selected state
         * shows whether the chapter is downloaded, and animation is off.
         */
        private void refreshImageViewOfChapter(Chapter chapter, AnimatedImageView chapterImageView, int progress) {
            if (mDownloadChapterTool.checkIfChapterIsDownloading(chapter)) {
                chapterImageView.setSelected(true);
                chapterImageView.setIsAnimation(true);
                if (progress != -1) {
                    chapterImageView.nextStepOfAnimation(progress);
                }
            } else {
                chapterImageView.setSelected(mDownloadChapterTool.checkIfChapterIsDownloaded(chapter));
                chapterImageView.setIsAnimation(false);
            }
        }

        public PodcastChaptersAdapter(Context context, View.OnClickListener listener) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listener = listener;
            df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            df.setTimeZone(TimeZone.getDefault());
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Chapter getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // The click listener is attached once, when the row is inflated. Recycled rows reuse
            // the holder's views.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_item_chapter, parent, false);
                holder.titleView = view.findViewById(R.id.tv_main_title);
                holder.dateView = view.findViewById(R.id.tv_date);
                holder.offlineView = view.findViewById(R.id.iv_offline);
                holder.offlineView.setOnClickListener(listener);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            currentChapter = chapters.get(position);
            holder.titleView.setText(currentChapter.getName());
            holder.dateView.setText(getChapterSubtitle());
            // Updated on every bind because a recycled row can show a different position; onClick
            // reads it back.
            holder.offlineView.setTag(position);
            refreshImageViewOfChapter(currentChapter, (AnimatedImageView) holder.offlineView, -1);

            // INVISIBLE keeps the icon's space in the row layout.
            if (!Billing.isSupported(getContext())) {
                holder.offlineView.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        /**
         * Builds the date, then the duration in parentheses after two spaces. Either part is
         * skipped when null, so the result can be partial or empty.
         */
        private String getChapterSubtitle() {
            StringBuilder sb = new StringBuilder();
            if (currentChapter.getPublished() != null) {
                sb.append(df.format(currentChapter.getPublished()));
            }
            if (currentChapter.getDuration() != null) {
                sb.append("  (" + ConstMethods.toHoursAndMinutes(currentChapter.getDuration().intValue()) + "s)");
            }
            return sb.toString();
        }

        private class ViewHolder {
            StyledTextView titleView;
            StyledTextView dateView;
            ImageView offlineView;
        }
    }
}

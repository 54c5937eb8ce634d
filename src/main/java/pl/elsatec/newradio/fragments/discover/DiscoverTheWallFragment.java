/*
 * Shows a grid of square covers fetched through JPillowManager and fetches them again every thirty
 * seconds while the fragment is resumed. onResume starts a chain in which startMediaRefresh
 * requests the media and then starts a CountDownTimer whose onFinish calls startMediaRefresh
 * again; onPause cancels whichever timer is current. Results arrive in onObjectsListReceived,
 * which refills mediaList, the same list the inner adapter wraps, and notifies the adapter. A
 * cover click sets the play list, runs the base handling, re-marks the visible covers and reports
 * an analytics event. The column count and cell size are both derived from the screen width.
 */
package pl.elsatec.newradio.fragments.discover;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.SquareImageView;

public class DiscoverTheWallFragment extends BaseSubSectionFragment implements MainActivitySelector.DrawerElementsListener {

    private static final String TAG = DiscoverTheWallFragment.class.getCanonicalName();

    /**
     * A dimension resource id, not a pixel size; it is handed to every cover's setup call in the
     * adapter.
     */
    private final int COVER_SIZE_RESOURCE;

    /**
     * Refresh period in seconds; startMediaRefresh multiplies it by 1000 because CountDownTimer
     * takes milliseconds.
     */
    private final int MEDIA_ITEMS_REFRESH_RATE;

    private GridView mediaListView;

    private SquareImagesAdapter picturesAdapter;

    private ScheduledThreadPoolExecutor mediaRefreshWorker;

    private FrameLayout progressView;

    private Runnable mediaRefreshTask;

    /**
     * Created once in onCreate and handed by reference to the adapter, so it must be changed in
     * place (clear, addAll); assigning a new list would leave the grid showing the old one.
     */
    private List<JPillowObject> mediaList;

    private CountDownTimer refreshTimer;

    public DiscoverTheWallFragment() {
        COVER_SIZE_RESOURCE = R.dimen.large_cover_img_size;
        MEDIA_ITEMS_REFRESH_RATE = 30;
    }

    public static DiscoverTheWallFragment newInstance() {
        return new DiscoverTheWallFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mediaList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover_the_wall, container, false);

        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {
        picturesAdapter = new SquareImagesAdapter(getActivity(), android.R.id.text1, mediaList, this);

        mediaListView = rootView.findViewById(R.id.gv_wall_radios);
        mediaListView.setAdapter(picturesAdapter);
        mediaListView.setNumColumns(getMediaListHorizontalCapacity());

        progressView = rootView.findViewById(R.id.fl_progress);
    }

    @Override
    public void onResume() {
        super.onResume();

        startMediaRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopMediaRefresh();
    }

    public void startMediaRefresh() {
        getTheWallMedia();

        // With a rate of 30 this counts down 30000 ms in 1000 ms ticks that are ignored; only
        // onFinish matters.
        refreshTimer = new CountDownTimer(MEDIA_ITEMS_REFRESH_RATE*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // do nothing
            }

            @Override
            public void onFinish() {
                // Each finish fetches again and creates a new timer, replacing refreshTimer, so
                // stopMediaRefresh always cancels the newest one in the chain.
                startMediaRefresh();
            }
        };
        refreshTimer.start();
        Logs.i(TAG, "The wall media refresh start");
    }

    public void stopMediaRefresh() {
        Logs.i(TAG, "The wall media refresh stop");
        // Null only if onPause runs before any startMediaRefresh call.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    private void getTheWallMedia() {
        JPillowManager.getInstance().getTheWallMedia(this);
    }

    /**
     * Columns are the screen width divided by one padded cover, floored by integer division; with
     * a 1080 px screen, 8 px padding and a 200 px cover this gives 1080 / 216 = 5.
     */
    private int getMediaListHorizontalCapacity() {
        int coverPadding = getResources().getDimensionPixelOffset(R.dimen.cover_img_padding);
        int coverWidth = getResources().getDimensionPixelOffset(R.dimen.large_cover_img_size);
        return ConstMethods.getScreenWidth(getActivity()) / (coverPadding * 2 + coverWidth);
    }

    private int getTheWallAdjustedPictureSize() {
        // Spreads the whole screen width over the columns, so in the example above each cell
        // becomes 1080 / 5 = 216 px and the leftover width is used up.
        return ConstMethods.getScreenWidth(getActivity()) / getMediaListHorizontalCapacity();
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        // Results that arrive after the fragment has stopped running are dropped, leaving the list
        // and adapter untouched.
        if (isRunning()) {
            displayProgressView(true);
            mediaList.clear();
            mediaList.addAll(objects);
            picturesAdapter.notifyDataSetChanged();
            displayProgressView(false);
        }
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        // displayProgressView checks isRunning itself, so this call is a no-op once the fragment
        // is no longer running.
        displayProgressView(false);
        Toast.makeText(getActivity(), getString(R.string.error_media_items_load), Toast.LENGTH_LONG).show();
    }

    private void displayProgressView(boolean show) {
        if (isRunning()) {
            if (show) {
                // The two branches pass the same two views to switchViews in opposite order, which
                // is how the one call both shows and hides the progress overlay.
                ViewAnimator.getInstance().switchViews(progressView, mediaListView);
            } else {
                ViewAnimator.getInstance().switchViews(mediaListView, progressView);
            }
        }
    }

    @Override
    public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover) {
        // The play list is set before the base cover-click handling runs, so that handling already
        // sees the chosen item.
        PlayingDAO.getInstance().setPlayList(mediaItem);

        super.onCoverClick(mediaItem, clickedCover);
        refreshPlayingSelection();
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_on_air, getActivity()));
    }

    private void refreshPlayingSelection() {
        // GridView children are only the rows currently on screen; rows scrolled in later get
        // their selection state from getView, which also calls selectIfPlaying.
        int count = mediaListView.getChildCount();
        View itemView;
        SquareImageView coverView;
        for (int i = 0; i < count; i++) {
            itemView = mediaListView.getChildAt(i);
            if (itemView != null) {
                coverView = itemView.findViewById(R.id.img_wall_item);
                if (coverView != null) {
                    coverView.selectIfPlaying();
                }
            }
        }
    }

    @Override
    public DrawerElement getDrawerElement() {
        return DrawerElement.MUSIC_ON_AIR;
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_music_on_air);
    }

    /**
     * Binds each list item to a SquareImageView cell, reusing recycled row views through a
     * ViewHolder stored in the view tag.
     */
    private class SquareImagesAdapter extends ArrayAdapter <JPillowObject> {

        private LayoutInflater inflater;

        private SquareImageView.CoverClickListener listener;

        public SquareImagesAdapter(Context context, int textViewResourceId,
                                    List<JPillowObject> objects, SquareImageView.CoverClickListener listener) {
            super(context, textViewResourceId, objects);
            this.listener = listener;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Setup and resizing run only when a row view is first inflated; a recycled view keeps
            // them and only gets its image and selection rebound below.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item_the_wall, parent, false);
                holder.coverView = convertView.findViewById(R.id.img_wall_item);
                holder.coverView.setup(COVER_SIZE_RESOURCE, true, true, listener);
                holder.coverView.adjustImageSizeTo(getTheWallAdjustedPictureSize());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A recycled view may still show another item, so the image and the playing mark are
            // set again on every call.
            holder.coverView.setImageLogo(getItem(position), "", SquareImageView.RadioLogoDisplayOptions.NO_PRIORITY);
            holder.coverView.selectIfPlaying();

            return convertView;
        }

        private class ViewHolder {
            SquareImageView coverView;
        }
    }
}

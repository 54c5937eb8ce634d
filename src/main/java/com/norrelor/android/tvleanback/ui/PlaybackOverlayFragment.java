/*
 * Shows a leanback playback overlay: a controls row for the session's now-playing item, followed
 * by card rows that a loader fills in. The host activity must implement four interfaces, which
 * onAttach casts it to; every session read goes through OnStoreSession. On resume, when the
 * session has now-playing JSON, refreshState rebuilds the description source, rebinds the controls
 * row, restarts loader 0 and restarts polling. Loader results replace the earlier extra rows, with
 * favorites first. The two part controllers are set up with the rows, updated on each controls
 * refresh, and resumed and paused with the fragment.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.PlaybackControlsRow;
import android.support.v17.leanback.widget.PlaybackNorrelorControlsRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import android.text.Html;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.norrelor.serverresponce.OnServerResponseListener;
import com.norrelor.android.norrelor.serverresponce.OnServiceStatusListnerControl;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.data.play.PlaybackOverlayItemLoader;
import com.norrelor.android.tvleanback.inter.RefreshFavoriteListener;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.PlaybackOverlayDataType;
import com.norrelor.android.tvleanback.playercontroller.PlayController;
import com.norrelor.android.tvleanback.presenter.CardPresenter;
import com.norrelor.android.tvleanback.service.TVVLCService;
import com.norrelor.android.tvleanback.ui.playback.PlayBackActionController;
import com.norrelor.android.tvleanback.ui.playback.PlayBackImageController;
import com.norrelor.android.tvleanback.ui.playback.PlayBackPartController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.elsatec.newradio.utils.description.IDescriptionSetter;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;
import pl.zalbeno.vlcservice.aidl.IVLCService;

public class PlaybackOverlayFragment extends androidx.leanback.app.PlaybackFragment implements OnServerResponseListener, LoaderManager.LoaderCallbacks<HashMap<PlaybackOverlayDataType, List<Element>>>, PlayController.OnPlayListener, RefreshFavoriteListener {

    private static final String TAG = "PlaybackOverlayFragment";

    private static final int ACTION_PART = 0;
    private static final int IMAGE_PART = 1;

    /**
     * Delay in milliseconds passed to Handler.postDelayed, so the status poll in RefreshRunnable
     * runs about once a second.
     */
    private static final long TIME_TO_REFRESH_SEEK_BAR = 1000;

    private static final int BACKGROUND_TYPE = 0;

    /**
     * The host activity supplies the session that holds the now-playing item, its JSON and live
     * data; it is fetched again on each read, so every read sees the host's current session.
     */
    public interface OnStoreSession {
        NowPlayingSession getSession();
    }


    private static final boolean SHOW_DETAIL = true;
    private OnStoreSession mOnStoreSession;
    private ArrayObjectAdapter mRowsAdapter;
    private OnServiceStatusListnerControl mOnServiceStatusListnerControl;
    private IRemoteMusicServiceCommunication mIRemoteMusicServiceCommunication;
    private PlaybackControlsRow mPlaybackControlsRow;

    private PlaybackNorrelorControlsRowPresenter mPlaybackControlsRowPresenter;


    /**
     * A single instance, so that removeCallbacks(mRefreshRunnable) can cancel whatever post is
     * pending, including the one the runnable posts for itself.
     */
    private RefreshRunnable mRefreshRunnable = new RefreshRunnable();

    /**
     * Both controllers receive this fragment when its fields are initialized; setupRows,
     * updatePlaybackRow, onResume and onPause call into them in array order.
     */
    PlayBackPartController[] mPartControllers = new PlayBackPartController[]{new PlayBackActionController(this),
            new PlayBackImageController(this)};

    private OnItemSelectedListener mOnItemSelectedListener;
    private IDescriptionSetter mDescriptionSetter;

    /**
     * Tracks only the card rows added by addOtherRow, so removeOldRows can take them out of
     * mRowsAdapter and leave the controls row at index 0.
     */
    ArrayList<ListRow> mExtraRows = new ArrayList<ListRow>();

    private ArrayList<Element> mItems = new ArrayList<Element>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setBackgroundType(BACKGROUND_TYPE);
        // With fading off, the overlay controls stay on screen instead of hiding after idle time.
        setFadingEnabled(false);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the activity lacks that interface; a failure
        // stops the assignments after it.
        mIRemoteMusicServiceCommunication = (IRemoteMusicServiceCommunication) activity;
        mOnServiceStatusListnerControl = (OnServiceStatusListnerControl) activity;
        mOnStoreSession = (OnStoreSession) activity;
        mOnItemSelectedListener = (OnItemSelectedListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mIRemoteMusicServiceCommunication = null;
        mOnServiceStatusListnerControl = null;
        mOnStoreSession = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clicks on any row are forwarded to the activity's OnItemSelectedListener with the
        // clicked item.
        setOnItemViewClickedListener(new ItemViewClickedListener());
    }

    /**
     * DescriptionPresenter fills the title and subtitle inside the controls row, and the
     * background color comes from resources.
     */
    private PlaybackNorrelorControlsRowPresenter createPlayBackPresenter() {
        PlaybackNorrelorControlsRowPresenter playbackControlsRowPresenter = new PlaybackNorrelorControlsRowPresenter(
                new DescriptionPresenter()) {

        };
        playbackControlsRowPresenter.setBackgroundColor(getResources()
                .getColor(R.color.controller_player_background));
        return playbackControlsRowPresenter;
    }

    /**
     * setup is called on the controllers only after mPlaybackControlsRow and
     * mPlaybackControlsRowPresenter are assigned, so a controller reading them through the getters
     * gets the new instances.
     */
    private void setupRows() {
        mPlaybackControlsRow = createPlaybackControlRow();

        mPlaybackControlsRowPresenter = createPlayBackPresenter();
        // The selector picks a presenter by row class: the custom presenter for the controls row,
        // and ListRowPresenter for the card rows from addOtherRow.
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        for (PlayBackPartController partController : mPartControllers) {
            partController.setup();
        }

        presenterSelector.addClassPresenter(PlaybackControlsRow.class,
                this.mPlaybackControlsRowPresenter);
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        mRowsAdapter = new ArrayObjectAdapter(presenterSelector);


        // Puts the controls row at index 0, which the (0, 1) range notifications elsewhere rely
        // on.
        addPlaybackControlsRow();

        setAdapter(mRowsAdapter);
    }

    private PlaybackControlsRow createPlaybackControlRow() {
        return new PlaybackControlsRow(mOnStoreSession.getSession().getNowPlaying());
    }

    private void addPlaybackControlsRow() {
        // Since mPlaybackControlsRow is already set here, updatePlaybackRow takes its update
        // branch and does not recurse into setupRows.
        mRowsAdapter.add(this.mPlaybackControlsRow);
        updatePlaybackRow();
    }

    /**
     * The first call builds all rows. Later calls let each part refresh, then notify index 0 so
     * the controls row is rebound, and with it DescriptionPresenter.onBindDescription runs again.
     */
    private void updatePlaybackRow() {
        if (mPlaybackControlsRow == null) {
            setupRows();
        } else {
            for (PlayBackPartController part : mPartControllers) {
                part.update();
            }
            this.mRowsAdapter.notifyArrayItemRangeChanged(0, 1);
        }
    }

    public void refreshState() {
        // The description setter is replaced before updatePlaybackRow, because the rebind it
        // triggers calls mDescriptionSetter in onBindDescription.
        this.mDescriptionSetter = TVVLCService
                .createDescriptionInterface(JPillowObjectsFactory.parseProduct(mOnStoreSession.getSession().getNowPlayingJson()));
        updatePlaybackRow();
        loadExtraData();
        refreshPlayerState();
    }

    /**
     * Any pending poll is cancelled first, so at most one chain runs. Polling restarts only for
     * type "chapter": for a chapter the first poll runs after 1000 ms and then every 1000 ms until
     * onPause or a refresh for another type.
     */
    public void refreshPlayerState() {
        mHandler.removeCallbacks(mRefreshRunnable);
        if (mOnStoreSession.getSession().getNowPlaying().getType().equals("chapter")) {
            mHandler.postDelayed(mRefreshRunnable, TIME_TO_REFRESH_SEEK_BAR);
        }
    }

    private void loadExtraData() {
        // If loader 0 already exists, it gets the current element (converted through its JSON)
        // before restartLoader; onCreateLoader sets the element too, and results arrive in
        // onLoadFinished.
        Loader loader = getLoaderManager().getLoader(0);
        if (loader != null && mOnStoreSession.getSession().getNowPlaying() != null)
            ((PlaybackOverlayItemLoader) loader).setElement(Element.fromJson(mOnStoreSession.getSession().
                    getNowPlaying().getJsonObject().toString()));

        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so server replies only reach the
        // fragment while it is resumed.
        mOnServiceStatusListnerControl.addServerResponseListener(this);
        if (mOnStoreSession.getSession().getNowPlayingJson() != null) {
            refreshState();

            // Runs after refreshState, so each resume builds a fresh controls row and row adapter
            // from the current session; the extra rows are added again when the restarted loader
            // delivers.
            setupRows();

            for (PlayBackPartController part : mPartControllers) {
                part.onResume();
            }

            loadExtraData();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        for (PlayBackPartController part : mPartControllers) {
            part.onPause();
        }
        // Stops the self-reposting poll so it does not keep running while paused.
        mHandler.removeCallbacks(mRefreshRunnable);
        mOnServiceStatusListnerControl.removeServerResponseListener(this);
    }


    public Element getItem(int index) {
        return mItems.get(index);
    }

    /**
     * Rebinds every row in the adapter, unlike the other notifications, which touch only the
     * controls row at index 0.
     */
    public void notifyRowAdapter() {
        mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
    }

    /**
     * Bound to the Looper of the thread that creates the fragment, so RefreshRunnable runs on that
     * thread.
     */
    private Handler mHandler = new Handler();

    private final class ItemViewClickedListener implements
            OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                                  Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            mOnItemSelectedListener.onItemSelected(item);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Object item);
    }

    /**
     * Ignores the bound item and reads the session directly. It caches the last title and subtitle
     * so unchanged text is not set on the views again on each rebind.
     */
    class DescriptionPresenter extends AbstractDetailsDescriptionPresenter {
        private String mLastTitle;
        private String mLastSubTitle;

        @Override
        protected void onBindDescription(ViewHolder viewHolder, Object item) {
            // Nothing is bound until the session has now-playing JSON. Any exception from building
            // the texts is printed, and the views keep their previous text.
            if (mOnStoreSession.getSession().getNowPlayingJson() != null) {
                Product product = JPillowObjectsFactory.parseProduct(mOnStoreSession.getSession()
                        .getNowPlayingJson());

                try {
                    final String[] texts = mDescriptionSetter.createDescription(product,
                            mOnStoreSession.getSession().getLiveData(), getActivity());
                    // createDescription returns the title at index 0 and the subtitle at index 1.
                    mLastTitle = createTitle(texts[0], mLastTitle, viewHolder.getTitle());
                    mLastSubTitle = createTitle(texts[1], mLastSubTitle, viewHolder.getSubtitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * The caller stores the return value. Null or empty text shows as "", and other text is
         * parsed as HTML. If text equals the cached value, the view is left alone. A null text is
         * cached as null, so it is written again on every bind.
         */
        private String createTitle(String text, String lastText,
                                   TextView textView) {
            // Example: with lastText "A" and text "A" the view is left as is and "A" is returned;
            // with text "<b>B</b>" the view shows a bold B and "<b>B</b>" is returned.
            if (lastText == null || !lastText.equals(text)) {
                textView.setText(text != null && !text.isEmpty() ? Html.fromHtml(text) : "");
                lastText = text;
            }
            return lastText;
        }
    }

    @Override
    public void serverReplied(JPillowObject object) {
        // Only "live" replies are used: the session stores them, and row 0 is rebound so the
        // description can use the new live data. The null check covers replies that arrive before
        // any rows exist.
        if (object.getType().equals("live")) {
            mOnStoreSession.getSession().setLiveData((Live) object);
            if (mRowsAdapter != null) {
                mRowsAdapter.notifyArrayItemRangeChanged(0, 1);
            }
        }

    }

    /**
     * Asks the service for its music status; the result is not used here. It reposts itself
     * whether or not the call succeeded, so only removeCallbacks in refreshPlayerState or onPause
     * ends the chain.
     */
    private class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            if (getRemoteMusicSerivceCommunication() != null) {
                try {
                    getRemoteMusicSerivceCommunication().getMusicStatus();

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            mHandler.postDelayed(mRefreshRunnable, TIME_TO_REFRESH_SEEK_BAR);
        }
    }

    /**
     * Delegates to the host set in onAttach; onDetach clears that field.
     */
    public IVLCService getRemoteMusicSerivceCommunication() {
        return this.mIRemoteMusicServiceCommunication
                .getRemoteMusicSerivceCommunication();
    }

    public PlaybackControlsRow getPlaybackControlsRow() {
        return mPlaybackControlsRow;
    }

    public ArrayObjectAdapter getRowAdapter() {
        return mRowsAdapter;
    }

    public PlaybackNorrelorControlsRowPresenter getPlaybackControlsRowPresenter() {
        return this.mPlaybackControlsRowPresenter;
    }

    @Override
    public Loader<HashMap<PlaybackOverlayDataType, List<Element>>> onCreateLoader(int id, Bundle args) {
        PlaybackOverlayItemLoader loader = new PlaybackOverlayItemLoader(getActivity());
        if (mOnStoreSession.getSession().getNowPlaying() != null)
            loader.setElement(Element.fromJson(mOnStoreSession.getSession().
                    getNowPlaying().getJsonObject().toString()));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<HashMap<PlaybackOverlayDataType, List<Element>>> loader, HashMap<PlaybackOverlayDataType, List<Element>> playbackOverlayData) {

        removeOldRows();
        addOtherRows(playbackOverlayData);

        // After rows are added, focus goes back to the playback controls.
        mPlaybackControlsRowPresenter.requestFocus();

    }

    private void removeOldRows() {
        for (ListRow row : mExtraRows) {
            mRowsAdapter.remove(row);
        }
        mExtraRows.clear();
    }

    /**
     * Favorites are added first, then the other types in HashMap iteration order, which is
     * unspecified. Example: {FAVORITES:[a], X:[b]} gives rows Favorites then X, below the
     * controls. A missing FAVORITES key gives null, which addOtherRow skips.
     */
    private void addOtherRows(HashMap<PlaybackOverlayDataType, List<Element>> playbackOverlayData) {
        addOtherRow(PlaybackOverlayDataType.FAVORITES, playbackOverlayData.get(PlaybackOverlayDataType.FAVORITES));
        for (Map.Entry<PlaybackOverlayDataType, List<Element>> entry : playbackOverlayData.entrySet()) {
            if (entry.getKey() != PlaybackOverlayDataType.FAVORITES)
                addOtherRow(entry.getKey(), entry.getValue());
        }
    }

    /**
     * A null or empty list adds no row. The header id and its title both come from the type's
     * string resource id.
     */
    private void addOtherRow(PlaybackOverlayDataType type, List<Element> elements) {
        if (elements != null && elements.size() != 0) {
            HeaderItem header = new HeaderItem(type.getResIdName(),
                    getString(type.getResIdName()));
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(
                    new CardPresenter());
            for (Element element : elements) {
                listRowAdapter.add(element);

            }
            ListRow listRow = new ListRow(header, listRowAdapter);

            mExtraRows.add(listRow);
            mRowsAdapter.add(listRow);
        }
    }

    @Override
    public void onLoaderReset(Loader<HashMap<PlaybackOverlayDataType, List<Element>>> loader) {
    }

    @Override
    public void onRefreshFavorite() {
        loadExtraData();
    }
}

/*
 * Fragment holding the now-playing control row: play/pause, mute, a favourite heart, a Bluetooth
 * settings shortcut and a "more" popup menu. The host activity supplies the music-service link and
 * the navigation and alarm callbacks; they are cast in onAttach and cleared in onDetach. While
 * resumed, the fragment listens to the now-playing session for music status, product and live-data
 * changes. Each product, parent or live change rebuilds an OtherButtonStrategy, chosen by product
 * type, parent type and whether the current live track is a favourite. The strategy supplies the
 * popup menu resource and handles its clicks, calling back into the public show and add methods
 * here.
 */
package pl.elsatec.newradio.fragments.nowplaying.button;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Track;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import pl.elsatec.newradio.AlarmMainController;
import pl.elsatec.newradio.alarm.AlarmInitData;
import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.dialogs.externalplayer.AddToPlaylistOfExternalPlayerDialog;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.nowplaying.NowPlayingPartFragment;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategy;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyChapterDefault;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyChapterFromRadio;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyRadioStation;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyRadioStationTrack;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyRadioStationTrackLiked;
import pl.elsatec.newradio.state.StateController;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.PlayPauseButtonSetter;
import pl.elsatec.newradio.utils.PopMenuShowingControl;
import pl.elsatec.newradio.views.HearViewWithPopupMenu;
import pl.elsatec.newradio.views.HeartView;
import pl.elsatec.newradio.views.LoadingImageView;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicstatuscontrol.OnMusicStatusListener;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;
import pl.zalbeno.vlcservice.aidl.IVLCService;

public class NowPlayingPlayerButtons extends NowPlayingPartFragment implements
        OnMusicStatusListener, PopupMenu.OnMenuItemClickListener,
        HeartView.OnLikeListener, NowPlayingSession.NowPlayingListener {
    private static final String TAG = Debug.getClassTag(NowPlayingPlayerButtons.class);
    private MainActivitySelector.MenuSelectListener mMenuSelectListener;
    private LoadingImageView mPlayPauseButton;
    private ImageButton mMuteButton;
    private HearViewWithPopupMenu mHeartButton;
    private OtherButtonStrategy mOtherButtonStrategy;
    private StateController.IStateChange mAddTrackToExternalPlayer;
    private BaseSubSectionFragment.ShowSectionListener mShowSectionListener;
    private AlarmMainController.OnAlarmMainControllerListener mOnAlarmMainControllerListener;
    private IRemoteMusicServiceCommunication mRemoteMusicServiceCommunication;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException unless the host activity implements that interface,
        // so the host must implement all five; after onDetach every one of these fields is null
        // again.
        mRemoteMusicServiceCommunication = (IRemoteMusicServiceCommunication) activity;
        mMenuSelectListener = (MainActivitySelector.MenuSelectListener) activity;
        mAddTrackToExternalPlayer = (StateController.IStateChange) activity;
        mShowSectionListener = (BaseSubSectionFragment.ShowSectionListener) activity;
        mOnAlarmMainControllerListener = (AlarmMainController.OnAlarmMainControllerListener) activity;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRemoteMusicServiceCommunication = null;
        mMenuSelectListener = null;
        mAddTrackToExternalPlayer = null;
        mShowSectionListener = null;
        mOnAlarmMainControllerListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are registered here and removed in onPause, so status and product callbacks
        // reach this fragment only between onResume and onPause, when its views have been created.
        mNowPlayingSession.registerMusicStatusListener(this);
        mNowPlayingSession.registerNowPlayingListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mNowPlayingSession.unregisterMusicStatusListener(this);
        mNowPlayingSession.unregisterNowPlayingListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_now_playing_player_buttons,
                container, false);
        mHeartButton = v.findViewById(R.id.fragment_player_buttons_favorite_button);
        mPlayPauseButton = v.findViewById(R.id.fragment_player_buttons_play_pause_button);
        mMuteButton = v.findViewById(R.id.fragment_player_buttons_mute_button);
        mMuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_controls_mute, getActivity()));
                // The service interface can be null, for example before the service is bound; then
                // the click only reports the analytics event. A RemoteException from the service
                // is printed and otherwise ignored.
                IVLCService communication = mRemoteMusicServiceCommunication.getRemoteMusicSerivceCommunication();
                if(communication != null){
                    try {
                        communication.changeMute();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mHeartButton.setOnLikeListener(this);
        v.findViewById(R.id.fragment_player_buttons_bluetooth_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_controls_bluetooth, getActivity()));
                Intent bluetoothSettings = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivityForResult(bluetoothSettings, 0);
            }
        });
        v.findViewById(R.id.fragment_player_buttons_more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only when a strategy exists (the product is a radio or a chapter)
                // and the app is not in offline mode; in offline mode checkIfActionPossible shows
                // a toast instead, and no analytics event is sent.
                if (mOtherButtonStrategy != null && checkIfActionPossible()) {
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_controls_three_dots, getActivity()));
                    // View.findViewById also checks the view itself, so the anchor resolves to the
                    // clicked more button.
                    PopupMenu popupMenu = new PopupMenu(getActivity(), v.findViewById(R.id.fragment_player_buttons_more_button));
                    popupMenu.setOnMenuItemClickListener(NowPlayingPlayerButtons.this);
                    popupMenu.inflate(mOtherButtonStrategy.getMenuResource());
                    popupMenu.show();
                }
            }
        });
        // When the product has a parent, the heart is bound to the parent instead, so liking from
        // here favourites, for example, the radio a chapter belongs to.
        if (getProduct() != null) {
            ((HeartView) v.findViewById(R.id.fragment_player_buttons_favorite_button)).setProduct(getParent() == null ? getProduct() : getParent());

        }
        return v;
    }

    /**
     * Returns false and shows a long toast when offline mode is on; otherwise returns true
     * silently.
     */
    protected boolean checkIfActionPossible() {
        boolean isPossible = true;
        if (MyPref.getInstance().isInOfflineMode()) {
            isPossible = false;
            Toast.makeText(getActivity(), R.string.error_enter_offline_mode, Toast.LENGTH_LONG).show();
        }
        return isPossible;
    }

    @Override
    public void musicStatusChanged(MusicStatus status) {
        // The click listener is rebuilt from each new status, so a press acts on the latest state
        // rather than the one seen when the view was created.
        PlayPauseButtonSetter.changeAnimatedImageButton(mPlayPauseButton, status);
        mPlayPauseButton.setOnClickListener(PlayPauseButtonSetter.createOnClickListener(mRemoteMusicServiceCommunication, status));
        // Image level 1 marks muted and 0 unmuted, selecting the matching drawable level.
        mMuteButton.setImageLevel(status.getIsMute() ? 1 : 0);

    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reports the item as handled whenever a strategy exists, whatever the strategy does with
        // it; with no strategy the popup gets false.
        boolean handledByStrategy = false;
        if (mOtherButtonStrategy != null) {
            mOtherButtonStrategy.onMenuItemClick(item);
            handledByStrategy = true;
        }
        return handledByStrategy;
    }

    @Override
    protected void refreshParent() {
        // The strategy is rebuilt first because the parent's type decides between the chapter
        // strategies. The heart is retargeted to the parent only for chapters, and only once the
        // view exists.
        mOtherButtonStrategy = refreshOtherButton();
        if (getParent() != null && getView() != null) {
            if (getProduct().getType().equals("chapter")) {
                ((HeartView) getView().findViewById(R.id.fragment_player_buttons_favorite_button)).setProduct(getParent());

            }
        }
    }

    /**
     * Choice table: radio with a live track gives a track strategy; radio without one gives the
     * station strategy; chapter whose parent is a radio gives ChapterFromRadio; any other chapter
     * gives ChapterDefault. No product or any other type returns null, which keeps the more menu
     * closed.
     */
    public OtherButtonStrategy refreshOtherButton() {
        OtherButtonStrategy strategy = null;
        if (getProduct() != null) {
            if (getProduct().getType().equals("radio")) {
                Live live = mNowPlayingSession.getLiveData();
                strategy = live != null && live.getTrack() != null ? createRadioTrackStrategy() : new OtherButtonStrategyRadioStation((Radio) getProduct(),
                        getParent(), this);


            } else if (getProduct().getType().equals("chapter"))
                strategy = getParent() != null && getParent().getType().equals("radio") ? new OtherButtonStrategyChapterFromRadio((Chapter) getProduct(),
                        (Radio) getParent(), this) :
                        new OtherButtonStrategyChapterDefault((Chapter) getProduct(), getParent(), this);
        }
        return strategy;
    }


    /**
     * Live data is read again here; callers reach this only after checking that live data and its
     * track are non-null. The Liked variant is used when the track's permalink is already stored
     * in favourites.
     */
    private OtherButtonStrategy createRadioTrackStrategy() {
        Live live = mNowPlayingSession.getLiveData();
        return FavDAO.getInstance().isFav(live.getTrack().getPermalink()) ? new OtherButtonStrategyRadioStationTrackLiked((Radio) getProduct(),
                getParent(), live.getTrack(), this) :
                new OtherButtonStrategyRadioStationTrack((Radio) getProduct(),
                        getParent(), live.getTrack(), this);
    }


    @Override
    public void refreshProduct() {
        // Unlike onCreateView, this binds the heart to the product itself, not to its parent;
        // refreshParent later switches it to the parent for chapters.
        if (getView() != null)
            ((HeartView) getView().findViewById(R.id.fragment_player_buttons_favorite_button)).setProduct(getProduct());

        mOtherButtonStrategy = refreshOtherButton();

    }

    @Override
    public void onPressLike(JPillowObject pillowObject) {
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstFavoriteAddedEvent(R.string.event_add_to_favorites_player, pillowObject, getActivity()));

    }


    @Override
    public void showError(String stringExtra) {

    }

    @Override
    public void refreshBecauseNewProduct(Product product, boolean isNewType) {
        // The product is set before the parent is read from the session, so both describe the same
        // newly playing item.
        setProduct(product);
        setParent(mNowPlayingSession.getParent());

    }

    @Override
    public void refreshBecauseNewLive(Live live) {
        // A new live record can add or drop the current track or change its favourite status, so
        // the strategy is rebuilt and the heart is told about the new live data.
        mOtherButtonStrategy = refreshOtherButton();
        mHeartButton.liveHadChanged(live);
    }

    /**
     * Only a radio can seed an alarm: its JSON is serialized into the init data with the check
     * flag set. For any other product type, or when nothing is playing, nothing happens.
     */
    public void showAlarms() {
        Product nowPlaying = mNowPlayingSession.getNowPlaying();
        if (nowPlaying != null && nowPlaying.getType().equals("radio")) {
            AlarmInitData initData = new AlarmInitData();
            initData.setRadio(nowPlaying.getJsonObject().toString());
            initData.setIsCheckNeed(true);
            mOnAlarmMainControllerListener.getAlarmMainController().showAlarm(initData);

        }
    }


    public void showTimer() {
        // Delegates to the host activity, which must be attached because the listener is cleared
        // in onDetach.
        mMenuSelectListener.launchTimer();
    }

    public void showWebSide(JPillowObject object) {
        PopMenuShowingControl.showChosenStationWebSite(object, getActivity());
    }

    public void showSocialSharing() {
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_share, getActivity()));
        Live live = mNowPlayingSession.getLiveData();
        // For chapters the parent is shared instead of the chapter itself; the current live data,
        // possibly null, is passed along for the text.
        PopMenuShowingControl.showSocialSharing(getProduct().getType().equals("chapter") ? getParent()
                        : getProduct(),
                live, getActivity());
    }

    public void addTrackToExternalPlayerPlaylist(int externalPlayerType, Track track) {
        // The dialog's show flag is set before the host switches to the add-track state.
        AddToPlaylistOfExternalPlayerDialog.setShow();
        mAddTrackToExternalPlayer.changeStateToAddTrackToExternalPlayer(externalPlayerType, track);
    }

    public void showSimilar(JPillowObject object) {
        // The section listener lets the helper open the similar-media section inside the host
        // activity.
        PopMenuShowingControl.showSimilarMedia(object, mShowSectionListener, getActivity());


    }

    public void showPodcast(Radio object) {
        // Same navigation path as showSimilar, here opening the podcast section for the given
        // radio.
        PopMenuShowingControl.showPodcast(object, mShowSectionListener, getActivity());
    }
}

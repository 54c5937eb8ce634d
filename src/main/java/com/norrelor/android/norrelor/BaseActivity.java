/*
 * Provides the shared base for the app's screens. It connects each screen to a background playback
 * service, to broadcast receivers for downloads, connectivity, stream errors and audio ads, and to
 * casting, interstitial ads and analytics. It also turns dialog results and cover taps into
 * playback. onCreate builds the receivers and controllers once; onResume registers them and binds
 * to the service, and onPause undoes the same set, so the two lists must stay paired. A radio or
 * permalink goes straight to the service through playMediaInMiniPlayer, while a podcast first
 * fetches its chapters and then plays the first one in onObjectsListReceived. mNowPlayingSession
 * is the shared state: it receives service broadcasts and holds the item currently marked as
 * playing.
 */
package com.norrelor.android.norrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Picture;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Track;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.crashlytics.android.Crashlytics;
import com.norrelor.android.library.AdjustTracking;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.cast.CastController;
import com.norrelor.android.library.collecting.AdditionDataCollector;
import com.norrelor.android.library.collecting.CollectDataStorage;
import com.norrelor.android.library.collecting.userdata.CollectingUserData;
import com.norrelor.android.library.collecting.userdata.CollectingUserDataImp;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.miniplayer.InPlayerMiniPlayerController;
import com.norrelor.android.library.nowplaying.NowPlayingSession;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pl.elsatec.newradio.ads.AdsUtils;
import pl.elsatec.newradio.ads.video.AdVideoController;
import pl.elsatec.newradio.alarm.AlarmManagerController;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.dialogs.ActionDialog;
import pl.elsatec.newradio.dialogs.ActionDialogChapter;
import pl.elsatec.newradio.dialogs.ActionDialogListener;
import pl.elsatec.newradio.dialogs.InfoDialog;
import pl.elsatec.newradio.dialogs.InfoDialogListener;
import pl.elsatec.newradio.dialogs.externalplayer.AddToPlaylistOfExternalPlayerDialog;
import pl.elsatec.newradio.dialogs.timer.TimerDialog;
import pl.elsatec.newradio.externalplayer.IExternalPlayerResponse;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.externalplayer.player.SpotifyAuthorization;
import pl.elsatec.newradio.externalplayer.server.SpotifyRequestController;
import pl.elsatec.newradio.externalplayer.server.commands.SpotifyCommands;
import pl.elsatec.newradio.interstitia.InterstitialShowMobile;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.state.StateController;
import pl.elsatec.newradio.state.addtrack.AddTrackController;
import pl.elsatec.newradio.utils.ConnectivityChangeReceiver;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MediaWorker;
import pl.elsatec.newradio.utils.MobileApplication;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.PopupsManager;
import pl.elsatec.newradio.utils.NorrelorServiceConnectionManager;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterBroadcastReceiver;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterTool;
import pl.elsatec.newradio.utils.interstitial.InterstitialShowRoot;
import pl.elsatec.newradio.views.SquareImageView;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicstatuscontrol.OnMusicStatusListener;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;
import pl.zalbeno.vlcservice.MobileNorreLorServiceCommunication;
import pl.zalbeno.vlcservice.MobileVLCService;
import pl.zalbeno.vlcservice.NoneServiceCommunication;
import pl.zalbeno.vlcservice.NorreLorServiceCommunication;
import pl.zalbeno.vlcservice.VLCService;
import pl.zalbeno.vlcservice.aidl.IVLCService;

/**
 * Abstract, so only subclasses are instantiated. The long list of listener interfaces lets
 * controllers, dialogs and the service layer call back into whichever screen owns them.
 */
public abstract class BaseActivity extends AppCompatActivity implements ActionDialogListener, InfoDialogListener,
		IRemoteMusicServiceCommunication, SquareImageView.CoverClickListener, JPillowListener, IExternalPlayerResponse,
		StateController.IStateChange, SpotifyRequestController.ShowLoginSpootifyListener,
		AlarmManagerController.ShowAlarm2g3gUnableListner, NoneServiceCommunication.IStartupServiceListener,
		InPlayerMiniPlayerController.OnCheckIfPlaying, PopupsManager.PopupListener,
		NorrelorServiceConnectionManager.OnVLCServiceConnectionListener, InterstitialShowRoot.OnInterstitialListener,
		ReportAnalyticData.ReportAnalyticScreenListener, CastController.CastControllerListener,
		CastController.CastConnectionListener, DownloadChapterTool.PodcastChapterStartDownloadListener,
		DownloadChapterTool.OnRemoveOfflineChapterListener, NowPlayingSession.NowPlayingSessionListener,
		OnMusicStatusListener, AdditionDataCollector.OnUserDataListener {

	/**
	 * Fragment tag for the dialog built in showRemoveOfflineChapter.
	 */
	public static final String REMOVE_OFFLINE = "REMOVE_OFFLINE";
	/**
	 * Extra key holding the login URL, read from the result of the login screen in
	 * onActivityResult.
	 */
	public static final String SPOTIFY_EXTRA_URL = "SPOTIFY_EXTRA_URL";
	public static final String TAG = BaseActivity.class.getCanonicalName();
	protected static final String SET_TIMER_DIALOG = "set_timer_dialog";
    /**
     * Extra key in the video ad result; when it is true, playback is resumed by sending a
     * play/pause broadcast.
     */
    protected static final String VIDEO_AD_REQUEST_EXTRA_WAS_PLAYING = "extra_was_playing";
    /**
     * The two request codes are told apart in onActivityResult, so they must stay distinct.
     */
    private static final int VIDEO_AD_REQUEST = 66;
	private static final int SPOTIFY_LOGIN_REQUEST = 67;
	/**
	 * These tags are compared in positiveDialogAction to decide what a confirmed dialog does, so
	 * each must be unique.
	 */
	protected final String EXIT_DIALOG = "exitDialog";
    private final String INFO_DIALOG_TAG = "infoDialog";
    private final String LOGIN_DIALOG = "loginDialog";
    /**
     * Used both as the tag of the added dialog fragment and as the tag matched in
     * positiveDialogAction.
     */
    private static final String SHOW_EXTERNAL_PLAYER = "show_external_player";
	private static final String SHOW_AUDIO_ADS = "show_audio_ads";
	/**
	 * Refreshed on every music status change; only the exact "plays" status sets it to true.
	 */
	protected boolean isPlaying;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity.
	 */
	protected Handler mHandler = new Handler();
	protected AdjustTracking mAdjustTracking;
	/**
	 * Serves both as a broadcast receiver, registered for three service actions in onResume, and
	 * as the holder of the current item and its error.
	 */
	protected NowPlayingSession mNowPlayingSession = new NowPlayingSession();
	protected ActionDialog mActionDialog;
	protected NorrelorServiceConnectionManager mNorrelorConnectionManager;
	protected InterstitialShowMobile mInterstitialShow;
    protected AdditionDataCollector mAdditionDataCollector;
	/**
	 * True only between onStart and onStop.
	 */
	private boolean isRunning;
	private DownloadChapterBroadcastReceiver mDownloadChapterBroadcastReceiver;
	private VideoAdBrodadcastReceiver mVideoAdBroadcastReceiver;
	private CollectingUserDataImp mCollectingUserData;
	private ConnectivityChangeReceiver connChangeReceiver;
	private AddingTrackBroadcastReceiver mAddTrackToExternalPlaylistBroadcastReceiver;
	private NoPossibleToPlayStreamBroadcastReceiver mNoPossibleToPlayStreamBroadcastReceiver;
	private BadInternetConnectionReceiver mBadInternetConnectionReceiver;
	private ShowAudioAdsReceiver mShowAudioAdsReceiver;
	private CastController mCastController;

	public BaseActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the volume keys adjust the music stream even when nothing is playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Seeds offline mode from the current network state; CustomConnectivityChangeReceiver
		// reports later changes.
		MyPref.getInstance().setOfflineMode(!ConstMethods.isNetworkAvailable());
		if (getResources().getBoolean(R.bool.is_small_screen)) { //small screen
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Crash reporting is set up before the remaining setup, so failures in the later steps are
		// captured.
		Fabric.with(this, new Crashlytics());
		reportScreen();

		AdsUtils.createAdMarvel(this);
		// Each receiver is created once and reused for every onResume/onPause pair. Registering
		// the same instance again after it has been unregistered is allowed.
		mDownloadChapterBroadcastReceiver = new DownloadBroadcast();
		mVideoAdBroadcastReceiver = new VideoAdBrodadcastReceiver();
		connChangeReceiver = new CustomConnectivityChangeReceiver();
		mAddTrackToExternalPlaylistBroadcastReceiver = new AddingTrackBroadcastReceiver();
		mShowAudioAdsReceiver = new ShowAudioAdsReceiver();
		mNoPossibleToPlayStreamBroadcastReceiver = new NoPossibleToPlayStreamBroadcastReceiver();
        mCollectingUserData = new CollectingUserDataImp(this);
		mNorrelorConnectionManager = new NorrelorServiceConnectionManager(MobileVLCService.class, this);
		mInterstitialShow = new InterstitialShowMobile(this);
		// The cast controller is shared across the application. This activity only attaches its
		// listener between onResume and onPause.
		mCastController = MobileApplication.getInstance().getCastController();
		mAdjustTracking = new AdjustTracking();
		mBadInternetConnectionReceiver = new BadInternetConnectionReceiver();
		// Called only for its side effect of creating the singleton early; the result is
		// discarded.
		JPillowManager.getInstance();
        // This activity is passed as both constructor arguments.
        mAdditionDataCollector = new AdditionDataCollector(this, this);
	}

	public CollectingUserData getCollectingUserData() {
		return mCollectingUserData;
	}

	protected void reportScreen() {
		ReportAnalyticData.reportScreen(this);
	}

	@Override
	public IVLCService getRemoteMusicSerivceCommunication() {
		return mNorrelorConnectionManager.getRemoteMusicServiceCommunication();
	}

	/**
	 * Only asks the service for playing data, status and the last server response; the returned
	 * values are ignored here. If one call throws RemoteException, the stack trace is printed and
	 * the remaining requests are skipped.
	 */
	@Override
	public void onVLCMusicserviceConnected() {
		try {
			getRemoteMusicSerivceCommunication().getPlayingData();
			getRemoteMusicSerivceCommunication().getMusicStatus();
			getRemoteMusicSerivceCommunication().getLastServerResponse();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		isRunning = true;
		ReportAnalyticData.activityStart(this);
	}

	public AdjustTracking getAdjustTracking() {
		return mAdjustTracking;
	}

	@Override
	public boolean isProperMomentToShowInterstitial() {
		return mInterstitialShow.shouldShowInterstitial();
	}

	public void startVLCService(Intent intentService) {
		mNorrelorConnectionManager.startVLCService(intentService);
	}

	@Override
	public void bindToVLCService() {
		mNorrelorConnectionManager.bindVLCService();
	}

	/**
	 * Unregisters every receiver that onResume registers. unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered, so any receiver added to one
	 * method must be added to the other. One call removes all three filters of mNowPlayingSession.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mAdjustTracking.onPause();
		unregisterReceiver(mDownloadChapterBroadcastReceiver);
		unregisterReceiver(mVideoAdBroadcastReceiver);
		unregisterReceiver(connChangeReceiver);
		unregisterReceiver(mNowPlayingSession);
		PopupsManager.getInstance().unregisterListener();
		unregisterReceiver(mAddTrackToExternalPlaylistBroadcastReceiver);
		unregisterReceiver(mNoPossibleToPlayStreamBroadcastReceiver);
		unregisterReceiver(mBadInternetConnectionReceiver);
		unregisterReceiver(mShowAudioAdsReceiver);
		mNowPlayingSession.unregisterMusicStatusListener(this);
		mInterstitialShow.onPause();
		mCastController.unregisterCastConnectionListener(this);
		mCastController.onPause();
		// The service is unbound on every pause and rebound through bindIfAble in onResume.
		mNorrelorConnectionManager.unbindService();
        mAdditionDataCollector.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdjustTracking.onResume(this);
		// Called only to make sure the singleton exists before its broadcasts arrive.
		AddTrackController.getInstance();

		registerReceiver(mDownloadChapterBroadcastReceiver, new IntentFilter(DownloadChapterBroadcastReceiver.getAction()));
		registerReceiver(mVideoAdBroadcastReceiver, new IntentFilter(AdVideoController.ACTION_SHOW_VIDEO_AD));
		registerReceiver(connChangeReceiver, ConnectivityChangeReceiver.getIntent());
		// The receivers for the app's own actions from here on are registered as not exported, so
		// only this app can deliver those actions to them.
		ContextCompat.registerReceiver(this, mAddTrackToExternalPlaylistBroadcastReceiver, new IntentFilter(AddTrackController.ACTION_UPDATE_PLAYLIST), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, mNoPossibleToPlayStreamBroadcastReceiver, new IntentFilter(VLCService.VLC_SERVER_NO_POSSIBLE_TO_PLAY_STREAM), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, mBadInternetConnectionReceiver, new IntentFilter(VLCService.VLC_SERVICE_BAD_INTERNET_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
		// This literal action must stay identical to the one checked in ShowAudioAdsReceiver.
		ContextCompat.registerReceiver(this, mShowAudioAdsReceiver, new IntentFilter("VLC_SERVICE_SHOW_AUDIO_ADS"), ContextCompat.RECEIVER_NOT_EXPORTED);
		// The same session object receives three actions and tells them apart itself.
		ContextCompat.registerReceiver(this, mNowPlayingSession, new IntentFilter(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, mNowPlayingSession, new IntentFilter(VLCService.VLC_SERVICE_STATUS_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
		ContextCompat.registerReceiver(this, mNowPlayingSession, new IntentFilter(VLCService.VLC_SERVICE_SERVER_RESPONSE), ContextCompat.RECEIVER_NOT_EXPORTED);
		PopupsManager.getInstance().registerListener(this);
		mNorrelorConnectionManager.bindIfAble();
		mNowPlayingSession.registerMusicStatusListener(this);
		mInterstitialShow.onResume();
		mCastController.registerCastConnectionListener(this);
		mCastController.onResume();
		// Runs on every resume, so a language change made while the app was in the background is
		// noticed on return.
		checkIfStaticDataNeedToBeRefresh();
        mAdditionDataCollector.onResume();
	}

	/**
	 * Compares the device language with the last one stored. For example, a stored "en" and a
	 * default "de" trigger a refresh and store "de"; the next resume then finds a match and does
	 * nothing. A stored null also differs, because equals(null) is false.
	 */
	protected void checkIfStaticDataNeedToBeRefresh() {
		String defaultLang = Locale.getDefault().getLanguage();
		String lastLang = MyPref.getInstance().getLastLanguage();
		Log.d(TAG, "checkIfStaticDataNeedToBeRefresh:defaultLang " + defaultLang + " " + lastLang);

		if (!defaultLang.equals(lastLang)) {
			Log.d(TAG, "checkIfStaticDataNeedToBeRefresh:refresh");
			JPillowManager.getInstance().refreshStaticData();
			MyPref.getInstance().setLastLanguage(defaultLang);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		isRunning = false;
		ReportAnalyticData.activityStop(this);
	}

	@Override
	protected void onDestroy() {
		// The interstitial is released before the framework tears down the activity.
		mInterstitialShow.destroy();
		super.onDestroy();
	}

	@Override
	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * show throws IllegalStateException once the activity state has been saved; in that case the
	 * same message is shown as a long toast instead.
	 */
	protected void showInfoDialog(String message) {
		InfoDialog dialog = InfoDialog.newInstance(message);
		try {
			dialog.show(getSupportFragmentManager(), INFO_DIALOG_TAG);
		} catch (IllegalStateException e) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInfoDialogDismissed(String dialogTag, Object extras) {
	}

	/**
	 * Any status other than MUSIC_PLAYER_PLAYS counts as not playing. The result is forwarded so
	 * the interstitial logic knows the player state.
	 */
	@Override
	public void musicStatusChanged(MusicStatus status) {
		isPlaying = status.getMusicPlayerStatus() == MusicPlayer.MUSIC_PLAYER_PLAYS;
		mInterstitialShow.receivedPlayerState(isPlaying);
	}

	/**
	 * Wraps the single item in a one-element list so both overloads share the same path.
	 */
	@Override
	public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover) {
		List<JPillowObject> list = new ArrayList<>();
		list.add(mediaItem);
		onCoverClick(mediaItem, list);
	}

	/**
	 * Starts MediaWorker with the whole list before dispatching on the clicked item's type. A
	 * Picture is unwrapped to its target: a podcast or radio target plays as such, and any other
	 * target is played by its permalink. Other item types only start MediaWorker.
	 */
	@Override
	public void onCoverClick(JPillowObject mediaItem, List<? extends JPillowObject> list) {
		MediaWorker.getInstance().start(Debug.getClassTag(getClass()), list);
		if (mediaItem instanceof Radio) {
			playCoverRadio((Radio) mediaItem);
		} else if (mediaItem instanceof Podcast) {
			playCoverPodcast((Podcast) mediaItem);
		} else if (mediaItem instanceof Picture) {
			JPillowObject nestedMedia = ((Picture) mediaItem).getTargetObject();
			if (nestedMedia instanceof Podcast) {
				playCoverPodcast((Podcast) nestedMedia);
			} else if (nestedMedia instanceof Radio) {
				playCoverRadio((Radio) nestedMedia);
			} else {
				playCoverPermalink(((Picture) mediaItem).getTargetPermalink());
			}
		}
	}

	/**
	 * The service receives a null JSON payload and only the permalink.
	 */
	private void playCoverPermalink(String permalink) {
		playMediaInMiniPlayer(null, permalink);
		setNowPlayingPermalink(permalink);
	}

	/**
	 * The radio's toString() form is sent to the service as its JSON payload.
	 */
	private void playCoverRadio(Radio nestedMedia) {
		playMediaInMiniPlayer(nestedMedia.toString(), nestedMedia.getPermalink());
		setNowPlayingItem(nestedMedia);
	}

	/**
	 * Marks the podcast as playing and calls the subclass hook first. Actual playback starts
	 * later, when the chapter list arrives in onObjectsListReceived.
	 */
	private void playCoverPodcast(Podcast mediaItem) {
		setNowPlayingItem(mediaItem);
		onShowChapters(mediaItem);
		playPodcastInMiniPlayer(mediaItem);
	}

	/**
	 * Hook that does nothing by default; subclasses override it to present a podcast's chapters.
	 */
	public void onShowChapters(JPillowObject mediaItem) {

	}

	/**
	 * A RemoteException is only logged, so the caller is not told that nothing started playing.
	 */
	protected void playMediaInMiniPlayer(String jsonObject, String permalink) {
		try {
			getRemoteMusicSerivceCommunication().setData(jsonObject, permalink);
		} catch (RemoteException e) {
			Logs.e(TAG, "Cannot play selected medium: " + permalink);
			e.printStackTrace();
		}
	}

	/**
	 * The result comes back through onObjectsListReceived or onObjectsListError with the CHAPTERS
	 * tag.
	 */
	public void playPodcastInMiniPlayer(Podcast podcast) {
		JPillowManager.getInstance().getPodcastChapters(podcast.getPermalink(), this, 1);
	}

	/**
	 * Reports the event first, then opens the dialog prefilled with the stored timer. The chosen
	 * time returns to positiveDialogAction as a Calendar under SET_TIMER_DIALOG.
	 */
	public void launchTimer() {

		ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_timer_player, this));

		TimerDialog.newInstance(MyPref.getInstance().getTimer(), getString(R.string.timer_dialog_title),
				getString(R.string.timer_dialog_description), getString(R.string.timer_dialog_start),
				getString(android.R.string.cancel).toUpperCase()).show(getSupportFragmentManager(), SET_TIMER_DIALOG);
	}

	/**
	 * The dialog appears only when preferences mark the user as logged out; otherwise nothing
	 * happens.
	 */
	@Override
	public void showLoginDialog() {
		if (MyPref.getInstance().isLoggedOut()) {
			ActionDialog dialog = ActionDialog.newInstance(getString(R.string.login_dialog_title),
					getString(R.string.login_dialog_message), getString(R.string.action_login),
					getString(R.string.Cancel));
			dialog.show(getSupportFragmentManager(), LOGIN_DIALOG);
		}
	}

	/**
	 * Dispatches on the dialog tag, and unknown tags are ignored. For the timer, data must be a
	 * Calendar: a choice of 23:30 calls setTimer(23, 30, this) and then stores the Calendar.
	 */
	@Override
	public void positiveDialogAction(String dialogTag, Object data) {
		if (dialogTag.equals(EXIT_DIALOG)) {
			closeApp();
		} else if (dialogTag.equals(SET_TIMER_DIALOG)) {
			Calendar calendar = (Calendar) data;
			AlarmManagerController.setTimer(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), this);
			MyPref.getInstance().setTimer(calendar);
		} else if (dialogTag.equals(LOGIN_DIALOG)) {
			launchLoginActivity();
		} else if (dialogTag.equals(SHOW_EXTERNAL_PLAYER)) {
			// The external player dialog must return a List. Any other type is logged and dropped.
			if (!(data instanceof List)) {
				Log.e(TAG, "OnPositiveDialogAction Not List<Integer> type. Object: " + data + " tag " + dialogTag);
			} else {
				AddTrackController.getInstance().userSelectedPlayListForTrack((List) data);
			}
		}
	}

	@Override
	public void negativeDialogAction(String dialogTag) {
	}

	/**
	 * The next interstitial is disabled before the login screen opens.
	 */
	public void launchLoginActivity() {
		mInterstitialShow.disableNextInterstitial();
		Intent intent = new Intent(this, LoginActivity.class);
		// TAG is BaseActivity's canonical name, so every subclass sends the same value here.
		intent.putExtra("previousActivity", TAG);
		startActivity(intent);
	}

	/**
	 * Copies the requested section id from this activity's own intent into the given intent, using
	 * 0 when the extra is absent, and returns the same intent.
	 */
	protected Intent passRequestedMainActivitySectionToIntent(Intent intent) {
		int sectionId = getIntent().getIntExtra(NewMainActivity.REQUESTED_SECTION_ID, 0);
		intent.putExtra(NewMainActivity.REQUESTED_SECTION_ID, sectionId);
		return intent;
	}

	/**
	 * Overrides whatever component the intent named with MobileVLCService and starts it from the
	 * given context.
	 */
	@Override
	public void startVLCService(Intent serviceIntent, Context context) {
		serviceIntent.setClass(context, MobileVLCService.class);
		context.startService(serviceIntent);
	}

	/**
	 * Handles only chapter lists. The whole list becomes the playlist, and the first element, cast
	 * to Chapter, is marked as playing and sent to the service. An empty list shows a toast
	 * instead.
	 */
	@Override
	public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
		if (objectsType == Tags.CHAPTERS) {
			if (!objects.isEmpty()) {
				PlayingDAO.getInstance().setPlayList(objects);
				Chapter firstChapter = ((Chapter) objects.get(0));
				setNowPlayingItem(firstChapter);
				playMediaInMiniPlayer(firstChapter.toString(), firstChapter.getPermalink());

			} else {
				Toast.makeText(this, getString(R.string.error_no_chapters_available), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void setNowPlayingPermalink(String permalink) {
		mNowPlayingSession.setNowPlayingPermalink(permalink);
	}

	private void setNowPlayingItem(Product jPillowObject) {
		mNowPlayingSession.setNowPlaying(jPillowObject);
	}

	/**
	 * Errors for any other object type are ignored.
	 */
	@Override
	public void onObjectsListError(Tags objectsType, int responseCode) {
		if (objectsType == Tags.CHAPTERS) {
			Toast.makeText(this, getString(R.string.error_downloading_media), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null chapter is ignored. Only the started and successful statuses produce a toast; other
	 * statuses pass silently.
	 */
	protected void receivedInfoFromDownloadController(Chapter chapter, int downloadStatus, Intent intent) {
		if (chapter != null) {
			switch (downloadStatus) {
				case DownloadChapterController.STATUS_STARTED_DOWNLOADING: // download started
					Toast.makeText(BaseActivity.this, getString(R.string.offline_playing_download_started, chapter.getName()),
							Toast.LENGTH_LONG).show();
					break;
				case DownloadChapterController.STATUS_SUCCESSFUL_DOWNLOAD: // download finished
					Toast.makeText(BaseActivity.this, getString(R.string.offline_playing_download_sucess, chapter.getName()),
							Toast.LENGTH_LONG).show();
					break;
			}

		}
	}
	/**
	 * Keeps the dialog in mActionDialog and attaches the chapter to it before showing it under
	 * REMOVE_OFFLINE.
	 */
	@Override
	public void showRemoveOfflineChapter(Chapter chapter) {
		mActionDialog = ActionDialogChapter.newInstance(getString(R.string.offline_playing_remove),
				getString(R.string.offline_playing_remove_description, chapter.getName()), getString(android.R.string.ok), getString(android.R.string.cancel));
		((ActionDialogChapter)mActionDialog).setChapter(chapter);
		mActionDialog.show(getSupportFragmentManager(), REMOVE_OFFLINE);
	}

	/**
	 * Responses from the external player are handed straight to the shared AddTrackController.
	 */
	@Override
	public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {
		AddTrackController.getInstance().onExternalPlayerResponse(idKeyFrom, externalData);
	}

	@Override
	public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {
		AddTrackController.getInstance().onExternalPlayerResponseError(idKeyFrom, responseCode);
	}


	/**
	 * invalidateOptionsMenu rebuilds the menu so it reflects the new cast state.
	 */
	@Override
	public void onChromCastDisconnected() {
		Log.i(TAG, "onChromCastDisconnected");
		ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_cast_disconnected, this));
		invalidateOptionsMenu();

	}

	/**
	 * If the playback service is not running, it is started with a cast-specific start intent
	 * before the menu is rebuilt.
	 */
	@Override
	public void onChromCastConnected() {
		Log.i(TAG, "onChromCastConnected");
		ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_cast_connected, this));
		if (!mNorrelorConnectionManager.isServiceRunning()) {
			startVLCService(MobileNorreLorServiceCommunication.createStarWithCast(this));
		}
		invalidateOptionsMenu();

	}

	@Override
	public void onChromCastRecovered() {
		Toast.makeText(this, R.string.cast_connection_recovered, Toast.LENGTH_LONG).show();
		invalidateOptionsMenu();
	}

	@Override
	public void onChromCastSuspended() {
		Toast.makeText(this, R.string.cast_connection_temp_lost, Toast.LENGTH_LONG).show();
	}

	/**
	 * Unchecked cast: a caller that expects the wrong type gets a ClassCastException at its
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getService(String name) {
		return (T) getSystemService(name);
	}

	@Override
	public void registerConnectionChange(BroadcastReceiver broadcastReceiver) {
		registerReceiver(broadcastReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void unregisterConnectionChange(BroadcastReceiver broadcastReceiver) {
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Returns a new storage object on each call.
	 */
	@Override
	public CollectDataStorage getCollectedDataStorage() {
		return new CollectDataStorage(this);
	}

	/**
	 * Shows which way the mode changed, then runs the overridable hook.
	 */
	public void notifyOfflineMode(boolean offline) {
		Toast.makeText(this, offline ? getString(R.string.error_enter_offline_mode) : getString(R.string.exit_offline_mode),
				Toast.LENGTH_LONG).show();
		onSwitchToOfflineMode(offline);
	}

	protected void onSwitchToOfflineMode(boolean offline) {
		reloadPlayerIfWasPlayingBefore();
	}

	/**
	 * Refreshes the player only when an item is marked as playing and the session holds an error.
	 * For example, a stream that failed while offline is refreshed when connectivity returns.
	 */
	private void reloadPlayerIfWasPlayingBefore() {
		try {
			if (getNowPlayingSession().getNowPlaying() != null && getNowPlayingSession().getError() != null) {
				getRemoteMusicSerivceCommunication().refreshPlayer();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After a video ad, playback resumes only for RESULT_OK with the was-playing flag set, by
	 * toggling it through a play/pause broadcast. After login, a RESULT_OK result passes the
	 * returned URL on to authorization.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == VIDEO_AD_REQUEST) {
			if (resultCode == RESULT_OK) {
				boolean wasPlaying =data.getBooleanExtra(VIDEO_AD_REQUEST_EXTRA_WAS_PLAYING, false);
				if (wasPlaying)
					sendBroadcast(NorreLorServiceCommunication.createPlayPauseIntent());
			}
		} else if (requestCode == SPOTIFY_LOGIN_REQUEST) {
			if (resultCode == RESULT_OK)
				SpotifyAuthorization.getInastance().beginUserAuthorization(data.getStringExtra(SPOTIFY_EXTRA_URL), this);
		}
	}

	@Override
	public void onChromCastDeviceDetected() {

	}

	/**
	 * Being able to play means the service is running; it does not check whether the service is
	 * bound.
	 */
	@Override
	public boolean isAbleToPlay() {
		return mNorrelorConnectionManager.isServiceRunning();
	}

	/**
	 * commitAllowingStateLoss lets this run from a broadcast receiver even after the state has
	 * been saved. The trade-off is that the dialog may not survive a restore.
	 */
	private void showExternalPlayer() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		DialogFragment dialogFragment = new AddToPlaylistOfExternalPlayerDialog();
		ft.add(dialogFragment, SHOW_EXTERNAL_PLAYER);
		ft.commitAllowingStateLoss();
	}

	private void showAudioAds() {
		startActivity(new Intent(this, AudioAdsActivity.class));
	}

	/**
	 * Clears the live-data flag and marks the user inactive. It closes the service only when the
	 * cast controller allows it, then finishes.
	 */
	protected void closeApp() {
		MyPref.getInstance().setIsLiveDataNeedToBeLoad(false);
		MyApplication.getInstance().setUserToInactive();
		if (mCastController.isMusicServiceCanBeenClose()) {
			mNorrelorConnectionManager.closeVLCService();
		}
		finish();
	}

	@Override
	public void onShowAlarm2g3gMessage() {
		showInfoDialog(getString(R.string.no_possible_to_play_alarm_3g_2g));
	}

	/**
	 * Opens the splash screen with a reload intent and finishes this screen.
	 */
	public void reloadTheApp() {
		startActivity(SplashScreen.createSplashScreenReloadIntent(this));
		finish();
	}

	/**
	 * The inner receivers are non-static, so they hold this activity and forward events to its
	 * methods.
	 */
	class DownloadBroadcast extends DownloadChapterBroadcastReceiver {

		@Override
		public void receivedInfoFromDownloadController(Chapter chapter, int downloadStatus, Intent intent) {
			BaseActivity.this.receivedInfoFromDownloadController(chapter, downloadStatus, intent);
		}
	}

	/**
	 * Registered for the video ad action but takes no action when it receives it.
	 */
	class VideoAdBrodadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	class CustomConnectivityChangeReceiver extends ConnectivityChangeReceiver {
		@Override
		protected void notifyOfflineMode(boolean offline) {
			BaseActivity.this.notifyOfflineMode(offline);
		}
	}

	/**
	 * Opens the playlist picker only when that dialog reports it is waiting to be created.
	 */
	class AddingTrackBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (AddToPlaylistOfExternalPlayerDialog.iWaitingToCreate()) {
				showExternalPlayer();
			}
		}
	}

	/**
	 * The filter already limits this receiver to one action, so the check here only guards the
	 * dialog.
	 */
	class NoPossibleToPlayStreamBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(VLCService.VLC_SERVER_NO_POSSIBLE_TO_PLAY_STREAM)) {
				showInfoDialog(getString(R.string.no_possible_to_play_stream_3g_2g_stream));
			}
		}
	}

	class BadInternetConnectionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(VLCService.VLC_SERVICE_BAD_INTERNET_ACTION)) {
				Toast.makeText(BaseActivity.this, R.string.slow_internet_connection, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Builds the login request from the client id and redirect URI resources. The result comes
	 * back to onActivityResult under SPOTIFY_LOGIN_REQUEST.
	 */
	@Override
	public void showLoginSpootify() {
		String clienId = getString(R.string.spotify_client_id);
		String spotifyUri = getString(R.string.spotify_uri);
		String request = SpotifyCommands.getRequestLogin(clienId, spotifyUri);
		Intent browserIntent = new Intent(this, SpotiffyLoginActivity.class);
		browserIntent.putExtra(SpotiffyLoginActivity.WEB_PAGE_URL, request);
		startActivityForResult(browserIntent, SPOTIFY_LOGIN_REQUEST);
	}

	/**
	 * If the service is running, it is bound when needed and the download is sent to it directly.
	 * Otherwise the service is started with an intent that carries the download.
	 */
	@Override
	public void startDownload(JPillowObject mediaToDisplay, Chapter chapter) {
		if (mNorrelorConnectionManager.isServiceRunning()) {
			if (!mNorrelorConnectionManager.isConnected()) {
				bindToVLCService();
			}
			DownloadChapterController.sendDownloadChapter(mediaToDisplay, chapter, this);
		} else {
			startVLCService(MobileNorreLorServiceCommunication.createStartDownload(mediaToDisplay, chapter, this));
		}
	}

	@Override
	public CastController getCastController() {
		return mCastController;
	}

	/**
	 * A type of 0 is ignored. The external player is switched only when the requested type differs
	 * from the current one.
	 */
	@Override
	public void changeStateToAddTrackToExternalPlayer(int externalPlayerTyp, Track track) {
		if (externalPlayerTyp != 0) {
			if (ExternalPlayerController.getInstance().getExternalPlayerType() != externalPlayerTyp) {
				ExternalPlayerController.getInstance().setExternalPlayer(externalPlayerTyp);
			}
			AddTrackController.getInstance().startAddTrackToPlayList(track);
		}
	}

	/**
	 * The cast controller sees key events first; when it returns true, the event is consumed and
	 * super is not called.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return mCastController.onDispatchVolumeKeyEvent(event) ||
				super.dispatchKeyEvent(event);

	}

	@Override
	public NowPlayingSession getNowPlayingSession() {
		return mNowPlayingSession;
	}

	class ShowAudioAdsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This literal must match the action registered in onResume.
			if (intent.getAction().equals("VLC_SERVICE_SHOW_AUDIO_ADS")) {
				Log.d(TAG, "ShowAudioAdsReceiver - onReceive() called with: " + "context = [" + context + "], intent = [" + intent + "]");
				showAudioAds();
			}
		}
	}
}

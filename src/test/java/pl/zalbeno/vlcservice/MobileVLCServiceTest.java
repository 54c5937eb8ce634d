/*
 * Builds MobileVLCService with Robolectric from the set-data intent for RADIO, binds to it through
 * IVLCService, and drives it by startCommand and binder calls. Results are read back from the
 * service's MusicPlayerController, its media session, and broadcasts recorded by the shadow
 * application. Each test gets a fresh service on Wi-Fi in setUp, which is destroyed in tearDown.
 * Waits idle the main looper after 25 ms sleeps for at most 200 rounds, about five seconds. Name
 * ordering plus the z prefix keeps the test that stops the server last.
 */
package pl.zalbeno.vlcservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;

import androidx.mediarouter.media.MediaRouter;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.norrelor.classic.ClassicJobTest;
import pl.elsatec.newradio.utils.MediaWorker;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.vlcservice.aidl.IVLCService;

/** The player service started as the app starts it, playing a station of the local server through the stand-in engine. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MobileVLCServiceTest extends ClassicJobTest {
    private static final String RADIO = "radios/onde_claire";
    private Application app;
    /**
     * Created in setUp but started only inside each test, so a test can change network or settings
     * first.
     */
    private ServiceController<MobileVLCService> controller;
    /**
     * AIDL view of the service's own binder; calls run straight into the service in this process.
     */
    private IVLCService binder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Wi-Fi by default, so the mobile-data setting cannot block streaming; the slow-connection
        // test overrides it before starting.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        // The same intent both starts the service and is passed to onBind.
        Intent start = NorreLorServiceCommunication.createSetDataIntent(null, RADIO, false, -1, app, MobileVLCService.class);
        controller = Robolectric.buildService(MobileVLCService.class, start).create();
        binder = IVLCService.Stub.asInterface(controller.get().onBind(start));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void startedWithAStationItPlaysItsStream() throws Exception {
        // Flags 0 and start id 1 run onStartCommand with the station carried by the creation
        // intent.
        controller.startCommand(0, 1);
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState());
        // Takes the newest play broadcast; its now-playing JSON must name the station.
        assertTrue(awaitBroadcast(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA).getStringExtra(VLCService.VLC_SERVER_NOW_PLAYING_JSON).contains("Onde Claire"));
    }

    @Test
    public void pauseStopsARadioAndPlayPauseStartsItAgain() throws Exception {
        controller.startCommand(0, 1);
        awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS);
        // For a radio, pause must lead to the stopped status and the session's stopped state
        // rather than a paused one, and playPause then starts it again.
        binder.pauseMusic();
        assertEquals(MusicPlayer.MUSIC_PLAYER_STOPPED, awaitStatus(MusicPlayer.MUSIC_PLAYER_STOPPED));
        assertEquals(PlaybackStateCompat.STATE_STOPPED, sessionState());
        binder.playPauseMusic();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
    }

    /** Named to run last: it stops the server. */
    @Test
    public void zStreamsThatCannotBeReachedEndInTheErrorState() throws Exception {
        controller.startCommand(0, 1);
        awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS);
        // Stops the local server, so the refresh below has an unreachable stream to reconnect to.
        stopServer();
        binder.refreshPlayer();
        assertEquals(MusicPlayer.MUSIC_PLAYER_ERROR, awaitStatus(MusicPlayer.MUSIC_PLAYER_ERROR));
        // Reaching the error state must also release the newest wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aStationOutsideTheRowsPlaylistPlaysItsOwnStream() throws Exception {
        controller.startCommand(0, 1);
        awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS);
        // picked from a row, whose stations MediaWorker makes the playlist; then a banner's station outside it, as the TV's carousel starts one
        MediaWorker.getInstance().start("row", controller.get().getMusicPlayerController().getLiveData().getNowPlaying());
        // Sets a station that is absent from the playlist MediaWorker was just given.
        binder.setData(null, "radios/harbour_fm");
        // Idles up to 200 rounds until now-playing switches to the new station.
        for (int i = 0; i < 200 && !"radios/harbour_fm".equals(controller.get().getMusicPlayerController().getLiveData().getNowPlaying().getPermalink()); i++) {
            idle();
        }
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        // The stream must be Harbour FM's own, not one taken from the row's playlist.
        assertTrue(controller.get().getMusicPlayerController().getPlayerStatus().getNowPlayingTrack().getStream().contains("harbour_fm"));
    }

    @Test
    public void aSavedStationsStreamIsRestoredStopAble() throws Exception {
        controller.startCommand(0, 1);
        awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS);
        controller.get().getMusicPlayerController().saveData();
        // After saveData, live data rebuilt from the controller must mark the restored stream as
        // stop-able.
        assertTrue(controller.get().createLiveData(controller.get().getMusicPlayerController()).getPlayerStream().getIsStopAble());
    }

    @Test
    public void skippingTwiceBeforeTheFirstStreamArrivesPlaysTheSecondStationsStream() throws Exception {
        controller.startCommand(0, 1);
        awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS);
        // Playlist of three stations: the current one, Harbour FM, then Night Circuit. setData on
        // RADIO selects the first, and 20 idles let that settle.
        MediaWorker.getInstance().start("row", List.of(controller.get().getMusicPlayerController().getLiveData().getNowPlaying(),
                JPillowObjectsFactory.parseProduct("{\"type\":\"radio\",\"name\":\"Harbour FM\",\"permalink\":\"radios/harbour_fm\"}"),
                JPillowObjectsFactory.parseProduct("{\"type\":\"radio\",\"name\":\"Night Circuit\",\"permalink\":\"radios/night_circuit\"}")));
        binder.setData(null, RADIO);
        for (int i = 0; i < 20; i++) {
            idle();
        }
        binder.nextTrack();
        // Harbour FM's stream answer waits on the main thread while the user skips on
        Thread.sleep(500);
        binder.nextTrack();
        for (int i = 0; i < 200 && !"radios/night_circuit".equals(controller.get().getMusicPlayerController().getLiveData().getNowPlaying().getPermalink()); i++) {
            idle();
        }
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        // The stream must be Night Circuit's, so the late Harbour FM answer must not take over the
        // player.
        assertTrue(controller.get().getMusicPlayerController().getPlayerStatus().getNowPlayingTrack().getStream().contains("night_circuit"));
    }

    @Test
    public void aSlowMobileConnectionRefusesTheStreamWhenTheSettingForbidsIt() throws Exception {
        // 3G streaming is disallowed and the network is mobile EDGE, so starting must broadcast
        // that the stream cannot be played and must not reach the playing status.
        MyPref.getInstance().setIsStreamOverPhoneInternet(false);
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        controller.startCommand(0, 1);
        awaitBroadcast(VLCService.VLC_SERVER_NO_POSSIBLE_TO_PLAY_STREAM);
        assertTrue(lastStatus() != MusicPlayer.MUSIC_PLAYER_PLAYS);
    }

    private void setNetwork(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Replaces the shadow's active network with a connected one of the given type and subtype.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    private int sessionState() {
        // Reads the playback state code from the session returned for the media router.
        return controller.get().registerMediaSessionToMediaRoute(MediaRouter.getInstance(app)).getController().getPlaybackState().getState();
    }

    @Override
    protected int awaitStatus(int status) throws InterruptedException {
        for (int i = 0; i < 200 && lastStatus() != status; i++) {
            idle();
        }
        return lastStatus();
    }

    private Intent awaitBroadcast(String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Scans all recorded broadcasts newest first and returns the latest match, so
            // broadcasts from earlier in the same test also count.
            List<Intent> intents = shadowOf(app).getBroadcastIntents();
            for (int j = intents.size() - 1; j >= 0; j--) {
                if (action.equals(intents.get(j).getAction())) {
                    return intents.get(j);
                }
            }
            idle();
        }
        // After 200 rounds without a match the test fails here.
        throw new AssertionError("no broadcast " + action);
    }

    private void idle() throws InterruptedException {
        // Sleeping before idling lets background work post its results, so the idle then runs
        // them.
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.elsatec.newradio.utils.MobileApplication;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.MobileVLCService;
import pl.zalbeno.vlcservice.VLCService;

/** A radio chosen in a list plays through the player service; the mini player pauses and plays it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class ClassicPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MobileVLCService service;

    @BeforeClass
    public static void startServer() throws Exception {
        ClassicStartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ClassicStartTest.stopServer();
    }

    /** The view whose text is the given one. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The player service as Android runs it: bound by the activities, given the intents they start. */
    private void runPlayerService() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        service = Robolectric.buildService(MobileVLCService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MobileVLCService.class),
                service.onBind(new Intent(app, MobileVLCService.class)));
    }

    private int awaitStatus(int status) throws Exception {
        ClassicStartTest.idleUntil(() -> {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (started.getExtras() != null) service.onStartCommand(started, 0, 1);
            }
            return lastStatus() == status;
        });
        return lastStatus();
    }

    private int lastStatus() {
        int status = MusicPlayer.MUSIC_PLAYER_UNKNOW;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (VLCService.VLC_SERVICE_STATUS_ACTION.equals(intent.getAction())) {
                status = intent.<MusicStatus>getParcelableExtra(VLCService.VLC_SERVICE_EXTRA).getMusicPlayerStatus();
            }
        }
        return status;
    }

    @Test
    public void radioFromTheListPlaysAndTheMiniPlayerPausesAndPlaysIt() throws Exception {
        runPlayerService();
        NewMainActivity main = ClassicStartTest.startMain();
        View root = main.getWindow().getDecorView();
        main.userSelectedItemOnDrawer(R.id.drawer_radio_stations);
        ClassicStartTest.idleUntil(() -> main.findViewById(R.id.gv_tags) != null
                && ((GridView) main.findViewById(R.id.gv_tags)).getAdapter().getCount() == 3);
        GridView categories = main.findViewById(R.id.gv_tags);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ClassicStartTest.idleUntil(() -> withText(root, "Info Continue") != null);
        ((View) withText(root, "Info Continue").getParent()).findViewById(R.id.root_view).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));

        main.findViewById(R.id.fragment_mini_player_play_pause).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PAUSED, awaitStatus(MusicPlayer.MUSIC_PLAYER_PAUSED));
        main.findViewById(R.id.fragment_mini_player_play_pause).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
    }
}

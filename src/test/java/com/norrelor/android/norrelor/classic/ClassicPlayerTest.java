package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.MobileVLCService;
import pl.zalbeno.vlcservice.VLCService;

/** A radio chosen in a list plays through the player service; the mini player pauses and plays it again. */
public class ClassicPlayerTest extends ClassicJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MobileVLCService service;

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
        idleUntil(() -> {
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
        NewMainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        openNewsRadios(main);
        ((View) withText(root, "Info Continue").getParent()).findViewById(R.id.root_view).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));

        main.findViewById(R.id.fragment_mini_player_play_pause).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PAUSED, awaitStatus(MusicPlayer.MUSIC_PLAYER_PAUSED));
        main.findViewById(R.id.fragment_mini_player_play_pause).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
    }

    /** The web page's name of a radio has hyphens where its permalink has underscores. */
    @Test
    public void radioLinkPlaysTheStationItNames() throws Exception {
        runPlayerService();
        NewMainActivity main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.streamapp.example/radio/harbour-fm")));
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("Harbour FM"));
    }

    @Test
    public void chosenMoodPlaysOneOfItsRadios() throws Exception {
        runPlayerService();
        NewMainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.home_row_mods).findViewById(R.id.btn_all_button).performClick();
        idleUntil(() -> visibleTexts(root).containsAll(List.of("Relax", "Party", "Energy")));
        GridView moods = main.findViewById(R.id.gv_tags);
        moods.performItemClick(moods.getChildAt(2), 2, 2);
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        idleUntil(() -> visibleTexts(root).stream().anyMatch(List.of("Rock Werk", "Desert Rock", "Sport Funk", "Game Day Radio")::contains));
    }
}

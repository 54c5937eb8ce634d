package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.MobileVLCService;
import pl.zalbeno.vlcservice.VLCService;

/** A radio chosen in a list plays through the player service; the mini player pauses and plays it again. */
public class ClassicPlayerTest extends ClassicJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MobileVLCService service;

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
        service = runPlayerService();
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
}

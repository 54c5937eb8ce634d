package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import org.junit.Test;

import pl.zalbeno.musicplayer.player.MusicPlayer;

/** A radio chosen in a list plays through the player service; the mini player pauses and plays it again. */
public class ClassicPlayerTest extends ClassicJobTest {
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
}

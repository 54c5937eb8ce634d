/*
 * Checks radio playback end to end: each test runs the player service before starting the main
 * activity, then clicks through its views and waits for the player to report the status each step
 * should lead to. Only view ids, visible texts and the reported player status are used. The order
 * of steps matters: the mini player's button toggles whatever was started earlier, so pausing is
 * only checked after a radio plays.
 */
package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import java.util.List;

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
        // The assertion compares what awaitStatus returns with the status it was asked to wait
        // for.
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));

        // The same button toggles playback, so this first click must pause and the second must
        // resume.
        main.findViewById(R.id.fragment_mini_player_play_pause).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PAUSED, awaitStatus(MusicPlayer.MUSIC_PLAYER_PAUSED));
        main.findViewById(R.id.fragment_mini_player_play_pause).performClick();
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
    }

    @Test
    public void chosenMoodPlaysOneOfItsRadios() throws Exception {
        runPlayerService();
        NewMainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // The "all" button of the home_row_mods row opens the grid of moods.
        main.findViewById(R.id.home_row_mods).findViewById(R.id.btn_all_button).performClick();
        // The grid fills asynchronously, so the test waits until the mood names are on screen
        // before it reads the grid's children.
        idleUntil(() -> visibleTexts(root).containsAll(List.of("Relax", "Party", "Energy")));
        GridView moods = main.findViewById(R.id.gv_tags);
        // The grid is at its top, so child index 2 is also adapter position 2, the third tile.
        // Position and id are both passed as 2.
        moods.performItemClick(moods.getChildAt(2), 2, 2);
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        // Which of the mood's radios starts is not fixed, so any one of the four names on screen
        // passes.
        idleUntil(() -> visibleTexts(root).stream().anyMatch(List.of("Rock Werk", "Desert Rock", "Sport Funk", "Game Day Radio")::contains));
    }
}

package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import pl.zalbeno.musicplayer.player.MusicPlayer;

/** A web link opened with the program goes through SplashScreen to the screen it names. */
public class ClassicDeepLinkTest extends ClassicJobTest {
    private static NewMainActivity open(String link) throws Exception {
        return startMain(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void searchLinkShowsTheServersMatchesForItsQuery() throws Exception {
        NewMainActivity main = open("http://www.streamapp.example/search/jazz");
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("Velvet Avenue Jazz"));
        assertTrue(!visibleTexts(main.getWindow().getDecorView()).contains("Info Continue"));

        // the user types another query and leaves the field: that query stays and is searched
        EditText query = main.findViewById(R.id.et_search_query);
        query.requestFocus();
        query.setText("info continue");
        query.clearFocus();
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("Info Continue"));
        assertEquals("info continue", query.getText().toString());
    }

    /** The web page's name of a podcast has hyphens where its permalink has underscores. */
    @Test
    public void podcastLinkOpensThePodcastsChapters() throws Exception {
        NewMainActivity main = open("streamapp://podcast/science-hour");
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("Why the sea is salty"));
    }

    /** The web page's name of a radio has hyphens where its permalink has underscores. */
    @Test
    public void radioLinkPlaysTheStationItNames() throws Exception {
        runPlayerService();
        NewMainActivity main = open("http://www.streamapp.example/radio/jazz-rive-gauche");
        assertEquals(MusicPlayer.MUSIC_PLAYER_PLAYS, awaitStatus(MusicPlayer.MUSIC_PLAYER_PLAYS));
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("Jazz Rive Gauche"));
    }

    @Test
    public void sectionLinksOpenTheirScreens() throws Exception {
        Map<String, List<String>> shown = Map.of("moods", List.of("Relax", "Party", "Energy"),
                "world", List.of("Europe", "America"), "radios", List.of("News", "Talk", "Sport"),
                "podcasts", List.of("Podcasts", "Culture"), "music-on-air", List.of("Music on air"),
                "favorites", List.of("Radios"));
        for (Map.Entry<String, List<String>> section : shown.entrySet()) {
            NewMainActivity main = open("http://www.streamapp.example/" + section.getKey());
            idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).containsAll(section.getValue()));
        }
    }
}

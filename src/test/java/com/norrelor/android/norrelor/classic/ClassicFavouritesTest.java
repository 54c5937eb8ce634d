/*
 * Hearts radios in a category's list, waits until the local server's class-wide favourites list
 * them, then opens the favourites screen and checks the local FavDAO. The server runs for the
 * whole class, so its favourites outlast each test. The first test therefore removes what it
 * added. The favourites screen replaces the local favourites with the server's, so it is opened
 * only after the server has the change.
 */
package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavModel;
import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;

/** A radio's heart in a list adds it to the favourites, kept in the local database, and takes it out again. */
public class ClassicFavouritesTest extends ClassicJobTest {
    /**
     * Info Continue is the radio that openNewsRadios waits for in the News list.
     */
    private static void heart(NewMainActivity main) {
        heart(main, "Info Continue");
    }

    /**
     * The heart is looked up in the row that holds the name's text. withText returns null when the
     * name is not on screen, and the call on it then throws.
     */
    private static void heart(NewMainActivity main, String radio) {
        View name = withText(main.getWindow().getDecorView(), radio);
        ((View) name.getParent()).findViewById(R.id.iv_favorite).performClick();
    }

    /** The favourites that the server keeps for the whole class; the favourites screen replaces the local ones with them. */
    private static String serverFavourites() throws Exception {
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // response body as one token.
        return new Scanner(new URL(URLS.getFavoriteRadiosAndPodcasts(false, false)).openStream()).useDelimiter("\\A").next();
    }

    @Test
    public void heartAddsTheRadioToTheFavouritesScreenAndTakesItOut() throws Exception {
        NewMainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        openNewsRadios(main);
        heart(main);
        // The heart's request to the server is not instant, so the test polls until the permalink
        // is listed.
        idleUntil(() -> serverFavourites().contains("radios/info_continue"));
        main.userSelectedItemOnDrawer(R.id.drawer_your_favorites);
        idleUntil(() -> withText(root, "Info Continue") != null);
        assertTrue(FavDAO.getInstance().isFav("radios/info_continue"));

        openNewsRadios(main);
        // A second tap on the same heart takes the radio out again.
        heart(main);
        // the server, which keeps the favourites for the whole class, takes it out too
        idleUntil(() -> !serverFavourites().contains("radios/info_continue"));
        main.userSelectedItemOnDrawer(R.id.drawer_your_favorites);
        idleUntil(() -> visibleTexts(root).contains("No favorite stations yet"));
        assertNull(withText(root, "Info Continue"));
        assertFalse(FavDAO.getInstance().isFav("radios/info_continue"));
    }

    @Test
    public void sortScreenSendsTheDraggedOrderWhichTheFavouritesReadBack() throws Exception {
        NewMainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        main.userSelectedItemOnDrawer(R.id.drawer_radio_stations);
        idleUntil(() -> main.findViewById(R.id.gv_tags) != null && ((GridView) main.findViewById(R.id.gv_tags)).getAdapter().getCount() == 3);
        GridView categories = main.findViewById(R.id.gv_tags);
        // Position 2 is Sport, the third of News, Talk and Sport, whose list holds both radios
        // used here.
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        idleUntil(() -> withText(root, "Game Day Radio") != null && withText(root, "Sport Funk") != null);
        heart(main, "Sport Funk");
        // Waiting after each heart makes sure Sport Funk reaches the server before Game Day Radio,
        // which fixes their starting order.
        idleUntil(() -> serverFavourites().contains("radios/sport_funk"));
        heart(main, "Game Day Radio");
        idleUntil(() -> serverFavourites().contains("radios/game_day"));
        main.userSelectedItemOnDrawer(R.id.drawer_your_favorites);
        idleUntil(() -> visibleTexts(root).containsAll(List.of("Radios", "Game Day Radio")));
        ((View) withText(root, "Game Day Radio").getParent()).findViewById(R.id.root_view).performLongClick();
        idleUntil(() -> main.findViewById(R.id.lv_favorites) != null && ((ListView) main.findViewById(R.id.lv_favorites)).getChildCount() == 2);
        ListView sort = main.findViewById(R.id.lv_favorites);
        // A long press on row 0 starts a drag. Row 0 is Sport Funk, hearted first, which the end
        // state expects after Game Day Radio.
        sort.getOnItemLongClickListener().onItemLongClick(sort, sort.getChildAt(0), 0, 0);
        long now = SystemClock.uptimeMillis();
        // Moving to 1 pixel below row 1's top and releasing there drops row 0 at position 1, so
        // the order becomes game_day, then sport_funk.
        sort.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, sort.getChildAt(1).getTop() + 1, 0));
        sort.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, sort.getChildAt(1).getTop() + 1, 0));
        // If sport_funk is missing, indexOf gives -1 and the check stays false, so a body holding
        // only game_day never passes.
        idleUntil(() -> {
            String body = serverFavourites();
            int first = body.indexOf("radios/game_day");
            return first >= 0 && first < body.indexOf("radios/sport_funk");
        });

        // Leaving the sort screen is when the order is read back into the local database, which
        // the next lines poll.
        main.onBackPressed();
        idleUntil(() -> FavDAO.getInstance().getAllRadioFavorites().get(0).getPermalink().equals("radios/game_day"));
        List<FavModel> favourites = FavDAO.getInstance().getAllRadioFavorites();
        assertEquals("radios/sport_funk", favourites.get(1).getPermalink());
    }
}

/*
 * Drives the drawer's screens against the catalogue that ClassicJobTest's local server serves.
 * Screens fill only after the server answers, so each step polls with idleUntil before it reads
 * views or taps rows.
 */
package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.android.material.navigation.NavigationView;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The drawer's screens show the local server's catalogue. */
public class ClassicDrawerTest extends ClassicJobTest {
    /**
     * performIdentifierAction runs the item's action through the NavigationView's menu, as a tap
     * on it would, without opening the drawer.
     */
    private static void select(NewMainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void radioCatalogueOpensTheCategorysRadiosAndFavouritesOpenWithTheirTabs() throws Exception {
        NewMainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        select(main, R.id.drawer_radio_stations);
        // The grid exists before its categories arrive, so the test waits for all 3 before it
        // clicks a child that might not exist yet.
        idleUntil(() -> main.findViewById(R.id.gv_tags) != null
                && ((GridView) main.findViewById(R.id.gv_tags)).getAdapter().getCount() == 3);
        GridView categories = main.findViewById(R.id.gv_tags);
        assertTrue(visibleTexts(root).containsAll(List.of("News", "Talk", "Sport")));

        // Position 0 is News, the first of News, Talk and Sport, whose radios include Info
        // Continue.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        idleUntil(() -> visibleTexts(root).contains("Info Continue"));

        select(main, R.id.drawer_by_country);
        idleUntil(() -> visibleTexts(root).containsAll(List.of("Europe", "America")));

        select(main, R.id.drawer_your_favorites);
        // Each test starts on a new application, so no station has been added and the empty
        // placeholder shows.
        idleUntil(() -> visibleTexts(root).contains("No favorite stations yet"));
    }

    @Test
    public void searchShowsTheMatchesOnceTheTypingPauses() throws Exception {
        NewMainActivity main = startMain();
        main.showSearch();
        // The query field exists only once the search screen showSearch opens is attached.
        idleUntil(() -> main.findViewById(R.id.et_search_query) != null);
        ((EditText) main.findViewById(R.id.et_search_query)).setText("jazz");
        // No submit is sent; the matches appear only after the typing stops, which idleUntil waits
        // for.
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("Velvet Avenue Jazz"));
        // A radio that does not match the query is left out of the list.
        assertFalse(visibleTexts(main.getWindow().getDecorView()).contains("Info Continue"));
    }

    /** A search typed after the connection went is not sent: the user is told there is none. */
    @Test
    public void searchWithoutAConnectionTellsTheUserSo() throws Exception {
        NewMainActivity main = startMain();
        main.showSearch();
        idleUntil(() -> main.findViewById(R.id.et_search_query) != null);
        // The shadowed manager now reports no network, and the broadcast below tells the
        // registered receivers the same.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)));
        ((EditText) main.findViewById(R.id.et_search_query)).setText("jazz");
        // Polls until the toast appears, and then checks that no matches were shown.
        idleUntil(() -> main.getString(R.string.error_no_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(visibleTexts(main.getWindow().getDecorView()).contains("Velvet Avenue Jazz"));
    }
}

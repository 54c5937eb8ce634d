package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.google.android.material.navigation.NavigationView;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.elsatec.newradio.utils.MobileApplication;

/** The drawer's screens show the local server's catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class ClassicDrawerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ClassicStartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ClassicStartTest.stopServer();
    }

    private static void select(NewMainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void radioCatalogueOpensTheCategorysRadiosAndFavouritesOpenWithTheirTabs() throws Exception {
        NewMainActivity main = ClassicStartTest.startMain();
        View root = main.getWindow().getDecorView();
        select(main, R.id.drawer_radio_stations);
        ClassicStartTest.idleUntil(() -> main.findViewById(R.id.gv_tags) != null
                && ((GridView) main.findViewById(R.id.gv_tags)).getAdapter().getCount() == 3);
        GridView categories = main.findViewById(R.id.gv_tags);
        assertTrue(ClassicStartTest.visibleTexts(root).containsAll(List.of("News", "Talk", "Sport")));

        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ClassicStartTest.idleUntil(() -> ClassicStartTest.visibleTexts(root).contains("Info Continue"));

        select(main, R.id.drawer_by_country);
        ClassicStartTest.idleUntil(() -> ClassicStartTest.visibleTexts(root).containsAll(List.of("Europe", "America")));

        select(main, R.id.drawer_your_favorites);
        ClassicStartTest.idleUntil(() -> ClassicStartTest.visibleTexts(root).contains("No favorite radios to show"));
    }
}

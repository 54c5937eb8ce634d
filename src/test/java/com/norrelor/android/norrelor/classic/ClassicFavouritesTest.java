package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.utils.MobileApplication;

/** A radio's heart in a list adds it to the favourites, kept in the local database, and takes it out again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class ClassicFavouritesTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ClassicStartTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ClassicStartTest.stopServer();
    }

    private static void openNewsRadios(NewMainActivity main) throws Exception {
        main.userSelectedItemOnDrawer(R.id.drawer_radio_stations);
        ClassicStartTest.idleUntil(() -> main.findViewById(R.id.gv_tags) != null
                && ((GridView) main.findViewById(R.id.gv_tags)).getAdapter().getCount() == 3);
        GridView categories = main.findViewById(R.id.gv_tags);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ClassicStartTest.idleUntil(() -> ClassicPlayerTest.withText(main.getWindow().getDecorView(), "Info Continue") != null);
    }

    private static void heart(NewMainActivity main) {
        View name = ClassicPlayerTest.withText(main.getWindow().getDecorView(), "Info Continue");
        ((View) name.getParent()).findViewById(R.id.iv_favorite).performClick();
    }

    @Test
    public void heartAddsTheRadioToTheFavouritesScreenAndTakesItOut() throws Exception {
        NewMainActivity main = ClassicStartTest.startMain();
        View root = main.getWindow().getDecorView();
        openNewsRadios(main);
        heart(main);
        main.userSelectedItemOnDrawer(R.id.drawer_your_favorites);
        ClassicStartTest.idleUntil(() -> ClassicPlayerTest.withText(root, "Info Continue") != null);
        assertTrue(FavDAO.getInstance().isFav("radios/info-continue"));

        openNewsRadios(main);
        heart(main);
        main.userSelectedItemOnDrawer(R.id.drawer_your_favorites);
        ClassicStartTest.idleUntil(() -> ClassicStartTest.visibleTexts(root).contains("No favorite radios to show"));
        assertNull(ClassicPlayerTest.withText(root, "Info Continue"));
        assertFalse(FavDAO.getInstance().isFav("radios/info-continue"));
    }
}

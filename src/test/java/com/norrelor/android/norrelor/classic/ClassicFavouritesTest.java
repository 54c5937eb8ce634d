package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;

import org.junit.Test;

import pl.elsatec.newradio.databases.favorites.FavDAO;

/** A radio's heart in a list adds it to the favourites, kept in the local database, and takes it out again. */
public class ClassicFavouritesTest extends ClassicJobTest {
    private static void heart(NewMainActivity main) {
        View name = withText(main.getWindow().getDecorView(), "Info Continue");
        ((View) name.getParent()).findViewById(R.id.iv_favorite).performClick();
    }

    @Test
    public void heartAddsTheRadioToTheFavouritesScreenAndTakesItOut() throws Exception {
        NewMainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        openNewsRadios(main);
        heart(main);
        main.userSelectedItemOnDrawer(R.id.drawer_your_favorites);
        idleUntil(() -> withText(root, "Info Continue") != null);
        assertTrue(FavDAO.getInstance().isFav("radios/info-continue"));

        openNewsRadios(main);
        heart(main);
        main.userSelectedItemOnDrawer(R.id.drawer_your_favorites);
        idleUntil(() -> visibleTexts(root).contains("No favorite radios to show"));
        assertNull(withText(root, "Info Continue"));
        assertFalse(FavDAO.getInstance().isFav("radios/info-continue"));
    }
}

package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.PurchasePremiumActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SplashScreen;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;
import pl.elsatec.newradio.views.HomeRowView;

/** The drawer's other screens: the wall, the offline podcasts, remove ads; and the country the user picks. */
public class ClassicScreensTest extends ClassicJobTest {
    @Test
    public void musicOnAirShowsTheServersWall() throws Exception {
        NewMainActivity main = startMain();
        main.userSelectedItemOnDrawer(R.id.drawer_on_air);
        idleUntil(() -> main.findViewById(R.id.gv_wall_radios) != null && ((GridView) main.findViewById(R.id.gv_wall_radios)).getChildCount() == 7);
        GridView wall = main.findViewById(R.id.gv_wall_radios);
        assertEquals("Onde Claire", ((JPillowObject) wall.getAdapter().getItem(0)).getName());
        assertEquals("The Science Hour", ((JPillowObject) wall.getAdapter().getItem(2)).getName());
    }

    @Test
    public void offlinePodcastsShowTheEmptyStateWithoutDownloads() throws Exception {
        NewMainActivity main = startMain();
        main.userSelectedItemOnDrawer(R.id.drawer_offline_podcasts);
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains("tv nothing to display online"));
    }

    @Test
    public void removeAdsOpensThePurchaseScreen() throws Exception {
        NewMainActivity main = startMain();
        main.userSelectedItemOnDrawer(R.id.drawer_remove_ads);
        assertEquals(PurchasePremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean recommends(NewMainActivity main, String radio) {
        HomeRowView row = main.findViewById(R.id.home_row_recommended);
        return row.getList().stream().anyMatch(item -> radio.equals(item.getName()));
    }

    @Test
    public void chosenCountryReloadsTheProgramWithItsRadios() throws Exception {
        NewMainActivity main = startMain();
        idleUntil(() -> recommends(main, "Onde Claire"));
        main.showChangeCountry();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner countries = dialog.findViewById(R.id.change_country_spinner);
        assertEquals("GERMANY", countries.getAdapter().getItem(2));
        countries.setSelection(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SplashScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        NewMainActivity reloaded = startMain();
        idleUntil(() -> recommends(reloaded, "Welle Nord"));
        assertFalse(recommends(reloaded, "Onde Claire"));

        reloaded.showChangeCountry();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_country_back_to_country).performClick();
        assertEquals(SplashScreen.class.getName(), shadowOf(reloaded).getNextStartedActivity().getComponent().getClassName());
        assertTrue(URLS.getSelection(1).contains("categories/norrelor_selection"));
    }
}

/*
 * Opens each remaining drawer screen of the main activity and checks what the server's data puts
 * on it. The screens are the wall of radios on air, the offline podcasts when empty, the
 * remove-ads entry, and the country choice, which restarts the program through the splash. Two
 * tests download chapters as a premium user. The download manager's work is played by the test
 * itself: each enqueued request is fetched from its URI into its destination, marked successful,
 * and announced by broadcast. The offline list then shows only what was downloaded, and deleting
 * the last chapter closes its screen.
 */
package com.norrelor.android.norrelor.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;


import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.PurchasePremiumActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.SplashScreen;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;
import pl.elsatec.newradio.utils.chapterdownload.DownloadChapterController;
import pl.elsatec.newradio.views.HomeRowView;

/** The drawer's other screens: the wall, the offline podcasts (empty, then holding a premium user's download), remove ads; and the country the user picks. */
public class ClassicScreensTest extends ClassicJobTest {
    @Test
    public void musicOnAirShowsTheServersWall() throws Exception {
        NewMainActivity main = startMain();
        main.userSelectedItemOnDrawer(R.id.drawer_on_air);
        // The grid does not exist until the wall fragment is shown, so both the null check and the
        // count of 7 children are polled.
        idleUntil(() -> main.findViewById(R.id.gv_wall_radios) != null && ((GridView) main.findViewById(R.id.gv_wall_radios)).getChildCount() == 7);
        GridView wall = main.findViewById(R.id.gv_wall_radios);
        // The adapter holds JPillowObject items in server order. Positions 0 and 2 fix that order.
        assertEquals("Onde Claire", ((JPillowObject) wall.getAdapter().getItem(0)).getName());
        assertEquals("The Science Hour", ((JPillowObject) wall.getAdapter().getItem(2)).getName());
    }

    @Test
    public void offlinePodcastsShowTheEmptyStateWithoutDownloads() throws Exception {
        NewMainActivity main = startMain();
        main.userSelectedItemOnDrawer(R.id.drawer_offline_podcasts);
        // With nothing downloaded, the screen shows offline_nothing_online among its visible
        // texts.
        idleUntil(() -> visibleTexts(main.getWindow().getDecorView()).contains(main.getString(R.string.offline_nothing_online)));
    }

    @Test
    public void aPremiumUsersDownloadedChapterIsListedOfflineUntilDeleted() throws Exception {
        installStore();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        runPlayerService();
        NewMainActivity main = startMainAsPremium();
        View root = main.getWindow().getDecorView();
        // The offline icon of chapter row 1 requests a download. A premium user, a store and the
        // write permission are all set up before it.
        openJazzChapters(main).getChildAt(1).findViewById(R.id.iv_offline).performClick();

        // The device's part: the download manager fetches each enqueued file and says it is complete.
        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        // This is an array so the lambda can advance it. It counts the requests already served, so
        // repeated polls only serve new requests.
        long[] done = {0};
        idleUntil(() -> {
            // Each poll first runs the services started so far, so requests they enqueue are
            // counted in the same round.
            runStartedServices();
            for (; done[0] < downloads.getRequestCount(); done[0]++) {
                ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(done[0]));
                // The file is fetched from the request's URI and written to its destination path,
                // replacing any file already there.
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                // The download id sent is the request's index, the same number used to look the
                // request up with getRequest.
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, done[0]));
            }
            // Polling stops once the app broadcasts a successful download status. Intents without
            // that extra read as 0.
            return shadowOf(app).getBroadcastIntents().stream().anyMatch(sent -> sent.getIntExtra(DownloadChapterController.EXTRA_DOWNLOAD_STATUS, 0)
                    == DownloadChapterController.STATUS_SUCCESSFUL_DOWNLOAD);
        });

        main.userSelectedItemOnDrawer(R.id.drawer_offline_podcasts);
        // The list exists only after the offline screen is shown, so the test waits for it and for
        // the podcast's title in it.
        idleUntil(() -> main.findViewById(R.id.lv_podcasts) != null && withText(main.findViewById(R.id.lv_podcasts), "Histoires de Jazz") != null);
        ListView podcasts = main.findViewById(R.id.lv_podcasts);
        podcasts.performItemClick(podcasts.getChildAt(0), 0, 0);
        idleUntil(() -> visibleTexts(root).contains("Un saxophone perdu"));
        // Only the chapter that was downloaded is listed, so another chapter of the same podcast
        // must be absent.
        assertFalse(visibleTexts(root).contains("Les debuts"));

        ((View) withText(root, "Un saxophone perdu").getParent().getParent()).findViewById(R.id.iv_offline).performClick();
        // The confirmation dialog is found by its REMOVE_OFFLINE tag once it has been added.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("REMOVE_OFFLINE") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("REMOVE_OFFLINE")).requireView().findViewById(R.id.but_ok).performClick();
        idleUntil(() -> !visibleTexts(root).contains("Un saxophone perdu"));

        // the podcast left the device with its last chapter: back on its screen, that screen closes
        main.showSearch();
        main.onBackPressed();
        idleUntil(main::isFinishing);
    }

    @Test
    public void twoChaptersDownloadedAtOnceEachGetTheirOwnAudio() throws Exception {
        installStore();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        runPlayerService();
        NewMainActivity main = startMainAsPremium();
        ListView chapters = openJazzChapters(main);
        chapters.getChildAt(1).findViewById(R.id.iv_offline).performClick();
        // Both chapters are requested before any download runs, so the two requests are in flight
        // together.
        chapters.getChildAt(2).findViewById(R.id.iv_offline).performClick();

        ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));
        idleUntil(() -> {
            runStartedServices();
            return downloads.getRequestCount() == 2;
        });
        for (int i = 0; i < 2; i++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(i));
            String file = request.getDestination().getPath();
            // The expected name is the URI's last path segment without ".wav"; for example,
            // ".../histoires-de-jazz-2.wav" becomes "histoires-de-jazz-2". A destination naming
            // "Un_saxophone_perdu" must pair with -2, and the other destination with -1. The
            // destination path is the failure message.
            assertEquals(file, file.contains("Un_saxophone_perdu") ? "histoires-de-jazz-2" : "histoires-de-jazz-1",
                    request.getUri().getPath().replaceAll(".*/|\\.wav$", ""));
        }
    }

    @Test
    public void removeAdsOpensThePurchaseScreen() throws Exception {
        NewMainActivity main = startMain();
        main.userSelectedItemOnDrawer(R.id.drawer_remove_ads);
        assertEquals(PurchasePremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * True when the home screen's recommended row holds an item with exactly this name.
     */
    private static boolean recommends(NewMainActivity main, String radio) {
        HomeRowView row = main.findViewById(R.id.home_row_recommended);
        return row.getList().stream().anyMatch(item -> radio.equals(item.getName()));
    }

    @Test
    public void chosenCountryReloadsTheProgramWithItsRadios() throws Exception {
        NewMainActivity main = startMain();
        // Before any choice is made, the recommendations come from the starting country.
        idleUntil(() -> recommends(main, "Onde Claire"));
        main.showChangeCountry();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner countries = dialog.findViewById(R.id.change_country_spinner);
        // Spinner position 2 must be GERMANY before it is selected.
        assertEquals("GERMANY", countries.getAdapter().getItem(2));
        countries.setSelection(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The splash is started asynchronously after the positive button, so the test waits for
        // it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SplashScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A fresh main activity loads the program again, now with the chosen country's radios in
        // place of the earlier ones.
        NewMainActivity reloaded = startMain();
        idleUntil(() -> recommends(reloaded, "Welle Nord"));
        assertFalse(recommends(reloaded, "Onde Claire"));

        reloaded.showChangeCountry();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_country_back_to_country).performClick();
        // The back-to-country button starts the splash at once, with no wait.
        assertEquals(SplashScreen.class.getName(), shadowOf(reloaded).getNextStartedActivity().getComponent().getClassName());
        // After going back, the selection URL for argument 1 is built from the norrelor_selection
        // category.
        assertTrue(URLS.getSelection(1).contains("categories/norrelor_selection"));
    }
}

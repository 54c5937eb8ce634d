/*
 * Checks the offline tab. Three episodes of the first podcast on home are downloaded and listed;
 * while unfinished they may neither be marked played nor played; one is deleted through its row
 * menu, then the rest are cleared at once. Downloads are counted through the download DAO. Row
 * menus are popups in their own windows outside the activity's view tree, so they are found among
 * WindowManagerGlobal's root views with the nested list search below.
 */
package com.norrelor.android.norrelor.phone.browse

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.TokenManager
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import io.reactivex.rxjava3.schedulers.Schedulers
import com.norrelor.android.norrelor.phone.PhoneJobTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.start
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.visibleTexts
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

class PhoneOfflineTest : PhoneJobTest() {
    /**
     * Depth-first search for the first ListView at or under a view, in child order; it returns
     * null for a leaf that is not a list or a tree that holds none.
     */
    private fun list(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }

    @Test
    fun downloadedEpisodesAreListedCheckedAndDeletedOneByOneAndAll() {
        val activity = start().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        GlobalContext.get().get<TokenManager>().createAccount("offline@example.org", "secret", null).blockingGet()
        val screen = { activity.current().requireView() }
        activity.clickItem(R.id.podcast_recycler) // Le Journal du Soir
        // Each tap is followed by an idle, so the download it starts is queued before the next row
        // is tapped.
        for (i in 0..2) { activity.row(R.id.podcast_list, i).findViewById<View>(R.id.download_image).performClick(); ShadowLooper.idleMainLooper() }
        // subscribeOn runs the query on the IO scheduler rather than on the test's own thread.
        val downloads = GlobalContext.get().get<PodcastDownloadDao>().podcastsDownload().subscribeOn(Schedulers.io())
        idleUntil { downloads.blockingGet().size == 3 }
        activity.binding.navView.selectedItemId = R.id.navigation_offline
        ShadowLooper.idleMainLooper()
        // Episode rows are picked out by the title prefix, so every other text in the list is
        // ignored.
        val titles = { visibleTexts(screen().findViewById<RecyclerView>(R.id.offline_podcast_list)).filter { it.startsWith("Edition") } }
        // Sorted, so the check does not depend on the order of the offline list.
        idleUntil { titles().sorted() == listOf("Edition du 10 mai", "Edition du 11 mai", "Edition du 12 mai") }

        // Opens row i's action menu and clicks the entry with menu item id item. Every window's
        // root view is searched for the popup's list, and the position handed to performItemClick
        // is found by item id rather than fixed, so a change in the order of the entries does not
        // break the test.
        val menu = { i: Int, item: Int ->
            activity.row(R.id.offline_podcast_list, i).findViewById<View>(R.id.action_button).performClick()
            ShadowLooper.idleMainLooper()
            val windows = WindowManagerGlobal.getInstance().let { w -> w.viewRootNames.map { w.getRootView(it) } }
            val list = windows.firstNotNullOf { list(it) }
            list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }, 0)
            ShadowLooper.idleMainLooper()
        }
        // Until its download has finished, an episode is neither played nor marked played: the page says so.
        val unfinished = activity.getString(R.string.podcast_download_notification_description)
        // Both the played entry of the menu and a plain tap on a row are tried, and each must
        // raise the same toast.
        menu(1, R.id.played)
        idleUntil { ShadowToast.getTextOfLatestToast() == unfinished }
        // Reset, so that the next wait can only be met by a toast raised by the row tap.
        ShadowToast.reset()
        activity.row(R.id.offline_podcast_list, 0).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == unfinished }
        // Read before the delete, since afterwards row 0 holds a different episode.
        val first = titles()[0]
        menu(0, R.id.delete)
        // Both the count and the missing title are checked, so deleting the wrong row fails the
        // test.
        idleUntil { titles().size == 2 && first !in titles() }
        screen().findViewById<View>(R.id.clear_all_button).performClick()
        // The idle lets the confirmation dialog appear; its positive button then confirms clearing
        // every download.
        ShadowLooper.idleMainLooper()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once nothing is left, the empty state shows its explore button.
        idleUntil { screen().findViewById<View>(R.id.explore_button).isShown && titles().isEmpty() }
    }
}

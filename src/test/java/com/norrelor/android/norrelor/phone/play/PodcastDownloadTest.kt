/*
 * Downloads one podcast episode and its cover into a file-backed media store, then checks the
 * bytes and the foreground work that did it. It next checks three resumes: a truncated audio file
 * re-enqueued, the same after its row is marked half done and the start-up refresh runs, and a
 * truncated cover re-enqueued. Finally it plays the file from the offline tab with the server
 * stopped, and clears all downloads. The scenarios share the one download row, which row() reads
 * from the DAO, and the files, which LocalMediaStore maps from the stored URIs. Each scenario
 * waits for the episode's works to finish before the next one truncates a file.
 */
package com.norrelor.android.norrelor.phone.play

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.offline.KEY_PODCAST_DOWNLOADER_TAG
import com.norrelor.android.norrelor.common.offline.KEY_PODCAST_IMAGE_DOWNLOADER_TAG
import com.norrelor.android.norrelor.common.offline.PodcastDownloaderManager
import com.norrelor.android.norrelor.common.offline.RefreshPodcastsDownloadWorker
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import com.norrelor.android.norrelor.phone.PhoneStartTest
import com.norrelor.android.norrelor.phone.PhoneStartTest.Companion.idleUntil
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.openLoginFlow
import com.norrelor.android.norrelor.phone.account.LoginFlowTest.Companion.signUp
import com.norrelor.android.norrelor.phone.PhoneJobTest.Companion.clickItem
import com.norrelor.android.norrelor.phone.PhoneJobTest.Companion.current
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.RandomAccessFile
import java.net.URL

class PodcastDownloadTest : PlayTest() {
    /** The notification ids under which the works tagged [tag] asked WorkManager to run them in the foreground. */
    private fun foregroundIds(tag: String): List<Int> {
        // Work ids as strings, to compare with the KEY_WORKSPEC_ID extra of the foreground-service
        // starts.
        val works = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().map { it.id.toString() }
        // allStartedServices keeps the recorded starts. This keeps the ones asking to run one of
        // these works in the foreground. A start without a notification id maps to 0, which the
        // assertions below reject.
        return shadowOf(app).allStartedServices.filter { it.action == "ACTION_START_FOREGROUND" && it.getStringExtra("KEY_WORKSPEC_ID") in works }
            .map { it.getIntExtra("KEY_NOTIFICATION_ID", 0) }
    }

    @Test
    fun anEpisodeAndItsImageDownloadABrokenDownloadResumesAndTheOfflineTabListsAndPlaysIt() {
        // Registers the provider under the media store authority, so the app's inserts become
        // cache files that the test reads through media.file().
        val media = Robolectric.setupContentProvider(LocalMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // As on a device: the app runs in its main process (WorkManager runs work only there), on a validated network.
        app.applicationInfo.processName = app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the validated capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        val main = PhoneStartTest.start().get()
        // Signs up a fresh account, then waits for the login screen to finish before using the
        // main screen.
        signUp(openLoginFlow(main), "dora@example.org").also { idleUntil { it.requireActivity().isFinishing } }
        main.clickItem(R.id.podcast_recycler)
        idleUntil { (main.current().view?.findViewById<RecyclerView>(R.id.podcast_list)?.adapter?.itemCount ?: 0) > 0 }
        val list = main.current().requireView().findViewById<RecyclerView>(R.id.podcast_list)
        // Measured and laid out by hand so that view holders exist for the lookup below. The 1000
        // by 4000 box leaves room for the first row.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // Taps the first episode's download button.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.download_image).performClick()

        val dao = GlobalContext.get().get<PodcastDownloadDao>()
        // Reads the rows on the IO scheduler and blocks. singleOrNull gives null when the table is
        // empty, and also when it holds more than one row.
        fun row() = dao.podcastsDownload().subscribeOn(Schedulers.io()).blockingGet().singleOrNull()
        // Works are tagged with the episode id, so all finished means none is left enqueued or
        // running. It needs a row to exist.
        fun worksEnded() = WorkManager.getInstance(app).getWorkInfosByTag(row()!!.podcastId).get().all { it.state.isFinished }
        // Waits for both downloads: the audio at progress 100 and a non-empty image URI.
        idleUntil { row()?.progress == 100 && row()!!.imageFileUri.isNotEmpty() }
        val episode = row()!!
        // Reference bytes fetched straight from the server.
        val audio = URL(PhoneStartTest.server.baseUrl() + "audio/${episode.podcastId}.wav").readBytes()
        // fileUri is the content URI that the provider handed out, and file() maps it back to the
        // cache file.
        val file = media.file(Uri.parse(episode.fileUri))
        assertArrayEquals(audio, file.readBytes())
        idleUntil { media.file(Uri.parse(row()!!.imageFileUri)).length() > 0 }
        // The system refuses a foreground notification whose id is 0.
        assertTrue(foregroundIds(KEY_PODCAST_DOWNLOADER_TAG).let { it.isNotEmpty() && 0 !in it })
        // The cover downloads must also have asked for the foreground, with no start lacking an
        // id.
        assertTrue(foregroundIds(KEY_PODCAST_IMAGE_DOWNLOADER_TAG).let { it.isNotEmpty() && 0 !in it })

        // A download broken off half-way: queued again, it asks the server for the rest only.
        RandomAccessFile(file, "rw").use { it.setLength(audio.size / 2L) }
        // Re-enqueued with the file cut in half. For example, a 10,000-byte file cut to 5,000
        // bytes must grow back to 10,000.
        GlobalContext.get().get<PodcastDownloaderManager>().enqueueDownload(episode.podcastId)
        idleUntil { file.length() >= audio.size }
        // Equal byte for byte, so the rest was appended at the right offset rather than restarted
        // or written twice.
        assertArrayEquals(audio, file.readBytes())
        // Finished works are needed before the next scenario. Otherwise a download still running
        // could refill the file after it is cut again.
        idleUntil { worksEnded() }

        // The app was closed half-way through a download: what the application runs at its start takes it up again.
        RandomAccessFile(file, "rw").use { it.setLength(audio.size / 2L) }
        // Puts the row back at 50 so that it counts as unfinished. The call runs off the main
        // thread and is awaited, so the row is updated before the refresh reads it.
        Completable.fromAction { dao.updateProgress(50, episode.podcastId) }.subscribeOn(Schedulers.io()).blockingAwait()
        // Resolved from Koin and run directly, blocking until its Completable ends.
        GlobalContext.get().get<RefreshPodcastsDownloadWorker>().refreshNotFinished().subscribeOn(Schedulers.io()).blockingAwait()
        idleUntil { file.length() >= audio.size }
        assertArrayEquals(audio, file.readBytes())
        idleUntil { worksEnded() }

        // A cover broken off half-way and queued again: the picture server ignores "Range" and sends the whole picture.
        val picture = URL(episode.rawImg).readBytes()
        // The cover's file, found through the image URI stored in the row.
        val image = media.file(Uri.parse(row()!!.imageFileUri))
        RandomAccessFile(image, "rw").use { it.setLength(picture.size / 2L) }
        GlobalContext.get().get<PodcastDownloaderManager>().enqueueDownload(episode.podcastId)
        // The server sends the whole picture, not a range. The file must therefore equal the
        // picture, not half of it followed by the whole.
        idleUntil { image.length() >= picture.size }
        assertArrayEquals(picture, image.readBytes())

        // Switches the bottom navigation to the offline tab.
        main.binding.navView.selectedItemId = R.id.navigation_offline
        // Exactly one row, the single episode downloaded above.
        idleUntil { (main.findViewById<RecyclerView>(R.id.offline_podcast_list)?.adapter?.itemCount ?: 0) == 1 }

        // Away from the network, the offline tab plays the episode from the file its download wrote.
        PhoneStartTest.server.stop()
        // The server is stopped, so the player can only succeed from the local file.
        main.clickItem(R.id.offline_podcast_list)
        idleUntil { player().currentMediaItem != null }
        // The player's item URI is the stored content URI, not a server URL.
        assertEquals(episode.fileUri, player().currentMediaItem!!.localConfiguration!!.uri.toString())

        // "Clear all" deletes the downloaded file with its row.
        main.findViewById<View>(R.id.clear_all_button).performClick()
        // Lets the confirmation dialog show before the test fetches it.
        ShadowLooper.idleMainLooper()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // row() turns null once the table is empty.
        idleUntil { row() == null }
        // The provider's delete removed the cache file along with the row.
        assertFalse(file.exists())
    }
}

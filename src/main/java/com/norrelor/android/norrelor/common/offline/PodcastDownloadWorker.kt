/*
 * Downloads one podcast's audio file as a background WorkManager coroutine job, and resumes a
 * partial file when one exists. doWork reads the podcast ID from input data, looks up its playable
 * content through the content repository, and promotes itself to a foreground job. It then opens
 * an output target: before Android Q, a file in the public Downloads folder; from Q on, a
 * MediaStore audio entry under Music. It asks the server for the bytes after those already stored
 * and streams them to the target. It reports percentage progress through setProgress and through
 * the download DAO, which also receives the file URI and the expected size.
 */
package com.norrelor.android.norrelor.common.offline

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

const val NORRELOR_FOLDER_NAME = "norrelor"
/**
 * Differs from the now-playing and timer IDs 45881 and 45882, so the download notification does
 * not replace them.
 */
const val PODCAST_DOWNLOAD_NOTIFICATION_ID = 45883
/**
 * Input data key for the podcast ID, which doWork requires.
 */
const val KEY_PODCAST_DOWNLOADER_ID = "KEY_PODCAST_DOWNLOADER_ID"
const val KEY_PODCAST_DOWNLOADER_TAG = "KEY_PODCAST_DOWNLOADER_TAG"
/**
 * Progress data key; its values run from 0 to 100.
 */
const val KEY_PODCAST_DOWNLOADER_PROGRESS = "KEY_PODCAST_DOWNLOADER_PROGRESS"
const val KEY_PODCAST_IMAGE_DOWNLOADER_TAG = "KEY_PODCAST_IMAGE_DOWNLOADER_TAG"

/**
 * The input data must hold the podcast ID under KEY_PODCAST_DOWNLOADER_ID; dependencies come from
 * Koin through KoinComponent.
 */
class PodcastDownloadWorker(
    applicationContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(applicationContext, workerParameters), KoinComponent {

    /**
     * Both are injected lazily and resolved on first use inside doWork.
     */
    private val contentRepository: NorrelorContentRepository by inject()
    private val podcastDownloadDao: PodcastDownloadDao by inject()

    /**
     * Each run returns success, retry or failure; any exception inside the main try block becomes
     * a retry, while exceptions thrown before it propagate out of doWork. The work runs on the IO
     * dispatcher because it makes blocking network, database and file calls.
     */
    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            Timber.d("Podcast download : work started")

            val podcastDownloaderId = inputData.getString(KEY_PODCAST_DOWNLOADER_ID)

            if (podcastDownloaderId.isNullOrEmpty()) {
                throw IllegalStateException("Podcast id can not be null or empty")
            }

            var inputStream: InputStream? = null
            // Set only on Q and later, when the database holds a URI saved by an earlier run.
            var existingFilePath: Uri? = null
            var existingFilePathFile: File? = null
            // Number of bytes already stored; it decides between appending and a fresh write, and
            // it sets the start of the Range request.
            var existingFileLength = 0L
            var filePath = ""
            val contentValues = ContentValues()
            val url: String
            val urlConnection: URLConnection
            var outputStream: OutputStream?
            val buffer = ByteArray(1024 * 16)
            var totalProgress: Int
            val contentResolver = applicationContext.contentResolver
            // The last path segment of the ID names the file: an ID of "a/b/c" gives "c", and an
            // ID with no slash is used whole.
            val fileTitle = podcastDownloaderId.substringAfterLast("/")

            // runAttemptCount is 0 on the first run, so runs 0 through 5 try the download, and the
            // seventh run marks the entry failed and stops.
            if (runAttemptCount > 5) {
                podcastDownloadDao.setFailed(podcastDownloaderId)
                return@withContext Result.failure()
            }
            // Clears any failed mark left by an earlier run before this attempt.
            podcastDownloadDao.setNotFailed(podcastDownloaderId)

            // A null result, including a failed lookup, asks for a retry.
            val playableContent = getPlayableContentFromRx(podcastDownloaderId)
                ?: return@withContext Result.retry()
            url = playableContent.url ?: ""

            if (url.isEmpty()) {
                throw IllegalStateException("Podcast id can not be null or empty")
            }

            // Runs the work as a foreground service that shows the ongoing notification from
            // createForegroundInfo while the long download runs.
            setForeground(createForegroundInfo())

            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                    val outputDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            .toString()

                    // Target is <Downloads>/norrelor/<title>.mp3; an existing file's length
                    // becomes the resume point, and otherwise the folder is created.
                    filePath = "$outputDir/norrelor/$fileTitle.mp3"
                    existingFilePathFile = File(filePath)

                    if (!existingFilePathFile.exists()) {
                        existingFilePathFile.parentFile.mkdirs()
                    } else {
                        existingFileLength = existingFilePathFile.length()
                    }

                    updateEntityFileUri(podcastDownloaderId, Uri.fromFile(existingFilePathFile))

                    // Appends when bytes are already on disk, so the resumed range continues the
                    // file; otherwise it starts a fresh file.
                    outputStream = if (existingFileLength == 0L) {
                        FileOutputStream(filePath)
                    } else {
                        FileOutputStream(filePath, true)
                    }

                } else {
                    Timber.d("Podcast download for >= Build.VERSION_CODES.Q")
                    // An empty result means no earlier entry exists, so the length stays 0 and a
                    // new MediaStore row is made.
                    val existingFileFromRoom = findDownloadedPodcastFromRx(podcastDownloaderId)

                    if (existingFileFromRoom.isNotEmpty()) {
                        existingFilePath = Uri.parse(existingFileFromRoom)
                        existingFileLength = getFileLength(existingFilePath)
                    }

                    // These values describe the MediaStore row: an MP3 under Music/norrelor, named
                    // by the title and marked as not pending.
                    contentValues.apply {
                        put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            "${Environment.DIRECTORY_MUSIC}/norrelor"
                        )
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileTitle)
                        put(MediaStore.MediaColumns.IS_PENDING, 0)
                    }

                    // With no stored bytes, a new row is inserted and its URI saved before writing
                    // in "w" mode; otherwise the stored row is opened in "wa" mode to append. A
                    // null insert result makes !! throw, and the catch turns that into a retry.
                    outputStream = if (existingFileLength == 0L) {
                        val fileUri = contentResolver.insert(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            contentValues
                        )
                        updateEntityFileUri(podcastDownloaderId, fileUri)
                        contentResolver.openOutputStream(fileUri!!, "w")
                    } else {
                        Timber.d("Podcast download for >= Build.VERSION_CODES.Q update")
                        contentResolver.openOutputStream(existingFilePath!!, "wa")
                    }
                }

                val readUrl = URL(url)
                Timber.tag("PodcastDownload").d("Podcast download URL: $url")
                urlConnection = readUrl.openConnection()
                // Resume after the bytes already stored
                urlConnection.setRequestProperty("Range", "bytes=$existingFileLength-")
                urlConnection.connect()
                // A server that ignores the Range header sends the whole file, so the stored
                // bytes are discarded and the file is written from the start.
                if (existingFileLength > 0L &&
                    (urlConnection as? HttpURLConnection)?.responseCode == HttpURLConnection.HTTP_OK
                ) {
                    outputStream?.close()
                    // existingFilePath is set only on the Q-and-later resume path, where "wt"
                    // truncates the MediaStore entry; a FileOutputStream without append truncates
                    // the pre-Q file.
                    outputStream = if (existingFilePath != null) {
                        contentResolver.openOutputStream(existingFilePath, "wt")
                    } else {
                        FileOutputStream(filePath)
                    }
                    existingFileLength = 0L
                }

                // contentLength counts only this response's bytes, or is -1 when the server sends
                // no length, so the full size adds the stored bytes: 4,000 stored plus 6,000 sent
                // gives 10,000.
                val newFileLength = urlConnection.contentLength
                val fileLength = existingFileLength + newFileLength

                updateEntityFileLength(podcastDownloaderId, fileLength)

                inputStream = BufferedInputStream(urlConnection.getInputStream())

                var total = existingFileLength

                // Progress starts at the share already stored: 4,000 of 10,000 gives 40.
                setProgress(workDataOf(Pair(KEY_PODCAST_DOWNLOADER_PROGRESS, existingFileLength.toDouble().div(fileLength).times(100).toInt())))

                // use closes both streams when the copy ends or throws.
                outputStream.use { output ->
                    inputStream.use { input ->
                        while (true) {
                            val count = input.read(buffer)

                            if (count == -1) {
                                break
                            }

                            total += count

                            // Example: after a 1,000-byte read, a total of 5,000 out of 10,000
                            // gives 50. An unknown length keeps progress at 0 until the final 100.
                            totalProgress = if (newFileLength > 0) total.toDouble().div(fileLength).times(100).toInt() else 0

                            setProgress(workDataOf(Pair(KEY_PODCAST_DOWNLOADER_PROGRESS, totalProgress)))
                            // Runs for every buffer read, so the database entry follows each
                            // percentage step.
                            updateEntityProgress(podcastDownloaderId, totalProgress)

                            output?.write(buffer, 0, count)
                        }
                    }
                    output?.flush()
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (existingFilePath != null) {
                        Timber.d("Podcast download for >= Build.VERSION_CODES.Q update finished")
                        // When the download resumed, the same content values are written again to
                        // the existing row once the bytes are complete.
                        contentResolver.update(existingFilePath, contentValues, null, null)
                    }
                } else {
                    // Before Q, the finished file's MIME type is read only for the log; the
                    // retriever is released in finally even if reading fails.
                    val metaRetriever = MediaMetadataRetriever()
                    try {
                        metaRetriever.setDataSource(filePath)
                        val output =
                            metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                        Timber.d("Podcast download filetype = $output")
                    } finally {
                        metaRetriever.release()
                    }
                }

                // Marks completion as 100 whatever the last computed value was, which covers
                // responses that gave no length.
                setProgress(workDataOf(Pair(KEY_PODCAST_DOWNLOADER_PROGRESS, 100)))
                updateEntityProgress(podcastDownloaderId, 100)

                Result.success()

            } catch (e: Exception) {
                Timber.d("Podcast download error: $e")
                e.printStackTrace()
                Result.retry()
            }
        }

    }

    /**
     * Saves the expected full size, which is the stored bytes plus this response's length.
     */
    private fun updateEntityFileLength(podcastDownloaderId: String, fileLength: Long) {
        podcastDownloadDao.updateFileSize(fileLength, podcastDownloaderId)
    }

    /**
     * Saves the output location so that a later run can find and resume the partial file.
     */
    private fun updateEntityFileUri(podcastDownloaderId: String, fileUri: Uri?) {
        podcastDownloadDao.updateFileUri(fileUri.toString(), podcastDownloaderId)
    }

    private fun updateEntityProgress(podcastDownloaderId: String, progress: Int) {
        podcastDownloadDao.updateProgress(progress, podcastDownloaderId)
    }

    /**
     * Reads the size of an existing MediaStore entry through an asset file descriptor that use
     * closes; a null descriptor makes !! throw into doWork's catch, which gives a retry.
     */
    private fun getFileLength(existingFileUri: Uri): Long {
        val contentResolver: ContentResolver = applicationContext.contentResolver
        val assetFileDescriptor = contentResolver.openAssetFileDescriptor(existingFileUri, "r")!!
        return assetFileDescriptor.use { it.length }
    }

    /**
     * blockingGet blocks the IO thread that doWork runs on until the content arrives; errors are
     * logged and leave the result null.
     */
    private suspend fun getPlayableContentFromRx(playableId: String): PlayableContent? {
        var result: PlayableContent? = null
        try {
            result = contentRepository.generateContent(playableId, true).blockingGet()
        } catch (e: Exception) {
            Timber.d("Podcast download error from Rx 1: $e")
            Result.retry()
        }
        return result
    }

    /**
     * defaultIfEmpty turns a missing row into "", and an error also leaves "", so in both cases
     * doWork creates a new MediaStore entry.
     */
    private suspend fun findDownloadedPodcastFromRx(podcastDownloaderId: String): String {
        var result = ""
        try {
            result =
                podcastDownloadDao.findDownloadedPodcastUri(podcastDownloaderId).defaultIfEmpty("")
                    .blockingGet()
        } catch (e: Exception) {
            Timber.d("Podcast download error from Rx 2: $e")
            Result.retry()
        }

        return result
    }

    /**
     * Builds the ongoing, silent, alert-once notification shown while the download runs in the
     * foreground. The channel ID string has the same value as
     * NotificationChannelManager.PODCAST_DOWNLOAD_NOTIFICATION_CHANNEL_ID, so the notification
     * posts to the channel created there.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        val title = applicationContext.getString(R.string.podcast_download_notification_title)
        val description =
            applicationContext.getString(R.string.podcast_download_notification_description)

        val notificationBuilder =
            NotificationCompat.Builder(
                applicationContext,
                "com.norrelor.podcastDownloadNotificationChannel"
            )
        val notification = notificationBuilder.setContentTitle(title)
            .setTicker(title)
            .setContentText(description)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSound(null)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        return ForegroundInfo(PODCAST_DOWNLOAD_NOTIFICATION_ID, notification)
    }
}

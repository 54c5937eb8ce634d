/*
 * Downloads a podcast's cover image into shared storage as a WorkManager coroutine worker,
 * resuming from whatever bytes an earlier attempt already wrote. doWork reads the podcast id from
 * the input data, loads the content through the repository to get the image URL, promotes itself
 * to the foreground, then picks a target. Before Android Q the target is a file under the public
 * Downloads folder; from Q on it is a MediaStore image entry. The chosen URI is saved through the
 * download DAO, so a later attempt can find it, measure it and append to it. Failures inside the
 * download end in a retry, and once the attempt count passes five the work fails.
 */
package com.norrelor.android.norrelor.common.offline

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class PodcastImageDownloadWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Both are resolved lazily from Koin on first access, which happens inside doWork.
     */
    private val contentRepository: NorrelorContentRepository by inject()
    private val podcastDownloadDao: PodcastDownloadDao by inject()

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO){
            // runAttemptCount starts at 0, so the runs counted 0 through 5 proceed and the seventh
            // run fails at once.
            if (runAttemptCount > 5) {
                return@withContext Result.failure()
            }
            Timber.d("Podcast image download : work started")
            val podcastId = inputData.getString(KEY_PODCAST_DOWNLOADER_ID)
            // This throws outside the try below, so a missing id is not turned into a retry.
            if (podcastId.isNullOrEmpty()) {
                throw IllegalStateException("Podcast id can not be null or empty")
            }
            // A null from the repository lookup, including any error it swallowed, asks
            // WorkManager to run the work again.
            val data = getPlayableContentFromRx(podcastId) ?: return@withContext Result.retry()
            val podcastImageUrl = data.rawImg
            // An empty image URL also throws outside the try, so it is not retried either.
            if (podcastImageUrl.isNullOrEmpty()) {
                throw IllegalStateException("Podcast id can not be null or empty")
            }
            // The foreground notification is set before any storage or network work, so it covers
            // the whole download.
            val foregroundInfo = createForegroundInfo()
            setForeground(foregroundInfo)

            try {
                val sUrl = podcastImageUrl

                val fileUri: Uri?
                var outputStream: OutputStream?
                val contentValues = ContentValues()
                val resolver: ContentResolver = applicationContext.contentResolver

                // Only the part after the last slash of the id is used, so "a/b/123" gives "123",
                // and an id with no slash is used whole.
                val fileName = podcastId.substringAfterLast("/")

                var downloadedBytes = 0L
                var fileOutput = ""
                var existingFileUri: Uri? = null

                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {

                    fileOutput = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/norrelor/$NORRELOR_IMAGE_FOLDER_NAME/$fileName.jpg"
                    val file = File(fileOutput)

                    // The length of an existing file becomes the resume offset. A new file only
                    // needs its parent folders created.
                    if (!file.exists()) {
                        file.parentFile!!.mkdirs()
                    } else {
                        downloadedBytes = file.length()
                    }

                    fileUri = Uri.fromFile(file)
                    // The URI is recorded before any bytes arrive, so an interrupted attempt
                    // leaves a pointer the next attempt can resume from.
                    updateEntityImageFileUri(podcastId, fileUri)

                    // With no stored bytes the file is truncated. Otherwise the stream appends
                    // after the existing bytes.
                    outputStream = if (downloadedBytes == 0L) {
                        FileOutputStream(fileOutput)
                    } else {
                        FileOutputStream(fileOutput, true)
                    }

                } else {
                    Timber.d("Podcast download for >= Build.VERSION_CODES.Q")

                    // An empty string means no entry has been recorded for this podcast yet.
                    val entityImageUri = findDownloadedPodcastFromRx(podcastId)

                    if (entityImageUri.isNotEmpty()) {
                        existingFileUri = Uri.parse(entityImageUri)
                        // getFileLength runs inside the try, so a failure to open the stored entry
                        // becomes a retry.
                        downloadedBytes = getFileLength(existingFileUri)
                    }

                    // These values are also reused at the end to update an entry that was resumed.
                    contentValues.apply {
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/norrelor")
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.IS_PENDING, 0)
                    }

                    // A new MediaStore entry is inserted whenever the stored length is zero, even
                    // if an empty entry was already recorded. Otherwise the stored entry is opened
                    // in append mode "wa".
                    outputStream = if (downloadedBytes == 0L) {
                        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                        updateEntityImageFileUri(podcastId, uri)
                        resolver.openOutputStream(uri!!, "w")

                    } else {
                        Timber.d("Podcast download for >= Build.VERSION_CODES.Q update")
                        resolver.openOutputStream(existingFileUri!!, "wa")
                    }
                }

                var count: Int
                val url = URL(sUrl)
                val connection = url.openConnection()
                // Resume from the bytes already written
                connection.setRequestProperty("Range", "bytes=$downloadedBytes-")
                connection.connect()
                // A server that ignores the Range header sends the whole picture, so the stored
                // bytes are discarded and the file is written from the start.
                if (downloadedBytes > 0L &&
                    (connection as? HttpURLConnection)?.responseCode == HttpURLConnection.HTTP_OK
                ) {
                    outputStream?.close()
                    outputStream = if (existingFileUri != null) {
                        resolver.openOutputStream(existingFileUri, "wt")
                    } else {
                        FileOutputStream(fileOutput)
                    }
                    downloadedBytes = 0L
                }
                // contentLength is what remains after the offset. For example, with 300 bytes
                // stored and 700 bytes sent, fileLength is 1000. An unknown length gives -1 and
                // makes the percentage meaningless.
                val fileLength = connection.contentLength + downloadedBytes
                val inputStream = BufferedInputStream(connection.getInputStream())
                val data = ByteArray(1024)
                var total = downloadedBytes

                var progress:Int
                Timber.d("Podcast image download started from $total byte")

                // use closes the output stream and the inner use closes the input stream, even
                // when a read or write throws.
                outputStream.use { output ->
                    inputStream.use { input ->
                        while (input.read(data).also { count = it } != -1) {
                            total += count.toLong()
                            // The percentage is only logged. With fileLength 1000 and total 300,
                            // one read of 700 bytes brings it to 100.
                            progress = (total.toDouble() / fileLength * 100).toInt()
                            Timber.d("Podcast image download progress : $progress")
                            output?.write(data, 0, count)
                        }
                    }

                    output?.flush()
                }


                // On Q and later, only a resumed entry is updated with the content values. A
                // freshly inserted entry already carries them.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    existingFileUri?.let {
                        Timber.d("Podcast image download for >= Build.VERSION_CODES.Q update finished")
                        resolver.update(it, contentValues, null, null)
                    }
                } else {
                    // Before Q, the downloaded file is read back only to log its MIME type.
                    // release runs even if reading the file fails.
                    MediaMetadataRetriever().apply {
                        try {
                            setDataSource(fileOutput)
                            val fileType = extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                            Timber.d("Podcast image download filetype = $fileType")
                        } finally {
                            release()
                        }
                    }
                }
                Timber.d("Podcast image download  progress : 100")
                Result.success()
            } catch (e: Exception) {
                Timber.d("Podcast image download error: $e")
                e.printStackTrace()
                Result.retry()
            }
        }
    }

    /**
     * The URI is stored as its string form, keyed by the downloader id.
     */
    private fun updateEntityImageFileUri(podcastDownloaderId: String, imageFileUri: Uri?) {
        podcastDownloadDao.updateImageFileUri(imageFileUri.toString(), podcastDownloaderId)
    }

    /**
     * The length comes from an asset file descriptor opened read-only. The !! throws if the
     * resolver returns no descriptor.
     */
    private fun getFileLength(existingFileUri: Uri) =
            applicationContext.contentResolver.openAssetFileDescriptor(existingFileUri, "r")!!.use { it.length }

    /**
     * The flag passed to generateContent is forwarded unchanged, and the Single is awaited
     * synchronously on the calling thread.
     */
    private suspend fun getPlayableContentFromRx(playableId: String): PlayableContent? {
        return try {
            // This blocks the IO thread until the repository emits. Any error yields null, which
            // makes doWork ask for a retry.
            return contentRepository.generateContent(playableId, true).blockingGet()
        } catch (e: Exception) {
            Timber.d("Podcast image download error from Rx 1: $e")
            Result.retry()
            null
        }
    }

    /**
     * Returns the stored image URI, or an empty string when the DAO query emits nothing or fails,
     * which the caller reads as no earlier download.
     */
    private suspend fun findDownloadedPodcastFromRx(podcastDownloaderId: String) : String {
        return try {
            return podcastDownloadDao.findDownloadedPodcastImageUri(podcastDownloaderId).defaultIfEmpty("").blockingGet()
        } catch (e: Exception) {
            Timber.d("Podcast image download error from Rx 2: $e")
            Result.retry()
            ""
        }
    }

    /**
     * Builds an ongoing, silent notification that alerts only once, on the named channel. It is
     * wrapped with a fixed id, so each attempt reuses the same notification slot.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        val title = applicationContext.getString(R.string.podcast_download_notification_title)
        val text = applicationContext.getString(R.string.podcast_download_notification_description)
        val notification = NotificationCompat.Builder(
                applicationContext,
                "com.norrelor.podcastDownloadNotificationChannel"
        )
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
        return ForegroundInfo(PODCAST_DOWNLOAD_NOTIFICATION_ID, notification)
    }
}


/**
 * In this file the folder name is used only in the pre-Q path, under Downloads/norrelor.
 */
const val NORRELOR_IMAGE_FOLDER_NAME = "images"

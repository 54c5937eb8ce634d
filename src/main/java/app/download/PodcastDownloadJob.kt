/*
 * Runs one podcast chapter download for a worker. It reads the podcast and user ids from the input
 * data and returns success when the worker's removeCompletedDownload reports true. Otherwise it
 * looks up the chapter's media URL and streams it into a file under the app's files directory,
 * resuming from whatever is already on disk. The file's content URI is saved before streaming,
 * progress is posted to the download tracker for each chunk, and the repository marks the chapter
 * completed at the end. Exceptions during file setup or streaming post a Failed state and ask for
 * a retry, while a stopped worker returns failure.
 */
package app.download

import android.content.ContentResolver
import android.net.Uri
import androidx.work.ListenableWorker.Result
import com.norrelor.shared.offline.data.PodcastDownloadWorker
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import logging.AppLog
import offline.DownloadPaths
import app.offline.DownloadProgress
import progress.DownloadState

internal class PodcastDownloadJob(private val worker: PodcastDownloadWorker) {

    suspend fun run(): Result {
        AppLog.log("Podcast download : work started")
        val podcastId = worker.inputData.getString("KEY_PODCAST_DOWNLOADER_ID")
        // A missing or empty podcast id is thrown to the caller. A missing user id skips the
        // removeCompletedDownload check and goes straight to downloading.
        if (podcastId.isNullOrEmpty()) {
            throw IllegalStateException("Podcast id can not be null or empty")
        } else {
            val userId = worker.inputData.getString("KEY_USER_ID")
            if (userId.isNullOrEmpty()) {
                return runFailure(podcastId)
            } else {
                // Only a true result ends the work here; false falls through to the download path.
                if (worker.removeCompletedDownload(podcastId, userId))
                    return Result.success()
                else
                    return runFailure(podcastId)
            }
        }
    }

    private suspend fun runFailure(podcastId: String): Result {

        // Takes the media URL of the first chapter in the response. A null response or an empty
        // chapter list gives a null URL, which is thrown outside the try below.
        val response = worker.downloadSettings.value.loadChapter(podcastId).data()
        val podcastUrl = (response?.chapters?.firstOrNull())?.mediaUrl

        if (podcastUrl.isNullOrEmpty()) {
            throw IllegalStateException("Podcast id can not be null or empty")
        } else {
            try {
                // The file is named by the trimmed podcast id inside the chapter directory, so an
                // id of " 42 " maps to CHAPTER_DIR/42 under filesDir.
                val fileChOut = File(
                    worker.applicationContext.filesDir,
                    DownloadPaths.CHAPTER_DIR + File.separator + podcastId.trim()
                )
                AppLog.log("Storing new chapter file under ${fileChOut.absolutePath}")

                // An existing file is kept, and its length later becomes the resume offset.
                if (!fileChOut.exists()) {
                    val file = fileChOut.toPath()
                    //create directory if not created
                    Files.createDirectories(file.subpath(0, file.indexOf(file.last())))
                    fileChOut.createNewFile()
                }

                // The URI is built from the package name plus ".provider" and the absolute file
                // path. It is saved before streaming, so it is stored even if the download then
                // fails.
                worker.fileStorage.value.saveFileUri(
                    podcastId,
                    Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                        .authority(worker.applicationContext.packageName + ".provider")
                        .path(fileChOut.absolutePath).build().toString()
                )

                return download(podcastId, podcastUrl, fileChOut)
            } catch (e: Exception) {
                AppLog.log("Podcast download error: $e")
                e.printStackTrace()
                // Progress is reset to 0 with the Failed state before the retry is requested.
                worker.downloadTracker.value.post(
                    DownloadProgress(
                        podcastId, DownloadState.Failed, 0, 0L
                    )
                )
                return Result.retry()
            }
        }
    }

    private suspend fun download(
        podcastId: String, podcastUrl: String, fileChOut: File
    ): Result {

        // The current file length is the resume offset. For a new file it is 0, so the Range
        // header asks for the whole body.
        var downloadedBytes = fileChOut.length()
        val url = URL(podcastUrl)
        AppLog.tag("PodcastDownload")
        AppLog.log("Podcast download URL: $podcastUrl")
        val connection = url.openConnection()

        // Request only the missing bytes so a partial download is resumed
        connection.setRequestProperty("Range", "bytes=$downloadedBytes-")
        connection.connect()
        // Without a partial-content reply the whole body is sent, so the file is rewritten from the start.
        if (downloadedBytes > 0 &&
            (connection as? HttpURLConnection)?.responseCode != HttpURLConnection.HTTP_PARTIAL
        ) {
            downloadedBytes = 0
        }
        // The total is the offset plus the remaining body length. For example, 3000 saved bytes
        // and 7000 remaining give 10000. After a reset the offset is 0, so the total is the full
        // body length.
        val totalLength = downloadedBytes + connection.contentLengthLong

        worker.downloadQueue.value.saveTotalSize(podcastId, totalLength)
        val `in`: InputStream = BufferedInputStream(connection.getInputStream())
        val evt = ByteArray(8192)

        // The first post reflects the resumed part, so 3000 of 10000 posts 30 percent.
        worker.downloadTracker.value.post(
            DownloadProgress(
                podcastId,
                DownloadState.Downloading,
                ((downloadedBytes.toDouble() / totalLength) * 100).toInt(),
                totalLength
            )
        )

        // Append mode is used only when the offset is positive. A reset offset therefore truncates
        // the file and rewrites it from the start.
        FileOutputStream(fileChOut, downloadedBytes > 0).use { out->
            `in`.use {
                var bytes = 0
                while ((`in`.read(evt).also { bytes = it }) != -1) {
                    // The stop check runs after each read and before the chunk is written. It
                    // returns failure rather than retry and leaves the bytes written so far on
                    // disk.
                    if (worker.isStopped) {
                        worker.downloadTracker.value.post(
                            DownloadProgress(
                                podcastId, DownloadState.Failed, 0, totalLength
                            )
                        )
                        return Result.failure()
                    }
                    // Progress is posted for every chunk of up to 8192 bytes, before that chunk is
                    // written.
                    downloadedBytes += bytes
                    worker.downloadTracker.value.post(
                        DownloadProgress(
                            podcastId, DownloadState.Downloading,
                            ((downloadedBytes.toDouble() / totalLength) * 100).toInt(), totalLength
                        )
                    )
                    out.write(evt, 0, bytes)
                }
            }
            out.flush()
        }

        worker.downloadTracker.value.post(
            DownloadProgress(
                podcastId, DownloadState.Completed, 100, totalLength
            )
        )
        // Completion is recorded only after the output has been flushed and closed.
        worker.downloadRepository.value.markCompleted(podcastId)
        return Result.success()
    }
}

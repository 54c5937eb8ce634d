/*
 * Schedules podcast audio and cover-image downloads as WorkManager jobs and removes them again,
 * together with their stored files. Each podcast id keys two unique works, one per kind. Both
 * share the id as a tag, while a kind tag groups all audio or all image work. Deletion cancels the
 * matching work before removing files. Progress is read back from the audio work's tags and
 * progress data.
 */
package com.norrelor.android.norrelor.common.offline

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.io.File
import timber.log.Timber

class PodcastDownloaderManagerImpl(
    private val workManager: WorkManager,
    private val applicationContext: Context
) : PodcastDownloaderManager {

    /**
     * Audio and image run as separate unique works, so each can finish, fail or be cancelled on
     * its own. With KEEP, a repeat call for an id whose work is still queued or running adds
     * nothing. For id "podcasts/42" the works are named "podcasts/42" and
     * "download_image_podcasts/42".
     */
    override fun enqueueDownload(playableId: String) {
        // Both workers get the same input: the id under KEY_PODCAST_DOWNLOADER_ID.
        val workData = workDataOf(
            KEY_PODCAST_DOWNLOADER_ID to playableId
        )

        // Shared by the audio and image work
        val workConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresStorageNotLow(true)
            .build()

        // Audio work
        val downloadAudioRequest = OneTimeWorkRequestBuilder<PodcastDownloadWorker>()
            .setConstraints(workConstraints)
            .setInputData(workData)
            .addTag(KEY_PODCAST_DOWNLOADER_TAG)
            .addTag(playableId)
            .build()

        workManager.enqueueUniqueWork(playableId, ExistingWorkPolicy.KEEP, downloadAudioRequest)

        // Image work
        val downloadImageRequest = OneTimeWorkRequestBuilder<PodcastImageDownloadWorker>()
            .setConstraints(workConstraints)
            .setInputData(workData)
            .addTag(KEY_PODCAST_IMAGE_DOWNLOADER_TAG)
            .addTag(playableId)
            .build()

        // The prefix keeps the image work's unique name apart from the audio work's, which is the
        // bare id.
        workManager.enqueueUniqueWork(
            "$IMAGE_DOWNLOAD_SUFFIX${playableId}",
            ExistingWorkPolicy.KEEP,
            downloadImageRequest
        )
    }

    override fun deleteDownloadedPodcast(playableId: String, fileUri: String, fileImageUri: String) {
        // Each helper cancels the id's unique work under the same name enqueueDownload gave it,
        // then deletes the file.
        deletePodcastAudioFile(fileUri, playableId)
        deletePodcastImage(fileImageUri, playableId)
    }

    private fun deletePodcastImage(fileUri: String, playableId: String) {
        workManager.cancelUniqueWork("$IMAGE_DOWNLOAD_SUFFIX${playableId}")
        // Any exception is logged and swallowed, so the caller gets no signal that a delete
        // failed.
        try {
            // From Q on, the stored URI is deleted. Below Q, fileUri is ignored and the path is
            // rebuilt from the id's last segment: "podcasts/42" gives
            // Download/norrelor/images/42.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Timber.d("Podcast image delete for >= Build.VERSION_CODES.Q")
                val uri = Uri.parse(fileUri)
                applicationContext.contentResolver
                    .delete(uri, null, null)
            } else {
                val path = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/norrelor/images/${playableId.substringAfterLast("/")}"
                val fileOld = File(path)
                // A file that is already gone is skipped without a log line. Only an existing file
                // logs success or failure.
                if (fileOld.exists()) {
                    if (fileOld.delete()) {
                        Timber.d("File image successfully deleted")
                    } else {
                        Timber.d("File image deletion failed")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("Deleting podcast audio files error")
            e.printStackTrace()
        }
    }

    private fun deletePodcastAudioFile(fileUri: String, playableId: String) {
        workManager.cancelUniqueWork(playableId)
        try {
            // Same split as the image delete. Below Q the file is Download/norrelor/ plus the
            // id's last segment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Timber.d("Podcast delete for >= Build.VERSION_CODES.Q")
                val uri = Uri.parse(fileUri)
                applicationContext.contentResolver
                    .delete(uri, null, null)
            } else {
                val path = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/norrelor/${playableId.substringAfterLast("/")}"
                val fileOld = File(path)
                // As with images, a missing file is passed over silently.
                if (fileOld.exists()) {
                    if (fileOld.delete()) {
                        Timber.d("File successfully deleted")
                    } else {
                        Timber.d("File deletion failed")
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("Deleting audio files error")
            e.printStackTrace()
        }
    }

    override fun deleteDownloadedPodcasts(podcastFiles: List<Triple<String, String, String>>) {
        // Cancelling by tag first stops every queued audio and image download, not only those of
        // the listed podcasts. Each triple is read as id, audio URI, image URI.
        workManager.cancelAllWorkByTag(KEY_PODCAST_DOWNLOADER_TAG)
        workManager.cancelAllWorkByTag(KEY_PODCAST_IMAGE_DOWNLOADER_TAG)
        podcastFiles.forEach { podcastFile ->
            deleteDownloadedPodcast(podcastFile.first, podcastFile.second, podcastFile.third)
        }
    }

    override fun deleteAllDownloadedPodcasts() {
        workManager.cancelAllWorkByTag(KEY_PODCAST_DOWNLOADER_TAG)
        workManager.cancelAllWorkByTag(KEY_PODCAST_IMAGE_DOWNLOADER_TAG)
        // From Q on, this method only cancels work and touches no file.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val folderImages = File(
                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/norrelor/images"
            )

            // The images folder is emptied first because File.delete fails on a non-empty
            // directory. The second pass, which lists norrelor itself, can then also remove the
            // emptied images directory.
            if (folderImages.isDirectory) {
                folderImages.listFiles().forEach { file ->
                    if (file.delete()) {
                        Timber.d("File image successfully deleted")
                    } else {
                        Timber.d("File image deletion failed")
                    }
                }
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val folder = File(
                "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/norrelor"
            )

            if (folder.isDirectory) {
                folder.listFiles().forEach { file ->
                    if (file.delete()) {
                        Timber.d("File successfully deleted")
                    } else {
                        Timber.d("File deletion failed")
                    }
                }
            }
        }
    }

    override fun observePodcastsDownloadProgress(): LiveData<List<PodcastDownloadState>> {
        // Only audio work is observed. Image downloads report no progress here.
        return workManager.getWorkInfosByTagLiveData(KEY_PODCAST_DOWNLOADER_TAG).map { workInfoDownload ->
            workInfoDownload.map { info ->
                PodcastDownloadState(
                    name = info.tags.filter { tag ->
                        !tag.contains(PodcastDownloadWorker::class.java.canonicalName)
                    }.first { !it.equals(KEY_PODCAST_DOWNLOADER_TAG) },
                    workerState = info.state,
                    progress = info.progress.getInt(KEY_PODCAST_DOWNLOADER_PROGRESS, 0)
                )
            }.filter {
                // Cancelled entries are dropped, so a deleted podcast leaves the list instead of
                // showing as cancelled.
                it.workerState != WorkInfo.State.CANCELLED
            }.toMutableList()
        }
    }
}

/*
 * Contract for starting podcast downloads, observing their states as LiveData, and deleting one,
 * several or all downloaded podcasts.
 */
package com.norrelor.android.norrelor.common.offline

import androidx.lifecycle.LiveData

interface PodcastDownloaderManager {

    fun observePodcastsDownloadProgress(): LiveData<List<PodcastDownloadState>>

    fun enqueueDownload(playableId: String)

    fun deleteDownloadedPodcast(playableContentId: String, fileUri: String, fileImageUri: String)

    fun deleteDownloadedPodcasts(podcastFiles: List<Triple<String, String, String>>)

    fun deleteAllDownloadedPodcasts()
}

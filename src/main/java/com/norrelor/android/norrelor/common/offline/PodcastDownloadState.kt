/*
 * Snapshot of one podcast download: its name, WorkManager state, optional internal state, progress
 * and full file size.
 */
package com.norrelor.android.norrelor.common.offline

import androidx.work.WorkInfo

data class PodcastDownloadState(
    val name: String,
    val workerState: WorkInfo.State,
    val internalState: WorkStateInternal? = null,
    val progress: Int,
    val offlineFullFileSize: Long = 0L
)

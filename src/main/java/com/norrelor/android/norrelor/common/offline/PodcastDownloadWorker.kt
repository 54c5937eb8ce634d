package com.norrelor.android.norrelor.common.offline

const val NORRELOR_FOLDER_NAME = "norrelor"
const val PODCAST_DOWNLOAD_NOTIFICATION_ID = 0
/**
 * Keys into WorkManager Data; writer and reader must use identical strings.
 */
const val KEY_PODCAST_DOWNLOADER_ID = "KEY_PODCAST_DOWNLOADER_ID"
const val KEY_PODCAST_DOWNLOADER_TAG = "KEY_PODCAST_DOWNLOADER_TAG"
const val KEY_PODCAST_DOWNLOADER_PROGRESS = "KEY_PODCAST_DOWNLOADER_PROGRESS"
const val KEY_PODCAST_IMAGE_DOWNLOADER_TAG = "KEY_PODCAST_IMAGE_DOWNLOADER_TAG"

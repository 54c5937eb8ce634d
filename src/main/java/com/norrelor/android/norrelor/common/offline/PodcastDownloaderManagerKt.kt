/*
 * Holds the prefix that names each podcast's image download work.
 */
@file:JvmName("PodcastDownloaderManagerKt")

package com.norrelor.android.norrelor.common.offline

const val IMAGE_DOWNLOAD_SUFFIX = "download_image_"

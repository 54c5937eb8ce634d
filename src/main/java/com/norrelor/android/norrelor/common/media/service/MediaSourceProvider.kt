/*
 * Builds ExoPlayer media sources for playable content and turns a media id into the
 * PlayableContent that feeds them. preparePlayableContent takes one of two paths. If the extras
 * bundle flags the item as available offline, it builds the content from the download record and
 * the saved play position. Otherwise it asks the content repository and attaches a downloaded file
 * URI when one exists. loadMediaSource should be called after that: a set offlineFileUri selects a
 * local progressive source, and otherwise a network HLS or progressive source is built with a
 * retry policy, optionally preceded by an ad. Every source is tagged with a MediaDescriptionCompat
 * built from the same content.
 */
package com.norrelor.android.norrelor.common.media.service

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat

import androidx.core.net.toUri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSourceException
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.norrelor.android.ads.audio.AdPlayer
import com.norrelor.android.norrelor.automotive.utils.Constants
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadEntity
import com.norrelor.android.norrelor.common.player.EXTRA_IS_AVAILABLE_OFFLINE
import com.norrelor.android.norrelor.common.player.EXTRA_PLAYABLE_TYPE
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao

import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * MediaSourceProvider is responsible for creating the media sources for playable content.
 */
class MediaSourceProvider(
    private val context: Context,
    private val norrelorContentRepository: NorrelorContentRepository,
    private val podcastDownloadDao: PodcastDownloadDao,
    private val podcastPlayDao: PodcastPlayDao,
    private val dataSourceFactory: DataSource.Factory
) {

    /**
     * This function creates the media source for either HLS or progressive streams.
     *
     * @param playable the playable data
     *
     * @return media source object that can be added to the player
     */
    private fun createMediaSource(playable: PlayableContent, ad: AdPlayer?): MediaSource {
        // HLS is chosen when the format or the protocol contains "hls" in any case; everything
        // else, including content with both fields null, is loaded as progressive.
        val mediaSourceFactory: MediaSourceFactory = if (isHlsStream(playable)) {
            HlsMediaSource.Factory(dataSourceFactory)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory)
        }
        // The policy never picks a fallback. It retries network connection failures and timeouts
        // after a delay. Because the minimum retry count is Integer.MAX_VALUE, ExoPlayer keeps
        // retrying those errors instead of reporting them to the player.
        val retryingFactory = mediaSourceFactory.setLoadErrorHandlingPolicy(object : LoadErrorHandlingPolicy {
            override fun getFallbackSelectionFor(
                fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions,
                loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo
            ): LoadErrorHandlingPolicy.FallbackSelection? {
                Timber.tag("PlayerRetry").e(loadErrorInfo.exception, "setLoadErrorHandlingPolicy called loadErrorInfo")
                return null
            }

            override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
                Timber.tag("PlayerRetry").e(loadErrorInfo.exception, "getRetryDelayMsFor called")
                // Network connection failures are retried after a delay
                return when ((loadErrorInfo.exception as? DataSourceException)?.reason) {
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> 5000L
                    else -> C.TIME_UNSET
                }
            }

            override fun getMinimumLoadableRetryCount(dataType: Int): Int {
                Timber.tag("PlayerRetry").d("getMinimumLoadableRetryCount called with $dataType")
                return Integer.MAX_VALUE
            }
        })

        val uri = (playable.url).toUri()
        // The content is wrapped in a ConcatenatingMediaSource so that an ad source can be
        // inserted in front of it.
        val source = ConcatenatingMediaSource(retryingFactory.createMediaSource(MediaItem.Builder().setUri(uri).setTag(getMediaDescription(playable)).build()))
        // Only the first of the ad's media file URLs is used. It goes in at index 0 so it plays
        // before the content, and it carries the content's description so the session shows the
        // content's metadata during the ad.
        if (ad != null && ad.getAdMediaFileUrl().isNotEmpty()) {
            Timber.tag("TargetspotDebug").d("Ad given to mediaSourceProvider, attaching to queue")
            source.addMediaSource(
                0,
                ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.Builder().setUri(ad.getAdMediaFileUrl().first()).setTag(getMediaDescription(playable)).build())
            )
        }

        return source
    }

    /**
     * A fresh DefaultDataSource.Factory built from the context is used here, not the injected
     * factory, and no retry policy is set. The !! throws if offlineFileUri is null, but
     * loadMediaSource only calls this when it is set.
     */
    private fun createDefaultPlayFromUriMediaSource(context: Context, playable: PlayableContent): MediaSource {
        val dataSourceFactory = DefaultDataSource.Factory(context)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.Builder().setUri(playable.offlineFileUri!!).setTag(getMediaDescription(playable)).build())
        return mediaSource
    }

    /**
     * This function checks if the stream is HLS
     *
     * Both the format and the protocol are checked
     *
     * @param playable input playable content
     *
     * @return true if the stream is HLS, false otherwise
     */
    private fun isHlsStream(playable: PlayableContent): Boolean {
        return when {
            playable.format?.contains("hls", true) == true -> true
            playable.protocol?.contains("hls", true) == true -> true
            else -> false
        }
    }

    /**
     * Runs the Single on the IO dispatcher and blocks that thread until it emits; an error from
     * the Single is thrown to the caller.
     */
    suspend fun preparePlayableContentSuspend(mediaId: String, additionalData: Bundle?): PlayableContent =
        withContext(Dispatchers.IO) { preparePlayableContent(mediaId, additionalData).blockingGet() }

    /**
     * The offline branch is taken only when the bundle's EXTRA_IS_AVAILABLE_OFFLINE is true; a
     * null bundle or a missing flag takes the repository path.
     */
    fun preparePlayableContent(
        mediaId: String,
        additionalData: Bundle?
    ): Single<PlayableContent> = if (additionalData?.getBoolean(EXTRA_IS_AVAILABLE_OFFLINE) == true) {
        // The play position is the stored lastPlayedPosition, or 0 when there is no play state. If
        // no download record exists, toSingle makes the Single fail with NoSuchElementException.
        podcastDownloadDao.findDownloadedPodcast(mediaId)
            .flatMapSingle { entity ->
                podcastPlayDao.findPodcastPlayStateMaybe(mediaId)
                    .map { it.lastPlayedPosition to entity }
                    .defaultIfEmpty(0 to entity)
            }
            .map { (lastPlayedPosition, offlinePlayable): Pair<Int, PodcastDownloadEntity> ->
                val fileUri = Uri.parse(offlinePlayable.fileUri)
                val imageFileUri = Uri.parse(offlinePlayable.imageFileUri)
                val podcastDescription = offlinePlayable.podcastDescription
                val podcastShotDescription = offlinePlayable.podcastDescription
                val episodeTitle = offlinePlayable.podcastTitle

                // The parent id comes from the media id. For example, "chapters12.3" becomes
                // "podcasts12.3" and then "podcasts12"; without a dot, the whole replaced string
                // is kept.
                val chaptersId = mediaId.replaceFirst("chapters", "podcasts")
                val parentId = chaptersId.split('.').first()
                val type = additionalData.getString(EXTRA_PLAYABLE_TYPE)
                // The url is empty and the protocol and format are null, but offlineFileUri is
                // set, so loadMediaSource takes the local-file branch for this content.
                PlayableContent(
                    id = mediaId,
                    url = "",
                    name = podcastDescription,
                    logoUri = imageFileUri,
                    protocol = null,
                    format = null,
                    duration = offlinePlayable.duration,
                    summary = podcastShotDescription,
                    podcastPermalink = parentId,
                    type = type,
                    nameOfPodcasts = episodeTitle,
                    offlineFileUri = fileUri,
                    playPosition = lastPlayedPosition
                )
            }.toSingle()
    } else {
        // Content generated by the repository is paired with the download's file URI, or with ""
        // when no download exists.
        norrelorContentRepository.generateContent(mediaId, true)
            // Checks whether the generated content also has a downloaded copy
            .flatMap { content ->
                podcastDownloadDao.findDownloadedPodcast(mediaId)
                    .map { it.fileUri to content }
                    .defaultIfEmpty("" to content)
            }
            .map { (fileUriStr, playableContent) ->
                val fileUri = Uri.parse(fileUriStr)
                // Uri.parse("") gives an empty Uri rather than null, so the string is checked
                // instead: "" maps to null and keeps the content on the network path.
                val uri = if (fileUriStr.isNotEmpty()) {
                    fileUri
                } else {
                    null
                }
                playableContent.copy(offlineFileUri = uri)
            }
    }

    /**
     * Offline content ignores the ad; only network content can have an ad placed in front of it.
     */
    fun loadMediaSource(playableContent: PlayableContent, ad: AdPlayer? = null) = if (playableContent.offlineFileUri != null) {
        createDefaultPlayFromUriMediaSource(context, playableContent)
    } else {
        createMediaSource(playableContent, ad)
    }

    /**
     * Helper function to convert the [PlayableContent] to [MediaDescriptionCompat].
     *
     * @param playable the [PlayableContent] data.
     *
     * @return media description object
     */
    private fun getMediaDescription(playable: PlayableContent): MediaDescriptionCompat {
        // The title, subtitle and media id come from toMetadata(). The icon bitmap and URI come
        // straight from the playable, and the extras carry the favorite state and the media type.
        val metaData = playable.toMetadata()
        val builder = MediaDescriptionCompat.Builder()
            .setTitle(metaData.title)
            .setSubtitle(metaData.subtitle)
            .setIconBitmap(playable.imgBitmap)
            .setMediaId(metaData.id)
        val extras = Bundle().apply {
            putString(
                Constants.METADATA_FAVORITE_STATE,
                if (playable.isFavorite) Constants.FAVORITE_LIKE else Constants.FAVORITE_NONE
            )
            putString(
                Constants.BUNDLE_MEDIA_TYPE,
                playable.type
            )
        }
        builder.setExtras(extras)
        return builder.setIconUri(playable.logoUri).build()
    }
}

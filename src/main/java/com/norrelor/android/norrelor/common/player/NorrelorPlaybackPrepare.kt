/*
 * Turns media session prepare requests into ExoPlayer playback. A media-id request records the id
 * as last played, then a coroutine on the main thread resolves the content, stores it in
 * metadataManager, asks audioAdManager for an ad, builds a media source with that ad, prepares the
 * player and sets whether it starts. A search request runs the app's content search on an IO
 * thread and sends the first playable result back through the media-id path. Each new media-id
 * request cancels the load still held in loadJob, and clearResources cancels every coroutine
 * launched here.
 */
package com.norrelor.android.norrelor.common.player

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.MediaStore
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.norrelor.android.ads.audio.AdPlayer
import com.norrelor.android.ads.audio.AudioAdManager
import com.norrelor.android.ads.audio.AudioAdType
import com.norrelor.android.norrelor.common.MetadataManager
import com.norrelor.android.norrelor.common.NorrelorContentRepository
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import com.norrelor.android.norrelor.common.media.service.MediaSourceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

const val EXTRA_RETRY = "com.norrelor.android.norrelor.common.player.NorrelorPlaybackPrepare.EXTRA_RETRY"
const val EXTRA_AUTOPLAY = "com.norrelor.android.norrelor.common.player.NorrelorPlaybackPrepare.EXTRA_AUTOPLAY"
const val EXTRA_IS_AVAILABLE_OFFLINE = "com.norrelor.android.norrelor.common.player.NorrelorPlaybackPrepare.EXTRA_IS_AVAILABLE_OFFLINE"
const val EXTRA_PODCAST_TITLE = "com.norrelor.android.norrelor.common.player.NorrelorPlaybackPrepare.EXTRA_PODCAST_TITLE"
const val EXTRA_PLAYABLE_TYPE = "com.norrelor.android.norrelor.common.player.NorrelorPlaybackPrepare.EXTRA_PLAYABLE_TYPE"

const val HLS = "hls"

class NorrelorPlaybackPrepare(
    private val exoPlayer: ExoPlayer,
    private val mediaSourceProvider: MediaSourceProvider,
    private val metadataManager: MetadataManager,
    private val lastPlayedStatesRepository: LastPlayedStatesRepository,
    private val audioAdManager: AudioAdManager,
    private val contentRepository: NorrelorContentRepository
) : MediaSessionConnector.PlaybackPreparer, CoroutineScope {

    /**
     * The main dispatcher keeps player calls on the main thread; the SupervisorJob lets one failed
     * child end without cancelling the scope, so later requests can still launch.
     */
    override val coroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * The media-id load in flight, if any; each new media-id request replaces it.
     */
    private var loadJob: Job? = null

    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
        Log.d("TAG", "onPrepareFromMediaId $command")
        return true
    }

    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI

    /**
     * Nothing is loaded here; only the start flag of whatever media the player already holds
     * changes.
     */
    override fun onPrepare(playWhenReady: Boolean) {
        Timber.d("onPrepare: $playWhenReady")
        exoPlayer.playWhenReady = playWhenReady
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        // A retry prepares the current media source again, with no new content lookup or ad
        // request, and always starts playback whatever playWhenReady says.
        if (extras?.getBoolean(EXTRA_RETRY) == true) {
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
            return
        }

        // Ad state is cleared before the new content is resolved, so the previous item's ad is not
        // reported while the new item loads.
        metadataManager.onAdPlaybackChanged(null)

        Timber
            .tag("PlaybackRequestFlow")
            .d("onPrepareFromMediaId: $mediaId, currentMediaId: ${metadataManager.currentContent.value?.id}")


        // The id is saved before loading starts, so it stays recorded even if preparation fails
        // below.
        lastPlayedStatesRepository.saveLastPlayedAudioId(mediaId)

        loadJob?.cancel()
        loadJob = launch {
            val playableContent: PlayableContent
            // A failed lookup is only logged, and the coroutine ends without touching the player.
            try {
                playableContent = mediaSourceProvider.preparePlayableContentSuspend(mediaId, extras)
            } catch (e: Exception) {
                Timber.e(e)
                return@launch
            }
            metadataManager.setCurrentContent(playableContent)

            // Content of type "chapter" requests a podcast ad and anything else a radio ad; tag
            // names that are null are dropped. A null result means there is no ad.
            val ongoingAdSet: AdPlayer? = audioAdManager.requestAd(
                if (playableContent.type == "chapter") AudioAdType.Podcast else AudioAdType.Radio,
                playableContent.tags.mapNotNull { it.name }
            )

            Timber.tag("TargetspotDebug").d("ongoing ad set to: $ongoingAdSet")
            metadataManager.onAdPlaybackChanged(ongoingAdSet)

            Timber.d("onPrepareFromMediaId: mediaSource created, starting playback")
            Timber.d("ExoPlayer state: ${exoPlayer.playbackState}")
            val mediaSource = mediaSourceProvider.loadMediaSource(playableContent, ongoingAdSet)
            exoPlayer.setMediaSource(mediaSource)
            exoPlayer.prepare()
            if (ongoingAdSet != null) {
                Timber.tag("TargetspotDebug").d("Ad loaded")
                Timber.tag("TargetspotDebug").d(ongoingAdSet.getAdMediaFileUrl().joinToString())
            } else {
                // Only a podcast chapter played without an ad resumes at its saved spot;
                // playPosition is in seconds, so 90 becomes a seek to 90000 ms.
                if (playableContent.type == "chapter") {
                    exoPlayer.seekTo(playableContent.playPosition * 1000L)
                    Timber.tag("TargetspotDebug").d("No ad for this content")
                }
            }

            // When extras exists, Bundle.getBoolean returns false for a missing key, so playback
            // stays paused; the playWhenReady argument is used only when extras is null.
            exoPlayer.playWhenReady = extras?.getBoolean(EXTRA_AUTOPLAY) ?: playWhenReady
            Timber.d("ExoPlayer state after setup: ${exoPlayer.playbackState}")
        }
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        Timber.tag("PlaybackRequestFlow").d("onPrepareFromSearch")
        val safeExtras = extras ?: Bundle.EMPTY
        val focus = safeExtras.get(MediaStore.EXTRA_MEDIA_FOCUS)
        // The focused field's value is used as the search term, for example the genre when focus
        // is the genre type; with no known focus it is empty, and the raw query is searched
        // instead.
        val filter: Any = when {
            focus == MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE -> safeExtras.get(MediaStore.EXTRA_MEDIA_GENRE)
            focus == MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE -> safeExtras.get(MediaStore.EXTRA_MEDIA_ARTIST)
            focus == MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE -> safeExtras.get(MediaStore.EXTRA_MEDIA_ALBUM)
            focus == MediaStore.Audio.Media.ENTRY_CONTENT_TYPE -> safeExtras.get(MediaStore.EXTRA_MEDIA_TITLE)
            else -> ""
        }.toString()
        // The app's own search, for the focused field when one is given; its first playable result
        // plays as a media id would.
        launch {
            // The blocking Rx call runs on an IO thread; a result list with no Playable ends the
            // search without playing anything.
            val playable = try {
                withContext(Dispatchers.IO) { contentRepository.provideSearchResult(filter.toString().ifEmpty { query }).blockingGet() }
                    .firstOrNull { it is Playable } ?: return@launch
            } catch (e: Exception) {
                Timber.e(e)
                return@launch
            }
            // Null extras means the retry and autoplay flags do not apply, so this request's
            // playWhenReady decides whether playback starts.
            onPrepareFromMediaId(playable.id, playWhenReady, null)
        }
    }

    /**
     * Only children are cancelled, so the scope stays usable and later requests can still launch.
     */
    fun clearResources() {
        coroutineContext.cancelChildren()
    }
}

/*
 * Adapts a flow collector: each value from upstream is cast to the type that transformType
 * expects, then mapped, filtered or counted before it is emitted to downstream. The single emit
 * method picks a branch from the integer fixed at construction, and there is no other state.
 * Branches 2, 5, 9, 11 and 19 may emit nothing for a value, while every other branch emits exactly
 * one result. A value of the wrong type makes a casting branch throw ClassCastException.
 */
package app.flow.transform

import androidx.work.WorkInfo
import app.offline.DownloadProgress
import app.offline.DownloadState
import app.offline.OfflineChapter
import app.offline2.KeyedItem
import app.ui3.UiHelpers
import auth.AccessTokenResponse
import auth.ActiveChapterInfo
import auth.ChapterInfo
import autoplay.AutoplayIconCache
import catalog.ChapterItem
import com.norrelor.shared.offline.data.PodcastDownloadWorker
import content.ContentType2
import indicator.DownloadIndicatorState
import integration.DeezerProvider
import integration.IntegrationState
import integration.SpotifyProvider
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog
import model.ListItemState
import model.RequestStatus
import playback.ChapterRequest
import playlist.PlaylistEpisode
import playlist.PlaylistState
import token.TokenSource

/**
 * FlowCollector that maps or filters each emitted value according to [transformType]
 * and passes the result on to [downstream].
 */
class FlowMappingCollector(
@JvmField val downstream: FlowCollector<Any?>,
@JvmField val transformType: Int
) : FlowCollector<Any?> {
/**
 * Selects transform type 1, the token-string check.
 */
constructor(downstream: FlowCollector<Any?>, source: TokenValidityFlow) : this(downstream, 1)

override suspend fun emit(value: Any?) {
when (transformType) {
0 -> downstream.emit((value as ListItemState).id)
// Emits an Int rather than a Boolean: 1 when TokenSource accepts the string, otherwise 0.
1 -> downstream.emit(if (TokenSource.isValid(value as String)) 1 else 0)
2 -> {
val typedValue = value as AccessTokenResponse?
if (typedValue?.info is ActiveChapterInfo) {
downstream.emit(value)
}
}
3 -> {
val typedValue = value as List<OfflineChapter>
downstream.emit(PlaylistState(
typedValue.map { chapter ->
val publishedStr = chapter.published?.let {
// A formatting failure is logged and turns into an empty date string, so one bad chapter does not
// abort the whole list.
try {
it.dateTime.format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
} catch (e: Exception) {
AppLog.logger.error(e)
null
}
} ?: ""
PlaylistEpisode(
chapter.permalink,
chapter.podcastPermalink,
chapter.imageUri ?: "",
chapter.chapterTitle,
chapter.chapterDescription ?: "",
publishedStr,
chapter.published,
chapter.listenPositionSeconds.toInt(),
chapter.duration.toInt(),
chapter.isDownloaded,
chapter.downloadStatus?.let { com.bumptech.glide.d_2.G(it) }
)
}
))
}
4 -> {
val typedValue = value as ChapterInfo?
downstream.emit(typedValue?.let {
// A null input emits null; for any other provider, active info gives NotIntegrated and inactive
// info gives null.
when (xh.l_2.m(it)) {
SpotifyProvider -> IntegrationState.Spotify
DeezerProvider -> IntegrationState.Deezer
else -> if (it.isActive()) IntegrationState.NotIntegrated else null
}
})
}
5 -> {
val typedValue = value as ChapterRequest
if (typedValue.status == RequestStatus.Ready) {
downstream.emit(value)
}
}
6 -> {
val typedValue = value as ChapterRequest
downstream.emit(typedValue.position)
}
7 -> {
val typedValue = value as ChapterRequest
// Emits the id only when it maps to ContentType2.Chapter, otherwise null.
downstream.emit(typedValue.id?.let { if (UiHelpers.toContentType(it) == ContentType2.Chapter) it else null })
}
8 -> {
val typedValue = value as OfflineChapter?
downstream.emit(typedValue?.let { chapter ->
val isCompleted = chapter.downloadStatus?.downloadState == DownloadState.Completed || chapter.isDownloaded
// Completed is true if either the download state is Completed or isDownloaded is set, so a chapter
// with no download status can still show as completed.
DownloadIndicatorState(
isCompleted,
0,
false,
chapter.downloadStatus?.let { com.bumptech.glide.d_2.G(it) }
)
})
}
9 -> {
// Uses an is-check rather than a cast, so values of other types are skipped instead of throwing.
if (value is ChapterItem) {
downstream.emit(value)
}
}
10 -> {
val typedValue = value as M3.F0_2<Any>
downstream.emit(M3.x_2.b(typedValue) { item -> item })
}
11 -> {
val typedValue = value as AccessTokenResponse?
typedValue?.info?.let { downstream.emit(it) }
}
12 -> {
val typedValue = value as List<WorkInfo>
// The chapter id is the first tag that passes the worker-class-name test and is not the shared
// downloader tag; first throws NoSuchElementException when no tag qualifies.
downstream.emit(typedValue.filter { com.bumptech.glide.c_2.I(WorkInfo.State.RUNNING).contains(it.state) || it.state == WorkInfo.State.ENQUEUED }.map { workInfo ->
val downloadTag = workInfo.tags.first { !ih.l_2.a0(it, PodcastDownloadWorker::class.java.canonicalName, false) && it != "KEY_PODCAST_DOWNLOADER_TAG" }
// Missing or non-Int progress becomes 0, and a missing or non-Long size becomes 0L.
val progress = workInfo.progress.keyValueMap["KEY_PODCAST_DOWNLOADER_PROGRESS"] as? Int ?: 0
AppLog.logger.log("Progress in download manager: $progress, state: ${workInfo.state}")
DownloadProgress(
chapterId = downloadTag,
downloadState = when (workInfo.state) {
// Every state other than RUNNING, ENQUEUED and SUCCEEDED maps to Failed.
WorkInfo.State.RUNNING,
WorkInfo.State.ENQUEUED -> DownloadState.Downloading
WorkInfo.State.SUCCEEDED -> DownloadState.Completed
else -> DownloadState.Failed
},
progress = progress,
totalBytes = workInfo.progress.keyValueMap["KEY_PODCAST_DOWNLOADER_SIZE"] as? Long ?: 0L
)
})
}
13 -> {
val typedValue = value as List<KeyedItem>
// Emits null when the list is empty or nothing is selected.
downstream.emit(typedValue.firstOrNull { it.isSelected })
}
14 -> {
val typedValue = value as List<KeyedItem>
downstream.emit(typedValue.map { AutoplayIconCache.toUiModel(it, null) })
}
15 -> {
val typedValue = value as OfflineChapter?
downstream.emit(typedValue?.isDownloaded == true)
}
16 -> {
val typedValue = value as List<OfflineChapter>
// With three chapters of which two are downloaded, this emits 2; when none are downloaded there is
// no true group, so it emits 0.
downstream.emit(typedValue.groupBy { it.isDownloaded }[true]?.size ?: 0)
}
17 -> {
val typedValue = value as AccessTokenResponse?
downstream.emit(typedValue != null)
}
18 -> {
val typedValue = value as AccessTokenResponse?
downstream.emit(typedValue?.info is ActiveChapterInfo)
}
19 -> {
// Emits nothing when the response or its info is null.
val typedValue = value as AccessTokenResponse?
typedValue?.info?.isActive()?.let { downstream.emit(it) }
}
else -> {
// Any transformType not listed above lands here and treats the value as a KeyedItem list.
val typedValue = value as List<KeyedItem>
downstream.emit(typedValue.filter { !it.isHidden })
}
}
}
}

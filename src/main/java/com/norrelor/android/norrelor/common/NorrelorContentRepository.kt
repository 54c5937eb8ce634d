/*
 * Turns API element responses into RepoItems (categories, playables and program guides) and serves
 * them for browsing, search and playback. provideCategory answers the fixed ids ROOT, RADIO and
 * FAVORITE locally and fetches every other id from the API, keeping the last fetched list in
 * lastCategory. provideItem reads from that list first and otherwise fetches, then fills
 * podcastTitle from the parent podcast and restores a saved play position for chapters at position
 * 0. generateContent builds a PlayableContent by zipping that item with its streams, program guide
 * and favorite flag, and generateTracksQueue turns a category into session queue items numbered by
 * the shared index counter.
 */
package com.norrelor.android.norrelor.common

import com.norrelor.android.norrelor.common.api.model.ArrayBody
import com.norrelor.android.norrelor.common.api.model.Category
import com.norrelor.android.norrelor.common.api.model.CategoryContent
import com.norrelor.android.norrelor.common.api.model.ChapterContent
import com.norrelor.android.norrelor.common.api.model.Content
import com.norrelor.android.norrelor.common.api.model.ElementResponse
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.common.api.model.PodcastContent
import com.norrelor.android.norrelor.common.api.model.ProgramContent
import com.norrelor.android.norrelor.common.api.model.ProgramGide
import com.norrelor.android.norrelor.common.api.model.RadioContent
import com.norrelor.android.norrelor.common.api.model.RepoItem
import com.norrelor.android.norrelor.common.api.model.SingleBody
import com.norrelor.android.norrelor.common.api.model.UnknownBody
import com.norrelor.android.norrelor.common.api.model.WallContent
import io.reactivex.rxjava3.core.Single
import android.content.Context
import android.media.MediaDescription
import android.media.session.MediaSession
import android.os.Bundle
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.automotive.utils.Constants
import com.norrelor.android.norrelor.common.api.CHAPTERS
import com.norrelor.android.norrelor.common.api.NorrelorAPI
import com.norrelor.android.norrelor.common.api.model.PlayableContent
import com.norrelor.android.norrelor.common.api.model.PlaylistContent
import com.norrelor.android.norrelor.common.api.model.UnknownContent
import com.norrelor.android.norrelor.common.media.GlideBitmapRepository
import com.norrelor.android.norrelor.common.player.LastPlayedStatesRepository
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao
import com.norrelor.android.tools.utils.asResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleTransformer
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Serves as both the id and the URL of the favorites category; provideCategory answers it from
 * favoriteContentRepository instead of the API, and getMediaDescription checks it to tag favorite
 * chapters.
 */
const val FAVORITE = "Favorite"

/**
 * Sent as a string page size on every item fetch unless a caller of provideCategory passes its
 * own.
 */
const val PAGE_SIZE = "200"
/**
 * ROOT and RADIO (below) are answered locally by provideCategory and never reach the API.
 */
const val ROOT = "root"
const val HEADER = "header"
const val WORLD_BEST_MUSIC = "radios/music"
const val WALL = "wall"
const val CATEGORY = "category"
const val PODCAST = "podcast"
const val RADIO = "radio"

const val HQ_RADIO = "radios/music_hq_premium"

/**
 * PODCASTS and LOCAL_RADIO_STATIONS also serve as ids of top-level categories built in init, so
 * selecting those categories sends these paths to the API branch of provideCategory.
 */
const val PODCASTS = "categories/podcasts"
/**
 * These templates hold one %s that must be formatted before use, e.g. format(PODCASTS_BY_COUNTRY,
 * "fr") gives "categories/norrelor_countries/fr/podcasts".
 */
const val PODCASTS_BY_COUNTRY = "categories/norrelor_countries/%s/podcasts"
const val LATEST_EPISODES = "categories/podcasts_selection"
const val LATEST_EPISODE_BY_COUNTRY =
    "categories/norrelor_countries/%s/podcasts_selection"

const val NATIONAL_SELECTION = "categories/norrelor_countries/%s/selection"
const val LOCAL_STATIONS = "categories/norrelor_countries/%s/local"
const val THEMATIC_TAG = "categories/norrelor_countries/%s/thematic"
const val LOCAL_RADIO_STATIONS = "categories/norrelor_selection"

/**
 * Maps the response body to a list of contents: a SingleBody gives one element, an ArrayBody gives
 * its whole list and an UnknownBody gives an empty list. Contents whose toRepoItem returns null
 * are dropped, so the result can be empty even when the body is not.
 */
fun Single<ElementResponse>.mapToRepoItems(): Single<List<RepoItem>> {
    return map { response ->
        val contents: List<Content> = when (val body = response.body) {
            is SingleBody -> arrayListOf(body.content)
            is ArrayBody -> body.content
            is UnknownBody -> listOf()
        }
        contents.asSequence().map { it.toRepoItem() }.filterNotNull().toList()
    }
}

/**
 * Performs the same body-to-RepoItem mapping on an already received response, for the suspending
 * path in suspendProvideItem.
 */
fun ElementResponse.mapToRepoItems(): List<RepoItem> {
    val contents: List<Content> = when (val body = body) {
        is SingleBody -> arrayListOf(body.content)
        is ArrayBody -> body.content
        is UnknownBody -> listOf()
    }
    return contents.mapNotNull { it.toRepoItem() }
}

/**
 * Chooses the RepoItem kind from the Content subtype. Categories and podcasts become Category,
 * with a podcast id made of its permalink followed by CHAPTERS. Chapters, radios and wall entries
 * become Playable, and program content becomes ProgramGide wrapping itself. Any other subtype
 * yields null, which both mapToRepoItems callers filter out.
 */
fun Content.toRepoItem(): RepoItem? {
    return when (this) {
        is CategoryContent ->
            Category(
                name = name,
                id = permalink,
                image = logo ?: "",
                type = type
            )
        is PodcastContent ->
            Category(
                name = name,
                id = permalink + CHAPTERS,
                image = logo,
                type = type,
                description = description,
                web = web
            )
        is ChapterContent ->
            Playable(
                name = name,
                id = permalink,
                image = logo ?: "",
                baseline = null,
                published = published,
                summary = summary,
                duration = duration,
                podcastPermalink = podcastPermalink,
                type = type,
                tags = tags ?: emptyList()
            )
        is RadioContent ->
            Playable(
                name = name,
                id = permalink,
                image = logo,
                baseline = baseline,
                web = web,
                description = description,
                type = type,
                tags = tags ?: emptyList()
            )
        is WallContent ->
            Playable(
                name = "",
                id = target,
                image = picture,
                type = type
            )
        is ProgramContent ->
            ProgramGide(
                name = "",
                id = permalink ?: "",
                programContent = this,
                type = type
            )
        else -> null
    }
}

/**
 * Holds four fixed categories built once in init plus two mutable fields: lastCategory, the most
 * recent API category list, and index, the queue id counter.
 */
class NorrelorContentRepository(
    private val context: Context,
    private val norrelorAPI: NorrelorAPI,
    private val favoriteContentRepository: NorrelorFavoriteContentRepository,
    internal val lastPlayedStatesRepository: LastPlayedStatesRepository,
    private val bitmapRepository: GlideBitmapRepository,
    private val podcastPlayDao: PodcastPlayDao
) {

    // * points
    private val localStations: Category
    private val podcasts: Category
    private val favorite: Category
    private val root: Category

    // * cache actual category
    private var lastCategory: List<RepoItem> = listOf()

    /**
     * Top categories use localized names but API paths or FAVORITE as ids, so the id a browser
     * hands back decides the branch provideCategory takes.
     */
    init {
        localStations = createTopCategory(
            context.getString(R.string.local_stations),
            LOCAL_RADIO_STATIONS
        )
        podcasts =
            createTopCategory(context.getString(R.string.podcasts), PODCASTS)
        favorite =
            createTopCategory(context.getString(R.string.favorite), FAVORITE)
        root = Category(ROOT, ROOT, "", "")
    }

    private fun createTopCategory(name: String, url: String): Category {
        return Category(name, url, "", "")
    }

    fun provideRootCategory(): Category {
        return root
    }

    // * Should return Category or List of Playables
    fun provideCategory(
        id: String,
        pageSize: String = PAGE_SIZE,
        locale: String? = null
    ): Single<List<RepoItem>> {
        // ROOT returns the three top categories in the order favorite, local stations, podcasts;
        // RADIO returns an empty list; FAVORITE comes from favoriteContentRepository and leaves
        // lastCategory untouched.
        return when (id) {
            ROOT -> Single.just(arrayListOf(favorite, localStations, podcasts))
            RADIO -> Single.just(listOf<RepoItem>())
            FAVORITE -> favoriteContentRepository.provideFavoriteCategory()
            // * localStations + podcasts
            else -> norrelorAPI.provideItem(id, pageSize, locale)
                .mapToRepoItems()
                .doOnSuccess {
                    // Only API results replace the cache, so after favorites are browsed
                    // lastCategory still holds the previous API list for provideItem lookups.
                    lastCategory = it
                }
        }

    }

    // Entrance point generate single content to play
    fun generateContent(mediaId: String, disableCache: Boolean = false): Single<PlayableContent> {
        // The id must resolve to a Playable, because the cast below fails the Single with
        // ClassCastException for any other RepoItem.
        Timber.tag("PlaybackRequestFlow").d("generateContent mediaId: $mediaId")
        return provideItem(mediaId, disableCache)
            .map { it as Playable }
            .compose(toPlayableContent(mediaId))
            .flatMap { content ->
                if (content.type == "chapter" && content.playPosition == 0) {
                    podcastPlayDao.findPodcastPlayStateMaybe(mediaId)
                        .map { entity -> entity.lastPlayedPosition to content }
                        .defaultIfEmpty(0 to content)
                } else {
                    Single.just(content.playPosition to content)
                }
            }
            .map { (playPosition, content) ->
                content.copy(playPosition = playPosition)
            }
    }

    /**
     * Flattening the list to an Observable and collecting it again returns the same items in the
     * same order.
     */
    fun provideSearchResult(query: String): Single<List<RepoItem>> {
        return norrelorAPI.provideSearch(query)
            .mapToRepoItems()
            .flatMapObservable { Observable.fromIterable(it) }
            .toList()
    }

    /**
     * Suspending counterpart of provideItem that skips lastCategory. asResult().getOrNull() turns
     * a failed fetch into null, and an empty mapping also returns null.
     */
    suspend fun suspendProvideItem(id: String): RepoItem? {
        var item: RepoItem? = norrelorAPI.provideItemSuspend(id, PAGE_SIZE).asResult().getOrNull()?.mapToRepoItems()?.firstOrNull() ?: return null
        if (item is Playable && item.podcastTitle.isEmpty()) {
            val podcastLink = item.podcastPermalink
            if (!podcastLink.isNullOrEmpty()) {
                // The parent lookup replaces item, so if it fails or maps to nothing, item becomes
                // null and the method returns null. A parent that is not a Category throws on the
                // cast.
                item = norrelorAPI.provideItemSuspend(podcastLink, PAGE_SIZE).asResult().getOrNull()?.mapToRepoItems()?.firstOrNull()?.let { item.copy(podcastTitle = (it as Category).name) }
            }
        }
        // Restores the position from lastPlayedStatesRepository only for chapters at position 0,
        // and uses 0 when nothing is stored.
        return if ((item as? Playable)?.type == "chapter" && item.playPosition == 0) {
            val lastPlayedPosition = lastPlayedStatesRepository.getLastPlayedPodcastPosition(id)
            item.copy(playPosition = lastPlayedPosition ?: 0)
        } else {
            item
        }
    }

    /**
     * Single.defer reads lastCategory at subscription time, not call time. disableCache clears the
     * whole list, so later lookups also miss until provideCategory refills it.
     */
    fun provideItem(id: String, disableCache: Boolean = false): Single<RepoItem> {
        return Single.defer {
            if (disableCache) {
                lastCategory = listOf()
            }
            // A cache hit is returned as stored, skipping the podcast title and play position
            // steps below.
            val item = lastCategory.firstOrNull { it.id == id }
            if (item != null) {
                Single.just(item)
            } else {
                // Takes the first mapped item; an empty list makes it[0] throw, failing the
                // Single.
                norrelorAPI.provideItem(id, PAGE_SIZE)
                    .mapToRepoItems()
                    .map { it[0] }
                    .flatMap { item ->
                        (item as? Playable)?.let { playable ->
                        playable.podcastPermalink?.let { link ->
                            if (playable.podcastTitle.isEmpty() && link.isNotEmpty()) {
                                // The parent podcast is fetched only when podcastTitle is empty
                                // and the permalink is non-empty; its first item must be a
                                // Category or the cast fails the Single.
                                norrelorAPI.provideItem(link, PAGE_SIZE)
                                    .mapToRepoItems()
                                    .map { it[0] as Category }
                                    .map {
                                        playable.copy(podcastTitle = it.name)
                                    }
                            } else {
                                null
                            }
                        }
                    } ?: Single.just(item)

                }
                    .flatMap { item ->
                        (item as? Playable)?.let { playable ->
                            if (playable.type == "chapter" && playable.playPosition == 0) {
                                // runBlocking blocks the thread running this flatMap until the
                                // suspending lookup returns; a null position becomes 0.
                                val lastPlayedPosition = runBlocking { lastPlayedStatesRepository.getLastPlayedPodcastPosition(id) }
                                Single.just(playable.copy(playPosition = lastPlayedPosition ?: 0))
                            } else {
                                Single.just(item)
                            }
                        } ?: Single.just(item)
                    }
            }
        }
    }

    /**
     * Fails the Single if the response maps to no items or if the first item is not a ProgramGide.
     */
    fun provideProgramContent(id: String): Single<ProgramGide> {
        return norrelorAPI.provideLiveProgram(id).mapToRepoItems().map { it[0] as ProgramGide }
    }

    /**
     * Single.zip subscribes to all four sources and fails if any of them fails, so an error from
     * the program guide or the favorite check aborts the whole PlayableContent. A SingleBody
     * stream response gives its content, and an ArrayBody gives its first element. Only streams[0]
     * supplies url, protocol and format.
     */
    private fun toPlayableContent(
        id: String
    ) = SingleTransformer<Playable, PlayableContent> {
        Single.zip(
            it,
            norrelorAPI.provideStreams(id).map {
                when (val body = it.body) {
                    is SingleBody -> body.content
                    is ArrayBody -> body.content[0]
                    is UnknownBody -> UnknownContent("unknown")
                } as PlaylistContent

            },
            provideProgramContent(id),
            favoriteContentRepository.checkIfFavorite(id)
        ) {
            playable,
            content,
            gide,
            isFavoriteContent ->
            PlayableContent(
                id = playable.id,
                url = content.streams[0].url,
                name = playable.name,
                logoUri = bitmapRepository.provideLocalUriFromUrl(playable.image)
                    .orElse(null),
                logo = bitmapRepository.provideBitmapFromUrl(playable.image).orElse(null),
                protocol = content.streams[0].protocol,
                format = content.streams[0].format,
                rawImg = playable.image,
                baseline = playable.baseline,
                programContent = gide.programContent,
                duration = playable.duration,
                summary = playable.summary,
                published = playable.published,
                podcastPermalink = playable.podcastPermalink,
                type = playable.type,
                isFavorite = isFavoriteContent,
                nameOfPodcasts = playable.podcastTitle,
                playPosition = playable.playPosition,
                tags = playable.tags
            )
        }
    }

    /**
     * Numbers queue items: it is reset to 0 by generateTracksQueue and incremented once per mapped
     * item, so a three-item category gets ids 0, 1 and 2 in list order.
     */
    private var index: Long = 0

    fun generateTracksQueue(tabId: String): Single<List<MediaSession.QueueItem>> {
        // The reset happens when generateTracksQueue is called, not when the returned Single is
        // subscribed.
        index = 0
        return provideCategory(
            tabId
        )
            .flatMapObservable { Observable.fromIterable(it) }
            .map { getMediaDescription(it, tabId) }
            .toList()
    }

    private fun getMediaDescription(
        repoItem: RepoItem,
        tabId: String
    ): MediaSession.QueueItem {
        // A Playable uses its baseline as description, a Category uses its description, and any
        // other item gets only its media id; every branch consumes one index value.
        return when (repoItem) {
            is Playable -> MediaSession.QueueItem(
                MediaDescription.Builder().let {
                    // Chapters listed under FAVORITE get BUNDLE_TAGS set to ["podcast"]. setExtras
                    // returns the builder, so both branches continue the same chain.
                    if (repoItem.type == "chapter" && tabId == FAVORITE) {
                        val bundle = Bundle()
                        bundle.putStringArrayList(
                            Constants.BUNDLE_TAGS,
                            arrayListOf("podcast")
                        )
                        it.setExtras(bundle)
                    } else {
                        it
                    }
                }
                    .setMediaId(repoItem.id)
                    .setTitle(repoItem.name)
                    .setDescription(repoItem.baseline)
                    .setIconUri(bitmapRepository.provideLocalUriFromUrl(repoItem.image).orElse(null))
                    .build(), index++
            )
            is Category -> MediaSession.QueueItem(
                MediaDescription.Builder()
                    .setMediaId(repoItem.id)
                    .setTitle(repoItem.name)
                    .setDescription(repoItem.description)
                    .setIconUri(bitmapRepository.provideLocalUriFromUrl(repoItem.image).orElse(null))
                    .build(), index++
            )
            else -> MediaSession.QueueItem(
                MediaDescription.Builder()
                    .setMediaId(repoItem.id)
                    .build(), index++
            )
        }
    }
}

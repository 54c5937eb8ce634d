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

const val FAVORITE = "Favorite"

const val PAGE_SIZE = "200"
const val ROOT = "root"
const val HEADER = "header"
const val WORLD_BEST_MUSIC = "radios/music"
const val WALL = "wall"
const val CATEGORY = "category"
const val PODCAST = "podcast"
const val RADIO = "radio"

const val HQ_RADIO = "radios/music_hq_premium"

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
 * A single body becomes a one-element list and an unknown body an empty list, so an unrecognised
 * response yields an empty result rather than an error. Contents with no mapping are dropped, so
 * the list can be shorter than the response.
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
 * Non-Rx twin of the mapper above; both must apply the same body rules.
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
 * Returns null for Content subtypes not listed here; both mappers drop those.
 */
fun Content.toRepoItem(): RepoItem? {
    // Missing logos become empty strings for categories and chapters, while podcast and radio
    // logos pass through as they are. A podcast's target gets "/chapters" appended, so "x" becomes
    // "x/chapters". Wall and program items get an empty name, and a program keeps its whole
    // content, with a null permalink turned into "".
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
                id = permalink + "/chapters",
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

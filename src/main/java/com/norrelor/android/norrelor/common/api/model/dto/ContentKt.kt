/*
 * Turns an API response body into a list of sealed display Content. List bodies are filtered to
 * the category, radio and podcast types, then mapped with their positions kept as order.
 */
@file:JvmName("ContentKt")

package com.norrelor.android.norrelor.common.api.model.dto

import com.norrelor.android.norrelor.common.api.model.ArrayBody
import com.norrelor.android.norrelor.common.api.model.Body
import com.norrelor.android.norrelor.common.api.model.CategoryContent
import com.norrelor.android.norrelor.common.api.model.Content as ApiContent
import com.norrelor.android.norrelor.common.api.model.PodcastContent
import com.norrelor.android.norrelor.common.api.model.RadioContent
import com.norrelor.android.norrelor.common.api.model.SingleBody
import com.norrelor.android.norrelor.common.api.model.UnknownBody

/**
 * The when has no else branch, so a new Body subtype needs its own branch here. An UnknownBody
 * gives an empty list, and a single body always gets order 0.
 */
fun Body.toContent(): List<Content> {
    return when (this) {
        is ArrayBody -> this.content.toDtoContent()
        is SingleBody -> listOf(this.content.toDtoContent(0))
        is UnknownBody -> emptyList()
    }
}

/**
 * The index comes from the unfiltered list, so skipped items leave gaps: for [wall, radio,
 * podcast] the radio gets order 1 and the podcast gets order 2.
 */
private fun List<ApiContent>.toDtoContent() =
    this.mapIndexedNotNull { index, content -> if (content.isKnownContent()) content.toDtoContent(index) else null }

private fun ApiContent.isKnownContent() =
    this is CategoryContent || this is RadioContent || this is PodcastContent

/**
 * A null podcast description becomes an empty string; any other subtype, such as WallContent,
 * throws; list items of such subtypes are skipped before this is called.
 */
private fun ApiContent.toDtoContent(order: Int): Content {
    return when (this) {
        is CategoryContent -> Content.Category(this.permalink, order, this.name, this.logo)
        is RadioContent -> Content.Radio(this.permalink, order, this.name, this.logo)
        is PodcastContent -> Content.Podcast(this.permalink, order, this.name, this.description ?: "", this.logo, this.web)
        else -> throw IllegalArgumentException()
    }
}

/*
 * Distinguishes the two kinds of content in the player: radio and podcasts.
 */
package com.norrelor.android.norrelor.phone.ui.player

enum class ContentType {
    Radio,
    Podcast
}

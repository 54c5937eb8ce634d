/*
 * Holds one playable item's permalink, stream, type, display text, icon, tags and optional start
 * position. Equality compares every one of these fields, and the id is the permalink.
 */
package app.playable

import android.net.Uri
import model.Identifiable
import stream.StreamAlternative

class Playable(
    val permalink: String,
    val stream: StreamAlternative,
    val type: PlayableType,
    val title: String,
    val subtitle: String,
    val iconUri: Uri?,
    val tags: List<String>,
    val startingPositionMillis: Long?,
) : Identifiable {
    /**
     * The id is only the permalink, so two instances with the same id are unequal when any other
     * field differs.
     */
    override val id: String = permalink

    override fun equals(other: Any?): Boolean =
        this === other ||
            (
                other is Playable &&
                    permalink == other.permalink &&
                    stream == other.stream &&
                    type == other.type &&
                    title == other.title &&
                    subtitle == other.subtitle &&
                    iconUri == other.iconUri &&
                    tags == other.tags &&
                    startingPositionMillis == other.startingPositionMillis
            )

    /**
     * Combines the fields in declaration order with the multiplier 31. A null iconUri or
     * startingPositionMillis adds 0, so instances that are equal by equals always get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result: Int = permalink.hashCode()
        val temp: Int = stream.hashCode()
        result = 31 * result + temp
        result = 31 * (31 * (31 * result + type.hashCode()) + title.hashCode()) + subtitle.hashCode()
        // The trailing 0 stands for the always-null companion ad banner.
        result = 31 * (31 * result + (iconUri?.hashCode() ?: 0)) + 0
        result = 31 * result + tags.hashCode()
        result = 31 * result + (startingPositionMillis?.hashCode() ?: 0)
        return result
    }

    /**
     * Reads each property as it stands and prints it in field order.
     */
    override fun toString(): String =
        "Playable(permalink=$permalink, stream=$stream, type=$type, title=$title, subtitle=$subtitle, iconUri=$iconUri, companionAdBanner=null, tags=$tags, startingPositionMillis=$startingPositionMillis)"
}

/*
 * Value holder for a playback position tied to an id, a media id and a stream URI, with equality
 * over all four fields.
 */
package app.offline2

public class PlaybackResumption(
    public val id: Long,
    public val playbackPosition: Long,
    public val mediaId: String,
    public val streamUri: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PlaybackResumption) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (mediaId != other.mediaId) {
            return false
        }
        if (streamUri != other.streamUri) {
            return false
        }
        return playbackPosition == other.playbackPosition
    }

    /**
     * Folds the fields with the multiplier 31 in the order equals checks them, so equal objects
     * always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + mediaId.hashCode()
        result = result * 31 + streamUri.hashCode()
        return result * 31 + playbackPosition.hashCode()
    }

    override fun toString(): String =
        "PlaybackResumption(id=$id, mediaId=$mediaId, streamUri=$streamUri, playbackPosition=$playbackPosition)"
}

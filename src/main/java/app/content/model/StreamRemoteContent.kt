/*
 * Kotlinx-serializable stream description under serial name "stream"; every field must be present
 * when decoding, except bitrate.
 */
package app.content.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("stream")
data class StreamRemoteContent(
    val url: String,
    val protocol: String,
    val port: Int,
    val format: String,
    val codec: String,
    val bitrate: Int = 0,
    val frequency: Int,
    val channels: Int,
    val isStereo: Boolean,
    val isShoutcast: Boolean,
) : RemoteContent

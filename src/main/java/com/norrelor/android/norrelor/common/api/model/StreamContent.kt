/*
 * Content subtype describing one audio stream endpoint: its URL, protocol and port. It also
 * carries codec, bitrate, frequency, channel count and stereo and Shoutcast flags. Every field is
 * marked @Expose, so a Gson configured to exclude unexposed fields still reads them.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StreamContent(
    type: String,
    @SerializedName("url")
    @Expose
    val url: String,

    @SerializedName("protocol")
    @Expose
    val protocol: String,

    @SerializedName("port")
    @Expose
    val port: Int,

    @SerializedName("format")
    @Expose
    val format: String,

    @SerializedName("codec")
    @Expose
    val codec: String,

    @SerializedName("bitrate")
    @Expose
    val bitrate: Int,

    @SerializedName("frequency")
    @Expose
    val frequency: Int,

    @SerializedName("channels")
    @Expose
    val channels: Int,

    @SerializedName("isStereo")
    @Expose
    val isStereo: Boolean,

    @SerializedName("isShoutcast")
    @Expose
    val isShoutcast: Boolean

) : Content(type)

/*
 * Gson model of one show with its hosts, images, links and raw start and end timestamps.
 * getStartEndTime builds a display range by passing start and end through getFormattedTime, which
 * turns each into local 12-hour time.
 */
package com.norrelor.android.norrelor.common.api.model

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

data class Show(
    @SerializedName("animators") val animators: List<Animator>?,
    @SerializedName("end") val end: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("permalink") val permalink: String?,
    @SerializedName("social") val social: SocialX?,
    @SerializedName("start") val start: String?,
    @SerializedName("type") val type: String?
){
    // Converts a UTC "yyyy-MM-dd HH:mm:ss" timestamp to local 12-hour time; empty on any failure
    private fun getFormattedTime(rawTime: String?): String {
        // Catching Throwable also covers the NullPointerException from rawTime!!, so a null or
        // badly formatted value becomes an empty string instead of an error.
        return try {
            // The time part of 18:00:00 read as UTC, on a device whose default zone is UTC+2,
            // formats as "08:00 PM".
            LocalDateTime
                .parse(rawTime!!, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.of("UTC"))
                .withZoneSameInstant(TimeZone.getDefault().toZoneId())
                .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH))
        } catch (t: Throwable) {
            ""
        }
    }

    fun getStartEndTime(): String {
        // Only start is checked, so a null or empty start gives an empty range.
        return if(start.isNullOrEmpty()){
            ""
        }else{
            // A null or unparsable end still gives a partial result such as "08:00 PM - ".
            getFormattedTime(start) + " - " + getFormattedTime(end)
        }
    }
}

/*
 * Binds one Playable into a podcast row: its name, its publish time shifted from UTC to the device
 * zone, its duration, its play position and a download icon whose colour follows the download
 * state. playable keeps the last bound item so the adapter can match attached holders to an id.
 */
package com.norrelor.android.norrelor.phone.ui.podcast

import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.api.model.Playable
import com.norrelor.android.norrelor.databinding.PodcastItemBinding
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

class PodcastViewHolder(val binding: PodcastItemBinding) : RecyclerView.ViewHolder(binding.root) {

    var playable: Playable? = null

    fun bind(podcastItem: Playable) {
        this.playable = podcastItem
        binding.chapterLabel.text = podcastItem.name
        binding.chapterPosted.text = getFormattedTime(podcastItem.published)
        updateProgressRelatedFields(podcastItem)
        binding.timerProgressBar.max = podcastItem.duration
        binding.timerProgressBar.progress = podcastItem.playPosition
        // Example: a duration of 3725 gives 1:02:05.
        binding.time.text = String.format("%d:%02d:%02d", podcastItem.duration / 3600, podcastItem.duration % 3600 / 60, podcastItem.duration % 60)
    }

    fun updateProgressRelatedFields(playable: Playable) {
        binding.progressBar.progress = playable.podcastDownloadProgress
        // The grey icon shows only when nothing is downloaded and nothing is enqueued, otherwise
        // the icon is yellow, and an error overrides both with red.
        if (playable.podcastDownloadProgress <= 0 &&
            playable.podcastDownloadEnqueued.not()
        ) {
            binding.downloadImage.setImageResource(R.drawable.ic_download_podcast)
        } else {
            binding.downloadImage.setImageResource(R.drawable.ic_download_podcast_yellow)
        }
        if (playable.podcastDownloadError) binding.downloadImage.setImageResource(R.drawable.ic_download_podcast_red)
    }

    /**
     * Any failure, including null input or a string that doesn't match the pattern, gives an empty
     * string.
     */
    private fun getFormattedTime(rawData: String?): String {
        return kotlin.runCatching {
            with(rawData) {
                LocalDateTime.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .atZone(ZoneId.of("UTC"))
                    .withZoneSameInstant(TimeZone.getDefault().toZoneId())
                    .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", Locale.ENGLISH))
            }
        }.getOrDefault("")
    }
}

/*
 * Renders one offline podcast row with its artwork, title and description. While the download is
 * incomplete, the row shows a download bar and a "downloaded of total" size label; once the
 * download reaches 100, it shows the play-position bar and total duration instead. bind fills
 * every field and resets the download bar to 0, which makes updateProgressRelatedFields redraw,
 * and the adapter calls updateProgressRelatedFields alone for progress-only updates. Byte counts
 * are shown in binary units built from the powers of 1024 defined at the top.
 */
package com.norrelor.android.norrelor.phone.ui.podcast.offline

import android.graphics.Color
import android.icu.text.DecimalFormat
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norrelor.android.norrelor.R
import com.norrelor.android.norrelor.common.GlideApp
import com.norrelor.android.norrelor.databinding.OfflinePodcastItemBinding
import com.norrelor.android.norrelor.phone.ui.podcast.offline.vm.OfflinePodcast

/**
 * Binary unit sizes of 2^40, 2^30, 2^20 and 2^10 bytes, checked from largest to smallest.
 */
private const val T: Long = 1L shl 40
private const val G: Long = 1L shl 30
private const val M: Long = 1L shl 20
private const val K: Long = 1L shl 10

public class OfflinePodcastViewHolder(
    public val binding: OfflinePodcastItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The last bound item; the adapter matches its id to find the row for a progress update.
     */
    public var offlinePodcast: OfflinePodcast? = null
    /**
     * The constant state of the bar's original background, captured once so the default look can
     * be restored after an error has turned the bar red.
     */
    private val defaultDownloadBackground = binding.downloadProgressBar.background?.constantState
    fun bind(podcastItem: OfflinePodcast) {
        offlinePodcast = podcastItem
        setImage(podcastItem.podcastImage, podcastItem.podcastImageUri)
        binding.downloadProgressBar.progress = 0
        binding.podcastTitle.setText(podcastItem.name)
        binding.podcastDescription.setText(podcastItem.description)
        updateProgressRelatedFields(podcastItem)
        binding.timerProgressBar.max = podcastItem.duration
        binding.timerProgressBar.progress = podcastItem.playPosition
        // Duration is treated as whole seconds and formatted as h:mm:ss; for example, 3725 gives
        // 1:02:05.
        binding.timer.setText(
            String.format(
                "%d:%02d:%02d",
                podcastItem.duration / 3600,
                (podcastItem.duration % 3600) / 60,
                (podcastItem.duration % 60)
            )
        )

    }

    fun updateProgressRelatedFields(podcastItem: OfflinePodcast) {
        // Skips the redraw when the bar already shows this percentage, except at 0, so a fresh
        // bind always redraws.
        if (binding.downloadProgressBar.progress != podcastItem.downloadProgress || binding.downloadProgressBar.progress == 0) {
            if (podcastItem.downloadProgress == 100) {
                binding.timerProgressBar.progress = podcastItem.playPosition
                binding.timerProgressBar.visibility = View.VISIBLE
                binding.downloadProgressBar.visibility = View.GONE
                binding.downloadSize.visibility = View.GONE
                binding.timer.visibility = View.VISIBLE
            } else {
                binding.downloadProgressBar.progress = podcastItem.downloadProgress
                binding.downloadProgressBar.visibility = View.VISIBLE
                binding.downloadSize.visibility = View.VISIBLE
                binding.timer.visibility = View.GONE
                binding.timerProgressBar.visibility = View.GONE
                // Downloaded bytes are estimated as a percent of the full size; for example, 50 of
                // 3,145,728 bytes gives 1,572,864, shown as 1.5 MB. The guards keep values below 1
                // away from convertToStringRepresentation, which throws on them.
                var downloadedSize = if (podcastItem.downloadProgress >= 1 && podcastItem.offlineFullFileSize >= 1) {
                    convertToStringRepresentation(podcastItem.downloadProgress * podcastItem.offlineFullFileSize / 100)
                }else{
                    "0 MB"
                }
                var fullFileSize=if (podcastItem.offlineFullFileSize >= 1) {
                    convertToStringRepresentation(podcastItem.offlineFullFileSize)
                }  else{
                    "0 MB"
                }

                    binding.downloadSize.text = "$downloadedSize of ${fullFileSize}"
            }
        }
        // Error colouring is applied on every call, outside the progress check, and newDrawable
        // yields a fresh instance of the saved background.
        if (podcastItem.error)
            binding.downloadProgressBar.setBackgroundColor(Color.RED)
        else
            binding.downloadProgressBar.background = defaultDownloadBackground?.newDrawable()

    }

    /**
     * Picks the largest unit the value reaches by scanning the dividers from TB down to bytes;
     * because the byte divider is 1, any value of at least 1 finds a unit.
     */
    private fun convertToStringRepresentation(value: Long): String? {
        val valueLong = value
        val bytes: Long = 1L
        val dividers = longArrayOf(T, G, M, K, bytes)
        val units = arrayOf("TB", "GB", "MB", "KB", "B")
        if (value < 1) throw IllegalArgumentException("Invalid file size: $value")
        var result: String? = null
        for (i in dividers.indices) {
            val divider = dividers[i]
            if (value >= divider) {
                result = format(valueLong, divider, units[i])
                break
            }
        }
        return result
    }

    private fun format(value: Long, divider: Long, unit: String): String {
        // Divides down to the chosen unit and keeps at most one decimal with digit grouping; for
        // example, 1,572,864 / 1,048,576 gives 1.5.
        val result: Double = if (divider > 1) value.toDouble() / divider.toDouble() else value.toDouble()
        return DecimalFormat("#,##0.#").format(result) + " " + unit
    }

    /**
     * Prefers the local Uri over the URL, and Glide shows the placeholder when the chosen model is
     * null.
     */
    private fun setImage(url: String?, uri: Uri?) {
        GlideApp.with(binding.podcastImage)
            .load(uri ?: url)
            .fallback(R.drawable.placeholder)
            .transform(CenterInside(), RoundedCorners(48))
            .into(binding.podcastImage)
    }
}

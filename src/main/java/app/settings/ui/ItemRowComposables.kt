/*
 * Draws one settings list row: a tappable card with a cover image, a title that gets an animated
 * marker while enabled, a value line, a "more" button, an optional two-line description, a
 * progress bar and a footer line. Everything is driven by ItemRow's parameters, and ItemRow holds
 * no state of its own beyond a remembered progress lambda. The download state, when present,
 * chooses the bar's look, its color (through statusColor) and the footer text. Without a download
 * state, the bar and footer come from size and totalSize.
 */
package app.settings.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.buttons.ClickableButton
import app.download.DownloadInfo
import app.format.formatDuration
import app.image.CoverImage
import app.metrics.ProgressBarHeight
import app.offline.DownloadStatus
import app.storage.formatBytes
import app.theme2.AdaptiveTheme

// Content shown next to the title while the item is enabled
val ItemContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = { ItemContentBody() }

// Content of the "more" button
val MoreButtonLambda: @Composable () -> Unit = { MoreButtonContent() }

/**
 * Tapping anywhere on the row calls onItemClicked; the "more" button calls onMoreClicked instead.
 * The caller's modifier goes on the inner Column, not on the clickable Box, so the tap area always
 * spans the full width.
 */
@Composable
fun ItemRow(
    modifier: Modifier = Modifier,
    subtitle: String?,
    title: String,
    description: String,
    valueText: String,
    size: Int,
    totalSize: Int,
    downloadState: DownloadInfo? = null,
    isEnabled: Boolean,
    onItemClicked: () -> Unit,
    onMoreClicked: () -> Unit,
) {
    // The size tokens (spacing, thumbnail, indicator and icon button sizes) are read from the
    // theme's composition local, so the whole layout scales with the current AdaptiveTheme.
    val st = AdaptiveTheme.sizeLocal.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onItemClicked),
    ) {
        Column(
            modifier = modifier.padding(vertical = st.spacing),
            verticalArrangement = Arrangement.spacedBy(st.spacing / 2),
        ) {
            // Cover image, title and value text, "more" button
            Row(
                modifier = Modifier.height(st.thumbnailSize),
                horizontalArrangement = Arrangement.spacedBy(st.spacing),
            ) {
                // A null subtitle is passed on as an empty string, and the title doubles as the
                // image's content description.
                CoverImage(subtitle ?: "", Modifier.size(st.thumbnailSize), contentDescription = title)
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(st.spacing / 2),
                    ) {
                        // The enabled marker expands from and shrinks toward its center while
                        // fading, so toggling isEnabled animates rather than jumping. Its top
                        // padding equals ProgressBarHeight.
                        AnimatedVisibility(
                            visible = isEnabled,
                            modifier = Modifier
                                .padding(top = ProgressBarHeight)
                                .height(st.indicatorHeight),
                            enter = expandIn(expandFrom = Alignment.Center) + fadeIn(),
                            exit = shrinkOut(shrinkTowards = Alignment.Center) + fadeOut(),
                            content = ItemContentLambda,
                        )
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(end = st.spacing / 2)
                                .weight(1f),
                            color = MaterialTheme.colorScheme.onBackground,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.headlineMedium,
                        )
                    }
                    // This weighted spacer pushes the value text to the bottom of the
                    // thumbnail-height column, leaving the title line at the top.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = valueText,
                        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                ClickableButton(
                    modifier = Modifier.size(st.iconButtonSize),
                    onClick = onMoreClicked,
                    content = MoreButtonLambda,
                )
            }

            // Because of minLines = 2, a one-line description still takes two lines. Without a
            // description, only a half-spacing gap is drawn.
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = st.spacing / 2),
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    minLines = 2,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else {
                // When no description, add spacing
                Spacer(modifier = Modifier.height(st.spacing / 2))
            }

            // Progress bar: track only for a failed download, determinate otherwise
            if (downloadState?.status == DownloadStatus.Failed) {
                // For a failed download the indicator color is transparent and no progress is
                // given, so only the full-width track shows, in the secondary color at 60% alpha.
                // This bar has no top padding, unlike the determinate bar.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ProgressBarHeight),
                    color = Color.Transparent,
                    trackColor = statusColor(downloadState.status).copy(alpha = 0.6f),
                    strokeCap = StrokeCap.Butt,
                    gapSize = 0.dp,
                )
            } else {
                // The remembered lambda is rebuilt whenever downloadState, totalSize or size
                // changes. A download's percentage takes priority over the size ratio.
                val progress = remember(downloadState, totalSize, size) {
                    {
                        if (downloadState != null) {
                            // The percentage is mapped to a 0 to 1 fraction, for example 45
                            // becomes 0.45.
                            downloadState.progress / 100f
                        } else if (size > 0) {
                            // The fraction is totalSize over size; for example, size 200 and
                            // totalSize 50 give 0.25. The size > 0 check keeps this from dividing
                            // by zero, which falls through to 0f.
                            totalSize.toFloat() / size
                        } else {
                            0f
                        }
                    }
                }
                // The drawStopIndicator lambda is empty, so no end dot is drawn. The bar and its
                // track share the status color, with the track at 60% alpha.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = st.spacing / 2)
                        .height(ProgressBarHeight),
                    trackColor = statusColor(downloadState?.status).copy(alpha = 0.6f),
                    color = statusColor(downloadState?.status),
                    progress = progress,
                    strokeCap = StrokeCap.Round,
                    gapSize = 0.dp,
                    drawStopIndicator = {},
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // A status that matches none of these branches leaves the footer row empty.
                when (downloadState?.status) {
                    // With no download or a failed one, formatDuration(totalSize) appears at the
                    // left and formatDuration(size) at the right, separated by a weighted spacer.
                    null, DownloadStatus.Failed -> {
                        Text(
                            text = formatDuration(totalSize),
                            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = formatDuration(size),
                            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // The status is non-null here, so downloadState is smart-cast to non-null for
                    // the property reads below.
                    DownloadStatus.Downloading -> {
                        // Downloaded bytes out of the total size
                        val fraction = downloadState.progress / 100f
                        // The byte count is the fraction times the total, truncated by toLong; for
                        // example, progress 40 and size 1000 give 400 over 1000, each passed
                        // through formatBytes.
                        val total = downloadState.size
                        Text(
                            text = "${formatBytes((fraction * total).toLong())} / ${formatBytes(total)}",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // A broken download shows a fixed string resource in the primary color in
                    // place of sizes or durations.
                    DownloadStatus.Broken -> {
                        Text(
                            text = stringResource(2131886780),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Color used for the progress bar of a download in the given status.
 */
@Composable
fun statusColor(status: DownloadStatus?): Color {
    // Downloading and Broken both map to primary. Null, Failed and any other status fall to
    // secondary, so a row without a download gets the secondary color.
    return when (status) {
        DownloadStatus.Downloading -> MaterialTheme.colorScheme.primary
        DownloadStatus.Broken -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.secondary
    }
}

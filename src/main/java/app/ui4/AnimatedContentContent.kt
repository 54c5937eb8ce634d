/*
 * Draws the media header inside an AnimatedContent transition. When expanded, a column starting
 * below the cover holds an auto-sized one-line title and an animated subtitle, and a weighted
 * spacer pushes the MediaUtils themed content to the bottom. When collapsed, only a
 * half-transparent scrim overlay is drawn.
 */
package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.colors.ScrimColor
import app.components.Overlay
import app.layout.endPadding
import app.layout.startPadding
import app.media3.MediaUtils
import app.theme2.DimensValues
import app.theme2.LocalDimens
import app.ui.compose.ExpandedSubtitle
import Zg.d_2

/**
 * The caller's insets in stateHolder are added to the column's bottom padding and to the title's
 * start and end padding; isDark picks the title typography, and onAction goes to the themed
 * content.
 */
class AnimatedContentContent(
    private val stateHolder: PaddingValues,
    private val uiModel: MediaState,
    private val onAction: d_2,
    private val isDark: Boolean,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        expanded: Boolean,
    ) {
        if (expanded) {
            val dimens: DimensValues = LocalDimens.current
            // Top padding is the header height minus 1.2 spacings; e.g. a 200.dp header with 16.dp
            // spacing gives 200 - 19.2 = 180.8.dp.
            val coverOverflow: Dp = dimens.headerHeight - dimens.spacing * 1.2f
            // Added to half a spacing below, so the themed content stays clear of the caller's
            // bottom inset.
            val bottomPadding: Dp = stateHolder.calculateBottomPadding()

            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(
                            top = coverOverflow,
                            bottom = dimens.spacing / 2 + bottomPadding,
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With a larger font scale the title block may grow taller and starts at the top.
                val iconSize: Dp =
                    if (LocalDensity.current.fontScale > 1f) {
                        // With a scaled font, a 48.dp title height allows 48 to 76.8.dp; at scale
                        // 1 or below, min and max are equal, so the block height is fixed.
                        dimens.titleHeight * 1.6f
                    } else {
                        dimens.titleHeight
                    }
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth(1f)
                            .heightIn(dimens.titleHeight, iconSize),
                    verticalArrangement =
                        if (LocalDensity.current.fontScale > 1f) {
                            Arrangement.Top
                        } else {
                            Arrangement.Center
                        },
                    horizontalAlignment = Alignment.Start,
                ) {
                    val textStyle =
                        if (isDark) {
                            MaterialTheme.typography.m
                        } else {
                            MaterialTheme.typography.n
                        }
                    // Centre alignment is laid over the chosen style; since the text fills the
                    // padded width, it centres within it.
                    val style = textStyle.copy(textAlign = TextAlign.Center)

                    // Auto-sizing steps down 1.sp at a time from the style's size to no less than
                    // 16.sp to fit one line; if 16.sp still overflows, the ellipsis applies.
                    BasicText(
                        text = uiModel.title,
                        modifier =
                            Modifier
                                .fillMaxWidth(1f)
                                .padding(
                                    start = stateHolder.startPadding() + dimens.spacing,
                                    end = stateHolder.endPadding() + dimens.spacing,
                                ),
                        style = style,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        autoSize =
                            TextAutoSize.StepBased(
                                minFontSize = 16.sp,
                                maxFontSize = style.fontSize,
                                stepSize = 1.sp,
                            ),
                    )

                    // The subtitle animates in and out as it switches between empty and non-empty.
                    AnimatedVisibility(
                        visible = uiModel.subtitle.isNotEmpty(),
                        modifier = Modifier.fillMaxWidth(1f),
                    ) {
                        ExpandedSubtitle(stateHolder, uiModel)
                    }
                }

                // Takes all remaining height, so the themed content sits at the column's bottom.
                Spacer(modifier = Modifier.weight(1f))

                MediaUtils.ThemedContent(uiModel, onAction)
            }
        } else {
            // The collapsed state draws just an overlay filled with ScrimColor at half alpha.
            Overlay(
                Modifier.background(
                    ScrimColor.copy(alpha = 0.5f),
                    RectangleShape,
                ),
            )
        }
    }
}

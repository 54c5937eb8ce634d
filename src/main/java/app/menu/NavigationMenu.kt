/*
 * Builds a side navigation column with one entry per navigation item, plus an optional exit entry,
 * and puts an animated mini player over it. It first measures every label in the current text
 * style to choose between a horizontal and a vertical layout for all entries. Selection, item
 * clicks, exit and mini player actions are all passed back through the callbacks. The exit icon
 * vector is kept in a file-level cache, so it is built once and then reused by later calls.
 */
package app.menu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norrelor.android.core.app.R
import app.theme2.LocalDensities
import app.navigation2.ItemEvent
import app.navigation2.NavigationItems
import app.ui4.MediaAction
import app.ui4.MediaState
import app.media3.MiniPlayerContent

@Composable
fun BoxWithConstraintsScope.NavigationMenu(
    expanded : Boolean,
    visible : Boolean,
    hasOffline : Boolean,
    onExit : (() -> Unit)?,
    selectedId : String,
    onItemSelected : (ItemEvent) -> Unit,
    offset: State<Dp>,
    onDismiss : () -> Unit,
    miniPlayerHeight : Dp,
    expandedPadding: PaddingValues,
    state : MediaState,
    onAction : (MediaAction) -> Unit,
) {
    // The width limit is the Box's maximum width constraint, so the fit test follows the space
    // this menu is given rather than the physical screen.
    val screenWidth = maxWidth
    // Non-offline items always stay; the Offline item stays only when hasOffline is true.
    val onlineItems = NavigationItems.items.filter { it.event != ItemEvent.Offline || hasOffline }
    // Label widths are measured to decide whether the full layout fits
    val textMeasurer = rememberTextMeasurer()
    // Labels are measured in this same style, so the width test matches the text that is drawn.
    val textStyle = if (expanded) {
        MaterialTheme.typography.labelLarge
    } else {
        MaterialTheme.typography.labelMedium
    }
    val density = LocalDensity.current
    val iconSize = LocalDensities.current.iconSize
    val spacing = LocalDensities.current.spacing
    // Worked example: with spacing 12.dp this is 12*2=24, 24/3=8, 8*2=16.dp; the division is Dp
    // float division, so nothing is truncated.
    val spaceCoeff = spacing * 2 / 3 * 2
    // With iconSize 24.dp this adds 6.dp.
    val iconCoeff = iconSize / 4
    // Font scaling forces the vertical layout only in expanded mode.
    val largeFont = expanded && density.fontScale > 1f
    // The exit label is included only when an exit entry will be shown, so it counts toward the
    // widest label.
    val labels = buildList {
        onlineItems.forEach { item ->
            add(stringResource(item.labelId))
        }
        if (onExit != null) {
            add(stringResource(R.string.navigation_exit))
        }
    }
    // maxOf throws on an empty list, which happens only if no items pass the filter and onExit is
    // null.
    val labelWidthDp = labels.maxOf { label ->
        val textLayout = textMeasurer.measure(label, textStyle)
        with(density) { textLayout.size.width.toDp() }
    }
    // Continuing the example, 16 + 24 + 6 + an 80.dp label gives 126.dp; in a 120.dp wide box the
    // menu switches to vertical.
    val headerWidth = spaceCoeff + iconSize + iconCoeff + labelWidthDp
    // Vertical when the text is scaled up in expanded mode or the widest label doesn't fit
    val isVertical = largeFont || headerWidth > screenWidth
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxSize()
    ) {
        // A top gap of one tenth of the available height is matched by the gap after the items.
        Spacer(modifier = Modifier.fillMaxHeight(0.1f))
        onlineItems.forEach { item ->
            val isSelected = item.event.id == selectedId
            val label = stringResource(item.labelId)
            NavigationItem(
                isSelected = isSelected,
                onClick = { onItemSelected(item.event) },
                icon = item.icon,
                iconAlt = item.secondaryIcon,
                label = label,
                isExpanded = expanded,
                isVertical = isVertical,
            )
        }
        // With no exit callback, the exit entry is left out entirely, and so is its label in the
        // width test above.
        if (null!=onExit) {
            // Exit icon, white fill
            val exitLabel = stringResource(R.string.navigation_exit)
            // The viewport and default size are both 60 units, so the path coordinates map one to
            // one onto dp at default size.
            val exitIcon = cachedExitIcon ?: ImageVector.Builder(
                name = "Exit",
                defaultWidth = 60.dp,
                defaultHeight = 60.dp,
                viewportWidth = 60f,
                viewportHeight = 60f
            ).path(fill = SolidColor(Color.White)) {
                moveTo(11.6594f, 49.5f)
                horizontalLineTo(31.4769f)
                curveTo(35.1522f, 49.5f, 38.1363f, 46.5133f, 38.1363f, 42.8406f)
                verticalLineTo(38.065f)
                curveTo(38.1363f, 37.3209f, 37.5295f, 36.7141f, 36.7854f, 36.7141f)
                curveTo(36.0414f, 36.7141f, 35.4346f, 37.3209f, 35.4346f, 38.065f)
                verticalLineTo(42.8406f)
                curveTo(35.4346f, 45.0226f, 33.6589f, 46.7982f, 31.4769f, 46.7982f)
                horizontalLineTo(11.6594f)
                curveTo(9.4774f, 46.7982f, 7.7018f, 45.0226f, 7.7018f, 42.8406f)
                verticalLineTo(17.6594f)
                curveTo(7.7018f, 15.4774f, 9.4774f, 13.7018f, 11.6594f, 13.7018f)
                horizontalLineTo(31.4769f)
                curveTo(33.6589f, 13.7018f, 35.4346f, 15.4774f, 35.4346f, 17.6594f)
                verticalLineTo(22.7121f)
                curveTo(35.4346f, 23.4561f, 36.0414f, 24.063f, 36.7854f, 24.063f)
                curveTo(37.5295f, 24.063f, 38.1363f, 23.4561f, 38.1363f, 22.7121f)
                verticalLineTo(17.6594f)
                curveTo(38.1363f, 13.9841f, 35.1496f, 11.0f, 31.4769f, 11.0f)
                horizontalLineTo(11.6594f)
                curveTo(7.9841f, 11.0f, 5.0f, 13.9867f, 5.0f, 17.6594f)
                verticalLineTo(42.8406f)
                curveTo(5.0f, 46.5133f, 7.992f, 49.5f, 11.6594f, 49.5f)
                close()
            }.path(fill = SolidColor(Color.White)) {
                moveTo(44.4922f, 19.4153f)
                curveTo(43.9646f, 18.8876f, 43.1071f, 18.8876f, 42.582f, 19.4153f)
                curveTo(42.0543f, 19.943f, 42.0543f, 20.8005f, 42.582f, 21.3255f)
                lineTo(50.1544f, 28.8979f)
                horizontalLineTo(26.8699f)
                curveTo(26.1259f, 28.8979f, 25.519f, 29.5047f, 25.519f, 30.2488f)
                curveTo(25.519f, 30.9928f, 26.1259f, 31.5996f, 26.8699f, 31.5996f)
                horizontalLineTo(50.1517f)
                lineTo(42.582f, 39.172f)
                curveTo(42.0543f, 39.6997f, 42.0543f, 40.5572f, 42.582f, 41.0822f)
                curveTo(42.8459f, 41.3461f, 43.1889f, 41.4806f, 43.5345f, 41.4806f)
                curveTo(43.8802f, 41.4806f, 44.2232f, 41.3461f, 44.487f, 41.0822f)
                lineTo(54.3627f, 31.2066f)
                curveTo(54.8904f, 30.6789f, 54.8904f, 29.8214f, 54.3627f, 29.2964f)
                lineTo(44.4922f, 19.4153f)
                close()
            }.build()
                .also { cachedExitIcon = it } // built once, then cached
            // The exit entry never appears selected, and tapping it calls onExit directly instead
            // of onItemSelected.
            NavigationItem(
                isSelected = false,
                onClick = onExit,
                icon = exitIcon,
                label = exitLabel,
                isExpanded = expanded,
                isVertical = isVertical,
            )
        }
        Spacer(modifier = Modifier.fillMaxHeight(0.1f))
        // Reading offset.value here means a change in the offset recomposes the column and resizes
        // this bottom spacer.
        Spacer(modifier = Modifier.height(offset.value))
    }
    // Both enter and exit offsets equal the mini player's own full height, so it slides up from
    // just below its resting place and back down when hidden.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it })
    ) {
        // Tapping anywhere on the mini player calls onDismiss. Its height is fixed at
        // miniPlayerHeight and it spans the full width.
        MiniPlayerContent(
            expandedPadding,
            state,
            onAction,
            Modifier
                .clickable(onClick = onDismiss)
                .height(miniPlayerHeight)
                .fillMaxWidth(),
            expanded,
        )
    }
}

/**
 * This cache is shared at file level by every NavigationMenu call, so later compositions reuse the
 * same icon.
 */
private var cachedExitIcon: ImageVector? = null

/*
 * Draws the bottom block of the screen: an optional ad banner stacked above the navigation bar.
 * The whole column is shifted vertically by barOffset multiplied by barHeight. The banner is shown
 * only when the variant has a title and animates in by sliding up and fading. The bar lists the
 * navigation entries, hides the Offline entry unless offlineState is true, and marks as selected
 * the entry whose kind id equals placementId.
 */
package app.menu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import app.category.AdVariant
import app.common.NavigationItem
import app.common.endPadding
import app.common.startPadding
import app.modifier.elevated
import app.navigation2.ItemEvent
import app.navigation2.NavigationEntry
import app.navigation2.NavigationItems
import app.palette.NavigationBarBackground
import app.theme.LocalSpacing

@Composable
fun AdBannerContent(
    variant: AdVariant,
    onAdClick: (AdVariant) -> Unit,
    placementId: String,
    offlineState: Boolean,
    isExpanded: Boolean,
    onAdDismiss: () -> Unit,
    onItemClick: (NavigationEntry) -> Unit,
    barOffset: State<Float>,
    barHeight: MutableFloatState
) {
    // The layer block is recreated only when barOffset changes
    val layerBlock = remember<GraphicsLayerScope.() -> Unit>(barOffset) {
        { translationY = barOffset.value * barHeight.floatValue }
    }
    // Both states are read inside the layer block, so changes to the offset or the height update
    // the layer's translation without recomposing the column. barHeight is not a remember key, but
    // its current value is still read on each layer update.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer(layerBlock),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.small)
    ) {
        // A null or empty title hides the banner; only the enter animation is customized, and the
        // exit uses AnimatedVisibility's default.
        val visible = !variant.title.isNullOrEmpty()
        // Returning the full height starts the banner one whole banner height below its resting
        // place, for example 120 px down for a 120 px banner; remembering it keeps the same lambda
        // across recompositions.
        val slideOffset = remember<(Int) -> Int> { { it } }
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .padding(horizontal = LocalSpacing.current.small)
                .padding(
                    start = WindowInsets.navigationBars.asPaddingValues().startPadding(),
                    end = WindowInsets.navigationBars.asPaddingValues().endPadding()
                )
                .elevated(2, MaterialTheme.shapes.large),
            enter = slideInVertically(initialOffsetY = slideOffset) + fadeIn()
        ) {
            // Clicks and dismissals are passed straight to the caller's callbacks, and the variant
            // is handed back on click.
            AdVariantBanner(variant, onAdClick, onAdDismiss)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(NavigationBarBackground)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Offline entry appears only when offlineState is true, while every other entry is
            // always listed, in the order NavigationItems.items gives.
            NavigationItems.items.forEach { item ->
                if (item.kind != ItemEvent.Offline || offlineState) {
                    // Selection is decided by comparing the item's kind id with placementId, so at
                    // most entries sharing that id are highlighted; a click passes the whole entry
                    // to onItemClick.
                    NavigationItem(item.kind.id == placementId, { onItemClick(item) }, item.icon, item.badge, stringResource(item.label), isExpanded)
                }
            }
        }
    }
}

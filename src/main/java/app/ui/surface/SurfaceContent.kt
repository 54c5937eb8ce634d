/*
 * Picks the body for a ScreenState. The options are the station grid, a loading indicator, a
 * premium-required message whose button calls onPremiumClick, or an error screen. Retry on the
 * error screen calls onItemClick with null.
 */
package app.ui.surface

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.ErrorScreen
import app.ui.components.LoadingIndicator
import app.ui.components.MessageScreen
import app.ui.grid.StationGrid
import app.ui.icons.AppIcons
import app.ui.state.ContentState
import app.ui.state.ErrorState
import app.ui.state.LoadingState
import app.ui.state.PremiumRequiredState
import app.ui.state.ScreenState
import app.ui.util.startPadding

@Composable
fun ColumnScope.SurfaceContent(
    state: ScreenState,
    onItemClick: (Any?) -> Unit,
    contentPadding: PaddingValues,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onHeaderClick: (Any?) -> Unit,
    onPremiumClick: () -> Unit
) {
    when (state) {
        is ContentState -> {
            // Both adapters are remembered against onItemClick, so they are rebuilt only when that
            // callback changes. This one drops its second argument.
            val onItemAction = remember(onItemClick) { { item: Any?, _: Any? -> onItemClick(item) } }
            val onItemSelected = remember(onItemClick) { { item: Any? -> onItemClick(item) } }
            // The grid gets both the raw callback and its two adapter forms.
            StationGrid(state, onItemClick, contentPadding, isLoading, onRefresh, onHeaderClick, onItemAction, onItemSelected)
        }
        // LoadingState and PremiumRequiredState are matched by equality, not by type.
        LoadingState -> LoadingIndicator()
        // Only start and bottom padding are applied here, unlike the error screen, which takes all
        // of contentPadding.
        PremiumRequiredState -> MessageScreen(
            modifier = Modifier
                .padding(start = contentPadding.startPadding(), bottom = contentPadding.calculateBottomPadding())
                .fillMaxSize(),
            icon = AppIcons.premium(),
            title = stringResource(2131886737),
            message = stringResource(2131886523),
            buttonText = stringResource(2131886521),
            footer = "${stringResource(2131886308)} / ${stringResource(2131886306)}",
            onButtonClick = onPremiumClick
        )
        is ErrorState -> ErrorScreen(
            isNetworkError = state.isNetworkError,
            modifier = Modifier.padding(contentPadding).fillMaxSize(),
            onRetry = remember(onItemClick) { { onItemClick(null) } }
        )
    }
}

/*
 * Draws the stations screen, with an optional tab row and an edit toggle above a pager that has
 * one page per StationType. The pager drives the selected type: tab taps only animate it, and an
 * effect reports the current page's type through TypeSelected. Edit mode is local state. It locks
 * the tabs and pager swiping, and it is switched off once the visible list is empty.
 */
package app.stations.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import buttons.ClickableIcon
import components.StationsPager
import components.TabSelector
import dimens.LocalDimens
import kotlinx.coroutines.launch
import stations.StationType
import stations.StationsEvent
import stations.TypeSelected
import stations.UiState
import theme.IconButtonBackground
import ui.endPadding
import ui.startPadding

@Composable
fun StationsScreen(
    state: UiState,
    eventHandler: (StationsEvent) -> Unit,
    innerPadding: PaddingValues,
    compactTabs: Boolean = false,
    onNavigateToPlayer: () -> Unit,
    onNavigateToPodcast: (String) -> Unit,
    onItemMoved: (Int, Int) -> Unit,
    onDeleteClicked: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The tab highlight and hasItems read state.type, not the pager page, so after a swipe they
    // change only once the TypeSelected sent below shows up in state.
    val selectedType = state.type
    // initialPage is used only when the pager state is first created. Page indices must match
    // StationType entry order, since ordinals map types to pages.
    val pagerState = rememberPagerState(initialPage = selectedType.ordinal) { StationType.entries.size }
    // Edit mode survives recomposition but is not part of UiState, so the caller never sees it.
    var isEditing by remember { mutableStateOf(false) }
    // The edit toggle is only offered when the visible list has something to edit.
    val hasItems = selectedType == StationType.Stations && state.stations.isNotEmpty() ||
        selectedType == StationType.Podcasts && state.podcasts.isNotEmpty()
    // The top inset gets one extra spacing step.
    val topPadding = innerPadding.calculateTopPadding() + LocalDimens.current.spacing

    Column(
        modifier = Modifier
            .padding(start = innerPadding.startPadding(), top = topPadding, end = innerPadding.endPadding())
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalDimens.current.spacing + LocalDimens.current.horizontalPadding),
        ) {
            // With showTabs false, swiping the pager is the only way to change type.
            if (state.showTabs) {
                // Tabs are disabled while editing. A tap only scrolls the pager, and the type
                // change reaches eventHandler later through the currentType effect.
                TabSelector(
                    modifier = Modifier.align(Alignment.Center),
                    tabs = StationType.entries,
                    selectedIndex = selectedType.ordinal,
                    enabled = !isEditing,
                    onTabSelected = { type: StationType ->
                        scope.launch { pagerState.animateScrollToPage(type.ordinal) }
                    },
                ) { type: StationType ->
                    StationTypeLabel(type = type, compact = compactTabs)
                }
            }
            // hasItems is true only for Stations or Podcasts with a non-empty list, so any other
            // StationType hides the toggle.
            if (hasItems) {
                ClickableIcon(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(LocalDimens.current.iconButtonSize)
                        .background(IconButtonBackground, CircleShape),
                    onClick = { isEditing = !isEditing },
                ) {
                    EditModeIcon(editing = isEditing)
                }
            }
        }
        // weight(1f) gives the pager the height the header leaves in the Column, and swiping is
        // off while editing.
        StationsPager(
            state = pagerState,
            modifier = Modifier
                .padding(top = LocalDimens.current.listTopPadding)
                .fillMaxWidth()
                .weight(1f),
            userScrollEnabled = !isEditing,
        ) { page: Int ->
            StationsPage(
                page = page,
                state = state,
                innerPadding = innerPadding,
                onItemMoved = onItemMoved,
                onDeleteClicked = onDeleteClicked,
                eventHandler = eventHandler,
                onNavigateToPlayer = onNavigateToPlayer,
                onNavigateToPodcast = onNavigateToPodcast,
                isEditing = isEditing,
            )
        }
    }

    // This is read on each recomposition: with currentPage 1 it yields StationType.entries[1],
    // whether the page changed by swipe or by tab animation.
    val currentType = StationType.entries[pagerState.currentPage]
    // Because it is keyed on the type, TypeSelected is sent once on first composition and again
    // only when the page's type changes.
    LaunchedEffect(currentType) {
        eventHandler(TypeSelected(currentType))
    }
    // Edit mode is dropped when the visible list becomes empty, for example after deleting its
    // last item.
    LaunchedEffect(hasItems) {
        if (!hasItems) isEditing = false
    }
}

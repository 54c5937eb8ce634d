/*
 * Builds a home screen on an AppScaffold whose main body is a lazy list (header, optional tab row,
 * current tab content) shown only when the bottom app bar state is a Content. A single
 * LazyListState drives three behaviors: the derived scrolled flag, the back handler that scrolls
 * to the top before delegating back, and the optional top bar collapse through nested scrolling.
 * State events from the flow either navigate or post a string into a MessageQueue channel that the
 * scaffold reads as its message flow. Each time the lifecycle becomes resumed with a non-null bar
 * state, a refresh event is sent.
 */
package app.content2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.sp

import event.HomeEvent
import event.HomeStateEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import lifecycle.rememberIsResumedState
import list.ContentLazyColumn
import messages.MessageQueue
import scaffold.AppScaffold
import theme.LocalDimens
import theme.LocalScreenConfig
import topbar.rememberTopBarScrollConnection
import util.ObserveAsEvents

@Composable
fun <T : Enum<T>> HomeContent(
    bottomAppBarState: ContentItem?,
    currentScreen: T?,
    enableTopBarCollapse: Boolean = true,
    showContentActions: Boolean = true,
    eventHandler: (HomeEvent) -> Unit,
    stateEventFlow: Flow<HomeStateEvent>,
    navigateToPlayer: () -> Unit,
    navigateToLogin: () -> Unit,
    onBackPressed: () -> Unit,
    topBar: (@Composable () -> Unit)?,
    tabContent: @Composable () -> Unit,
    bottomBar: (@Composable () -> Unit)? = null,
) {
    val headerItemCount = LocalScreenConfig.current.headerItemCount
    val titleFontSize = MaterialTheme.typography.headlineMedium.fontSize
    // Converts the headline font size, read as sp, to pixels, for example 28sp at density 2.625
    // gives 73.5px, used as the scroll-offset threshold below.
    val titleHeightPx = with(LocalDensity.current) { titleFontSize.value.sp.toPx() }
    val listState = rememberLazyListState()
    val topBarHeight = LocalDimens.current.topBarHeight
    // Null when collapse is disabled, so the Box below then adds no nested scroll modifier.
    val topBarScrollConnection = rememberTopBarScrollConnection(
        with(LocalDensity.current) { topBarHeight.toPx() }.toInt(),
    ).takeIf { enableTopBarCollapse }
    // True once the list has scrolled past the header items or the title height.
    val isScrolled by remember {
        derivedStateOf {
            // With headerItemCount 1, index 2 counts as scrolled, and so does index 0 with an
            // offset of 80px against a 73.5px threshold.
            listState.firstVisibleItemIndex > headerItemCount ||
                listState.firstVisibleItemScrollOffset > titleHeightPx
        }
    }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Remembered so the queue and its channel survive recomposition and stay the same channel the
    // scaffold reads from.
    val messageQueue = remember { MessageQueue() }
    AppScaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
        messages = messageQueue.channel.receiveAsFlow(),
    ) { paddingValues ->
        BackHandler {
            if (isScrolled) {
                // A first back press while scrolled only returns to item 0 at offset 0, which
                // makes isScrolled false, so the next press reaches onBackPressed.
                scope.launch { listState.animateScrollToItem(0) }
            } else {
                onBackPressed()
            }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (topBarScrollConnection != null) {
                        Modifier.nestedScroll(topBarScrollConnection)
                    } else {
                        Modifier
                    },
                ),
        ) {
            // Any other ContentItem, or null, leaves the list out, and only the optional bottom
            // bar is drawn.
            if (bottomAppBarState is Content) {
                HomeBottomBar(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = topBarHeight),
                    content = bottomAppBarState,
                    currentScreen = currentScreen,
                    listState = listState,
                    paddingValues = paddingValues,
                    showContentActions = showContentActions,
                    eventHandler = eventHandler,
                    navigateToPlayer = navigateToPlayer,
                    topBar = topBar,
                    tabContent = tabContent,
                )
            }
            // Drawn after the list inside the same Box, so it overlays the list at the bottom,
            // lifted by the scaffold's bottom padding.
            bottomBar?.let { bar ->
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = paddingValues.calculateBottomPadding()),
                ) {
                    bar()
                }
            }
        }
    }
    ObserveAsEvents(stateEventFlow) { event ->
        when (event) {
            HomeStateEvent.NavigateToLogin -> navigateToLogin()
            HomeStateEvent.NavigateToPlayer -> navigateToPlayer()
            is HomeStateEvent.ShowMessage -> scope.launch {
                // Sending on the channel can suspend, so it runs in a coroutine; the resource id
                // is resolved to text when the event arrives.
                messageQueue.channel.send(context.getString(event.messageResId))
            }
        }
    }
    val isResumed by rememberIsResumedState(LocalLifecycleOwner.current)
    // Restarts whenever isResumed changes, so a refresh is sent on each return to the resumed
    // state, not only on first composition.
    LaunchedEffect(isResumed) {
        if (isResumed && bottomAppBarState != null) {
            eventHandler(HomeEvent.Refresh)
        }
    }
}

@Composable
private fun <T : Enum<T>> BoxScope.HomeBottomBar(
    modifier: Modifier,
    content: Content,
    currentScreen: T?,
    listState: LazyListState,
    paddingValues: PaddingValues,
    showContentActions: Boolean,
    eventHandler: (HomeEvent) -> Unit,
    navigateToPlayer: () -> Unit,
    topBar: (@Composable () -> Unit)?,
    tabContent: @Composable () -> Unit,
) {
    // The bottom content padding adds the scaffold's bottom inset to the list padding so the last
    // items can scroll clear of it.
    ContentLazyColumn(
        modifier = modifier.padding(top = LocalDimens.current.listTopPadding),
        state = listState,
        contentPadding = PaddingValues(
            bottom = paddingValues.calculateBottomPadding() + LocalDimens.current.listBottomPadding,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item(key = "header") {
            ContentHeader(
                content = content,
                showActions = showContentActions,
                onClick = navigateToPlayer,
                onEvent = eventHandler,
            )
        }
        if (topBar != null) {
            // The tab row is a list item, so it scrolls with the header instead of staying fixed.
            item(key = "tabs") {
                topBar()
            }
        }
        // Keying by the screen name makes a screen switch produce a new item key, so the tab
        // content is not reused across screens; a null screen leaves the default positional key.
        item(key = currentScreen?.name) {
            tabContent()
        }
    }
}

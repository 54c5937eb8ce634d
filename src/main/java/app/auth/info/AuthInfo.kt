/*
 * Lays out an auth information screen in Compose. AuthScreen wraps content in AppScaffold and
 * closes itself through EventHandler. AuthInfoContent and AuthActionButton are column bodies that
 * take the scaffold padding, a shared PlayerEvent state and an action callback, and pass state and
 * onAction on to content lambda objects chosen by an integer kind. The top-level lambda instances
 * are built once, when the file loads, and reused by every caller.
 */
package app.auth.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.auth.state.NonEmptyString
import app.auth.state.PlayerEvent
import app.norrelor.di.DefinitionDispatcher
import app.ui.util2.PodcastUiHelpers
import app.settings.ui.SettingsContentRenderer
import app.ui.components.AuthInfoItem
import app.ui.constraints.ConstraintSetLambdas
import app.ui.content.LayoutContentLambdas
import app.ui.events.EventHandler
import app.ui.screens.ScreenComponents
import app.ui.icons.favoritesIcon
import app.ui.listcontent.ListContentLambdas
import app.ui.lists.AppLazyColumn
import app.ui.scaffold.AppScaffold
import app.ui.screens.ScreenContentLambdas
import app.ui.theme.LocalAppDimensions
import com.norrelor.android.resources.R
import kotlinx.coroutines.flow.Flow

// Shared composable lambda instances, keyed like compiler-generated singletons.
val composableLambda1 = composableLambdaInstance(-1817256995, false, DefinitionDispatcher(1))
/**
 * Each instance wraps a renderer or dispatcher that holds only an integer, so it captures nothing
 * from a caller, and the false flag marks it untracked.
 */
val composableLambda4 = composableLambdaInstance(-1861713398, false, SettingsContentRenderer(4))
val composableLambda5 = composableLambdaInstance(-1769855167, false, SettingsContentRenderer(5))
val composableLambda6 = composableLambdaInstance(94447973, false, SettingsContentRenderer(6))
val composableLambda7 = composableLambdaInstance(1211282243, false, SettingsContentRenderer(7))
val composableLambda8 = composableLambdaInstance(-1593116348, false, SettingsContentRenderer(8))
val composableLambda9 = composableLambdaInstance(-102547643, false, SettingsContentRenderer(9))
val composableLambda10 = composableLambdaInstance(1388021062, false, SettingsContentRenderer(10))
/**
 * composableLambda2 is the label content of the PrimaryButton built by AuthInfoLambda kind 0.
 */
val composableLambda2 = composableLambdaInstance(-436180393, false, DefinitionDispatcher(2))

/**
 * paddingValues is applied before the horizontal screen padding, so the scaffold insets sit
 * outside the side margins.
 */
@Composable
fun ColumnScope.AuthInfoContent(
    paddingValues: PaddingValues,
    state: PlayerEvent,
    onAction: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = LocalAppDimensions.current.screenHorizontalPadding)
            .align(Alignment.CenterHorizontally)
    ) {
        // Every item has weight 1, so the items split the row equally. With three items, each
        // takes a third of the width left after two spacing gaps.
        Row(horizontalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.spacing)) {
            AuthInfoItem(
                Modifier.weight(1.0f),
                favoritesIcon(),
                stringResource(R.string.auth_info_favorites_title),
                stringResource(R.string.auth_info_favorites_desc)
            )
            AuthInfoItem(
                Modifier.weight(1.0f),
                ScreenComponents.getPlayIcon(),
                stringResource(R.string.auth_info_resumePlayback_title),
                stringResource(R.string.auth_info_resumePlayback_desc)
            )
            // The third item appears only for a NonEmptyString state with showOfflinePodcasts
            // true. Any other PlayerEvent leaves two items.
            if (state is NonEmptyString && state.showOfflinePodcasts) {
                AuthInfoItem(
                    Modifier.weight(1.0f),
                    PodcastUiHelpers.getPodcastIcon(),
                    stringResource(R.string.auth_info_offlinePodcasts_title),
                    stringResource(R.string.auth_info_offlinePodcasts_desc)
                )
            }
        }
        // rememberComposableLambda keeps the same lambda object across recompositions while
        // refreshing the state and onAction it captures.
        ConstraintLayout(
            constraintSet = ConstraintSet(ConstraintSetLambdas(24)),
            modifier = Modifier.fillMaxWidth(),
            content = rememberComposableLambda(
                -1612223302,
                true,
                LayoutContentLambdas(4, state, onAction)
            ) as @Composable () -> Unit
        )
    }
}

/**
 * onNavigateToAuthRoot goes to the scaffold content. The EventHandler lambda ignores its argument,
 * so any value it delivers from stateEvents closes the screen.
 */
@Composable
fun AuthScreen(
    state: PlayerEvent,
    stateEvents: Flow<Any>,
    onNavigateToAuthRoot: () -> Unit,
    onBackPressed: () -> Unit,
    onCloseAuthScreen: () -> Unit
) {
    AppScaffold(
        onBack = onBackPressed,
        content = rememberComposableLambda(
            -1342191208,
            true,
            ScreenContentLambdas(4, state, onNavigateToAuthRoot)
        )
    )
    EventHandler(stateEvents) { onCloseAuthScreen() }
}

@Composable
fun ColumnScope.AuthActionButton(
    paddingValues: PaddingValues,
    state: PlayerEvent,
    onAction: () -> Unit
) {
    // Keyed on onAction and state, remember builds a new ListContentLambdas only when one of them
    // changes. contentPadding adds one spacing unit above and below the list.
    AppLazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally)
            .padding(paddingValues)
            .padding(horizontal = LocalAppDimensions.current.screenHorizontalPadding),
        contentPadding = PaddingValues(
            top = LocalAppDimensions.current.spacing,
            bottom = LocalAppDimensions.current.spacing
        ),
        verticalArrangement = Arrangement.spacedBy(LocalAppDimensions.current.spacing),
        content = remember(onAction, state) { ListContentLambdas(7, state, onAction) }
    )
}

/*
 * Renders the search screen body from a SearchViewState by switching on the concrete type of its
 * searchState. A FlaggedSearchQuery replaces the whole body with an email login screen and returns
 * early. Every other state shows a search text field on top, followed by a loading indicator, an
 * empty-state message or sectioned results, depending on the type. The composable holds no state
 * of its own: query text, events and selections leave through the callbacks passed in. The
 * remembered action objects are rebuilt only when those callbacks change.
 */
package app.nav

import app.home.endPadding
import app.home.startPadding
import app.sections.SectionItemAction
import app.search.CategorizedSearchQuery
import app.search.FlaggedSearchQuery
import app.search.SearchEvent
import app.search.SearchViewState
import app.search.SectionsSearchQuery
import app.search.SimpleSearchQuery
import app.ui.actions.EventAction
import app.ui.components.EmailLoginScreen
import app.ui.field.SearchTextField
import app.ui.input.SearchFieldAction
import app.ui.loading.LoadingIndicator
import app.ui.theme.LocalDimensions
import app.ui.util.EmptyStateIcon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign

/**
 * Content of the search screen's scaffold: an error screen, or the search field above
 * the loading, empty or results state.
 */
@Composable
internal fun ScaffoldContent(
    uiState: SearchViewState,
    innerPadding: PaddingValues,
    onEvent: (SearchEvent) -> Unit,
    onQueryChanged: (String) -> Unit,
    onItemSelected: (String) -> Unit,
    onSectionSelected: (String) -> Unit,
) {
    // As a local val, this value lets the is-checks below smart-cast it without reading uiState
    // again.
    val currentRoute = uiState.searchState

    // Returning early keeps the field and results from composing underneath the login screen.
    if (currentRoute is FlaggedSearchQuery) {
        // EventAction is remembered with onEvent as its key, so recomposition reuses one instance
        // until the callback changes.
        EmailLoginScreen(
            onLoginSuccess = currentRoute.enabled,
            onBack = Modifier.padding(innerPadding).fillMaxSize(),
            snackbarHostState = remember(onEvent) { EventAction(1, onEvent) },
        )
        return
    }

    // Top padding adds the scaffold inset to the screen padding; for example, a 64 dp inset plus
    // 16 dp padding places the field 80 dp down. Horizontal insets are applied by each child
    // rather than here.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = innerPadding.calculateTopPadding() + LocalDimensions.current.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The field sits before the when, so it stays visible in the loading, empty, results and
        // unmatched states alike. SearchFieldAction is remembered with no keys, so a single
        // instance lasts for the whole composition.
        SearchTextField(
            currentRoute.query,
            onQueryChanged,
            Modifier
                .padding(
                    start = innerPadding.startPadding() + LocalDimensions.current.screenPadding,
                    end = innerPadding.endPadding() + LocalDimensions.current.screenPadding,
                )
                .fillMaxWidth(),
            stringResource(2131886834),
            imeAction = ImeAction.Done,
            onImeAction = remember { SearchFieldAction(8) },
        )

        when (currentRoute) {
            is SimpleSearchQuery -> {
                // weight(1f) gives the indicator all of the height left below the field in the
                // Column. imePadding keeps it above the keyboard.
                LoadingIndicator(
                    Modifier
                        .imePadding()
                        .padding(start = innerPadding.startPadding(), end = innerPadding.endPadding())
                        .weight(1f),
                )
            }
            is CategorizedSearchQuery -> {
                // In the empty state, the width is capped at emptyStateSize and the column takes
                // the remaining height below the field.
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .width(LocalDimensions.current.emptyStateSize)
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Spacer weights of 0.8 and 1 split the free space so that the icon and text
                    // sit a little above centre. For example, with 180 dp free, 80 dp goes above
                    // and 100 dp goes below.
                    Spacer(Modifier.weight(0.8f))
                    Icon(
                        imageVector = EmptyStateIcon,
                        contentDescription = null,
                        modifier = Modifier.size(LocalDimensions.current.emptyStateIconSize),
                        tint = MaterialTheme.colorScheme.secondary.copy(alpha = 0.2f),
                    )
                    // Falls back to the default text when the state carries no message.
                    Text(
                        text = currentRoute.category ?: stringResource(2131886834),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineLarge,
                    )
                    Spacer(Modifier.weight(1f))
                }
            }
            is SectionsSearchQuery -> {
                // The results state, the padding and a SectionItemAction are handed to c_2.h. The
                // action is keyed on all three callbacks, so it is rebuilt whenever any of them
                // changes.
                com.bumptech.glide.c_2.h(
                    currentRoute,
                    innerPadding,
                    remember(onEvent, onItemSelected, onSectionSelected) {
                        SectionItemAction(onEvent, onItemSelected, onSectionSelected, 2)
                    },
                )
            }
            else -> Unit
        }
    }
}

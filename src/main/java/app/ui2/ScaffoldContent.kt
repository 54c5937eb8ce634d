/*
 * Lays out two list-based bodies on NorrelorLazyColumn. ScaffoldContent pads the list into the
 * scaffold's inner area and remembers a UiActionHandler as its content. DialogContent places a
 * label and message row above a list built from the details string. Both take their spacing from
 * AdaptiveTheme.dimens.
 */
package app.ui2

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.components.NorrelorLazyColumn
import app.components.endPadding
import app.components.startPadding
import app.compose.UiStateHolder
import app.labels.showUppercaseLabel
import app.lists.StringItemsContent
import app.theme2.AdaptiveTheme
import app.ui.effects.UiActionHandler

// Content of the main scaffold: a spaced list built from the screen state
@Composable
fun ScaffoldContent(
    eventHandler: (Any?) -> Unit,
    activity: Activity,
    state: UiStateHolder,
    innerPadding: PaddingValues
) {
    // Padding modifiers add up in order, so the top gap is the scaffold's top inset plus one
    // spacing unit.
    val modifier = Modifier
        .fillMaxSize()
        .padding(innerPadding)
        .padding(top = AdaptiveTheme.dimens.spacing)
    val arrangement = Arrangement.spacedBy(AdaptiveTheme.dimens.spacing)
    // Remembered against all three inputs, so the content handler is rebuilt only when one of them
    // changes, not on every recomposition.
    val content = remember(eventHandler, activity, state) {
        UiActionHandler(state, eventHandler, activity, 2)
    }
    NorrelorLazyColumn(
        modifier = modifier,
        verticalArrangement = arrangement,
        content = content
    )
}

// Content of a dialog: a label next to a message, followed by a list
@Composable
fun DialogContent(
    details: String,
    label: String,
    message: String,
    contentPadding: PaddingValues
) {
    // The Row and the list are emitted as siblings with no wrapping layout, so the caller's scope
    // decides how they stack.
    Row(
        modifier = Modifier
            .padding(contentPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AdaptiveTheme.dimens.spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        showUppercaseLabel(label, Modifier.size(AdaptiveTheme.dimens.iconSize))
        // Weight 1f gives the message all the width left after the icon-sized label; past four
        // lines the text is cut with an ellipsis.
        Text(
            text = message,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = MaterialTheme.typography.bodyMedium
        )
    }
    val listModifier = Modifier
        .fillMaxWidth()
        .padding(start = startPadding(contentPadding), end = endPadding(contentPadding))
    // The list keeps contentPadding's start, end and bottom but not its top, which only the Row
    // receives.
    val listPadding = PaddingValues(bottom = contentPadding.calculateBottomPadding())
    val content = remember(details) { StringItemsContent(details, 2) }
    NorrelorLazyColumn(
        modifier = listModifier,
        contentPadding = listPadding,
        content = content
    )
}

/*
 * Renders a wrapping row of Material 3 filter chips, one per ChipItem in list order, and reports a
 * tap by passing the tapped item to onClick. Selection is not stored here: the caller owns
 * selectedIndex and must recompose with a new value for the highlight to move.
 */
package app.chips

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.LocalDimens

/**
 * FlowRow belongs to the experimental layout API, so this opt-in is needed to call it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChipRowContent(items: ArrayList<ChipItem>, selectedIndex: Int, onClick: (ChipItem) -> Unit) {
    FlowRow {
        for (i in items.indices) {
            val item = items[i]
            // At most one chip is selected. With selectedIndex 2 only the third chip is filled,
            // and an out-of-range value such as -1 leaves every chip unselected.
            val selected = i == selectedIndex
            // The chipSpacing dimension serves as both outer padding and corner radius. Unselected
            // chips get a 10% alpha secondary fill with a secondary label, selected ones a solid
            // secondary fill with onSecondary text, and the transparent border hides the outline
            // in both states.
            FilterChip(
                selected = selected,
                onClick = { onClick(item) },
                label = { Text(item.name) },
                modifier = Modifier.padding(LocalDimens.current.chipSpacing),
                shape = RoundedCornerShape(LocalDimens.current.chipSpacing),
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.1f),
                    labelColor = MaterialTheme.colorScheme.secondary,
                    selectedContainerColor = MaterialTheme.colorScheme.secondary,
                    selectedLabelColor = MaterialTheme.colorScheme.onSecondary,
                ),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = selected,
                    borderColor = Color.Transparent,
                ),
            )
        }
    }
}

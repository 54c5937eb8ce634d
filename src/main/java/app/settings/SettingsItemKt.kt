/*
 * Draws settings list entries with Jetpack Compose. SettingItem stacks a title, an optional badge,
 * a subtitle and caller content in a weighted column, then picks a trailing icon or Switch from
 * the CallbackHolder subtype. SettingRow does the same for a single line of text, using a
 * ToggleCallbackImpl subtype. Neither keeps state: each Switch shows the checked value it is
 * passed and only forwards taps, so the caller must supply a new item for the Switch to change.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.colors.Palette
import app.dimens.Dimens
import app.icons.AppIcons
import app.theme2.AdaptiveTheme
import com.norrelor.android.core.ui.R

/**
 * Renders one settings entry. Only an enabled RedirectionItem makes the whole row clickable; a
 * ToggleItem reacts only through its Switch.
 */
@Composable
fun SettingItem(
    modifier: Modifier = Modifier,
    item: CallbackHolder,
    title: String,
    subtitle: String,
    badge: SettingBadge?,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    var itemModifier = modifier.fillMaxWidth()
    if (item is RedirectionItem && item.enabled) {
        // Because clickable comes before padding in the chain, the tap area includes the padded
        // edges.
        itemModifier = itemModifier.clickable { item.redirect() }
    }
    val dimensions = AdaptiveTheme.sizeLocal.current

    Row(
        modifier = itemModifier.padding(
            horizontal = dimensions.horizontalPadding,
            vertical = dimensions.verticalPadding
        ),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column all the width left over after the trailing control. The
        // gap between lines is half the vertical padding, so 16dp of padding gives an 8dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensions.verticalPadding / 2)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
            ) {
                // With fill = false the title takes only the width of its text, so the badge sits
                // right after it, while a long title still leaves room for the badge.
                Text(
                    title,
                    Modifier.weight(1f, fill = false),
                    style = MaterialTheme.typography.f
                )

                if (badge != null) {
                    // Badge ordinal 0 gets the premium label in a theme color, and ordinal 1 gets
                    // the login-required label in Palette.loginRequired. Any other ordinal throws
                    // NoWhenBranchMatchedException.
                    val textColor = when (badge.ordinal) {
                        0 -> MaterialTheme.colorScheme.j
                        1 -> Palette.loginRequired
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val chipStyle = MaterialTheme.typography.n.copy(color = textColor)
                    val textRes = when (badge.ordinal) {
                        0 -> R.string.premium_label
                        1 -> R.string.settings_label_loginRequired
                        else -> throw NoWhenBranchMatchedException()
                    }
                    Text(stringResource(textRes), style = chipStyle)
                }
            }

            // The subtitle is capped at three lines, cut with an ellipsis and dimmed to 60% alpha.
            Text(
                subtitle,
                Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.l.copy(
                    color = MaterialTheme.colorScheme.f.copy(alpha = 0.6f)
                )
            )

            content()
        }

        // The indicator appears only when enabled and showRedirectIndicator are both true. The
        // Switch ignores the new value and just calls onClick. Any other CallbackHolder type gets
        // no trailing control.
        when (item) {
            is RedirectionItem -> {
                if (item.enabled && item.showRedirectIndicator) {
                    Icon(
                        AppIcons.redirectIndicator(),
                        contentDescription = null,
                        modifier = Modifier.size(dimensions.iconSize),
                        tint = MaterialTheme.colorScheme.f
                    )
                }
            }
            is ToggleItem -> Switch(
                checked = item.checked,
                onCheckedChange = { item.onClick() }
            )
        }
    }
}

/**
 * Renders a one-line settings row whose trailing part depends on the ToggleCallbackImpl subtype.
 * Only a RedirectionRow is clickable.
 */
@Composable
fun SettingRow(
    modifier: Modifier = Modifier,
    action: ToggleCallbackImpl,
    text: String
) {
    val dimensions = AdaptiveTheme.sizeLocal.current
    // The row gets a minimum height and no vertical padding, so short rows of every type stay the
    // same height.
    var rowModifier = modifier.fillMaxWidth().heightIn(min = dimensions.minHeight)
    if (action is RedirectionRow) {
        rowModifier = rowModifier.clickable { action.redirect() }
    }

    Row(
        modifier = rowModifier.padding(horizontal = dimensions.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text, Modifier.weight(1f), style = MaterialTheme.typography.f)

        // TextRow text gets extra start padding beyond the row spacing, and the ToggleRow Switch
        // calls onClick without the new value.
        when (action) {
            is RedirectionRow -> Icon(
                AppIcons.redirectIndicator(),
                contentDescription = null,
                modifier = Modifier.size(dimensions.iconSize),
                tint = MaterialTheme.colorScheme.f
            )
            is ToggleRow -> Switch(
                checked = action.checked,
                onCheckedChange = { action.onClick() }
            )
            is TextRow -> Text(
                action.text,
                Modifier.padding(start = Dimens.valueStartPadding),
                style = MaterialTheme.typography.l
            )
        }
    }
}

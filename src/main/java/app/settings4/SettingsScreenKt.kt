/*
 * Builds the composable sections of a settings screen, all driven by a single SettingsState.
 * ExportToPlaylistAnimation animates the linked-services content in or out as state.showExport
 * changes. MyAppSection and PremiumSection wrap delegate lambdas in titled sections and pass user
 * actions back out through eventHandler. PremiumSection also holds a remembered flag that the
 * section body can raise to open an unlink confirmation dialog. LegalSection lists text and
 * redirection rows separated by dividers, with some rows shown only when a subscription manager
 * exists or when the state allows them.
 */
package app.settings4

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.c
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.actions.DispatchingAction
import app.details.ui.DismissCallback
import app.dialogs.showConfirmationDialog
import app.feedback.ui.ConfirmCallback
import app.linkedservice.LinkedServicesContent
import app.network2.ServiceDefinition
import app.settings.RedirectionRow
import app.settings.SettingTextItem
import app.settings.TextRow
import app.settings3.SettingsActionsLambda
import app.settings3.SettingsSectionLambda
import app.settingsstate.DeletableAccount
import app.settingsstate.SettingsEvent
import app.settingsstate.SettingsState
import app.subscription.SubscriptionManager
import app.theme2.AdaptiveTheme
import app.ui.screens.ScreenComponents
import app.ui3.UiHelpers
import com.norrelor.android.resources.R

/**
 * Created once at top level and reused as the icon of the unlink dialog, so it is not rebuilt on
 * every recomposition.
 */
val cachedLambda = ServiceDefinition(19)

@Composable
fun ExportToPlaylistAnimation(
    state: SettingsState,
) {
    // Spacing comes from the theme's composition-local size tokens, so it follows the active
    // theme; the top padding is half the token height, so a height of 64 gives 32.
    val sizeTokens = AdaptiveTheme.sizeLocal.current
    val topPadding = sizeTokens.height / 2
    val bottomPadding = sizeTokens.bottomPadding

    // Content slides in or out when state.showExport changes instead of appearing abruptly; the
    // label only names the animation for tooling.
    AnimatedVisibility(
        visible = state.showExport,
        modifier = Modifier
            .padding(top = topPadding)
            .d(bottomPadding),
        label = "ExportToPlaylistAnimation"
    ) {
        LinkedServicesContent(state)
    }
}

@Composable
fun MyAppSection(
    state: SettingsState,
    onShowAddDeviceDialogRequested: () -> Unit,
    eventHandler: (SettingsEvent) -> Unit,
) {
    // The body delegates entirely to SettingsActionsLambda, passing the add-device callback and
    // event handler through unchanged.
    ScreenComponents.showTitledSection(
        modifier = Modifier
            .c(1f),
        title = stringResource(R.string.settings_section_myApp),
    ) {
        SettingsActionsLambda(
            state = state,
            onShowAddDeviceDialogRequested = onShowAddDeviceDialogRequested,
            eventHandler = eventHandler,
        )
    }
}

@Composable
fun PremiumSection(
    state: SettingsState,
    eventHandler: (SettingsEvent) -> Unit,
) {
    // Remembered so the dialog stays open across recompositions; SettingsSectionLambda receives
    // the same holder and can set it, and the check below reads it.
    val showUnlinkDialog = remember { mutableStateOf(false) }

    ScreenComponents.showTitledSection(
        modifier = Modifier
            .c(1f),
        title = if (state.showPremium) {
            // The title is shown only when showPremium is set, otherwise it is null; premiumPrice
            // is passed as a format argument to whichever of the two strings is chosen.
            stringResource(if (!state.premiumOffered) R.string.settings_section_premiumFeatures else R.string.premium_offered, state.premiumPrice)
        } else {
            null
        }
    ) {
        SettingsSectionLambda(
            state = state,
            eventHandler = eventHandler,
            showUnlinkDialog = showUnlinkDialog,
        )
    }

    // The dialog is composed only while the flag is true, and both of its callbacks are given the
    // same flag holder.
    if (showUnlinkDialog.value) {
        showConfirmationDialog(
            onDismiss = remember { DismissCallback(showUnlinkDialog, 5) },
            onConfirm = remember(eventHandler) { ConfirmCallback(eventHandler, showUnlinkDialog, 2) },
            title = stringResource(R.string.settings_action_export_unlink),
            confirmBtnTitle = stringResource(R.string.common_action_yes),
            dismissBtnTitle = stringResource(R.string.common_action_cancel),
            icon = cachedLambda
        )
    }
}

@Composable
fun LegalSection(
    state: SettingsState,
    onNavigateToPrivacyPolicy: () -> Unit,
    onPrivacyCmpClicked: () -> Unit,
    onNavigateToTermsOfUse: () -> Unit,
    onNavigateToDeleteAccount: () -> Unit,
    subscriptionManager: SubscriptionManager?,
) {
    // Each optional row brings its own leading divider, so a hidden row leaves no stray divider.
    ScreenComponents.showTitledSection(
        modifier = Modifier
            .c(1f),
        title = stringResource(R.string.app_name),
    ) {
        // contact us
        SettingTextItem(
            leadingIcon = null,
            row = TextRow("support@mail.example"),
            title = stringResource(R.string.settings_contact)
        )
        UiHelpers.HorizontalDivider()

        // manage subscription
        if (subscriptionManager != null) {
            // The cast requires the hosting context to be an Activity; any other context throws
            // ClassCastException here.
            val activity = LocalContext.current as Activity
            // Rebuilt only when the manager or activity changes, so the row keeps the same click
            // action across recompositions.
            val onManageSubscription = remember(subscriptionManager, activity) {
                DispatchingAction(
                    handler = subscriptionManager,
                    type = 17,
                    parameter = activity,
                )
            }

            SettingTextItem(
                leadingIcon = null,
                row = RedirectionRow(onManageSubscription),
                title = stringResource(R.string.settings_action_manageSubscription)
            )
            UiHelpers.HorizontalDivider()
        }

        SettingTextItem(
            leadingIcon = null,
            row = RedirectionRow(onNavigateToPrivacyPolicy),
            title = stringResource(R.string.settings_action_privacyPolicy)
        )
        // The privacy settings row and its divider appear only when state.showPrivacySettings is
        // true.
        if (state.showPrivacySettings) {
            UiHelpers.HorizontalDivider()
            SettingTextItem(
                leadingIcon = null,
                row = RedirectionRow(onPrivacyCmpClicked),
                title = stringResource(R.string.webstite_privacySettings)
            )
        }
        UiHelpers.HorizontalDivider()
        SettingTextItem(
            leadingIcon = null,
            row = RedirectionRow(onNavigateToTermsOfUse),
            title = stringResource(R.string.settings_action_termsOfUse)
        )

        // delete account
        if (state.account is DeletableAccount) {
            // Shown only when the account is a DeletableAccount.
            UiHelpers.HorizontalDivider()
            SettingTextItem(
                leadingIcon = null,
                row = RedirectionRow(onNavigateToDeleteAccount),
                title = stringResource(R.string.delete_account_button)
            )
        }
    }
}

/*
 * Fills the settings lazy list by adding items to the j_2 scope in a fixed order: padded top
 * content, the header, an optional premium banner, a divider, the premium section, a divider, the
 * expandable section, a divider and the about section. Each content object is wrapped by h0.c_2
 * under its own integer key before j_2.g adds it, and the order of the j_2.g calls is the order of
 * items on screen.
 */
package app.settings3

import G.j0_2
import I.j_2
import Z.Z_2
import aboutsection.AboutSectionContent
import actionlambdas.StateItemContent
import com.norrelor.android.core.settings.settings.SettingsEvent
import screenlambdas.CapturedContent
import settingsstate.SettingsUiState

class SettingsLazyColumnLambda(
    val contentPadding: j0_2,
    val expandedState: Z_2<Boolean>,
    val onAccountClick: () -> Unit,
    val onPremiumClick: () -> Unit,
    val onSupportClick: () -> Unit,
    val onLegalClick: () -> Unit,
    val onPrivacyClick: () -> Unit,
    val onCreditsClick: () -> Unit,
    val onAction: (SettingsEvent) -> Unit,
    val settings: SettingsUiState,
) : Function1<Any?, Any> {

    override fun invoke(first: Any?): Any {
        val scope = first as j_2
        val padding = contentPadding
        val topContent = CapturedContent(padding, 4)
        j_2.g(scope, null, h0.c_2(-325505618, topContent, true), 3)
        // This argument order (settings, event handler, click) selects the header kind of
        // SettingsActionsLambda.
        val header = SettingsActionsLambda(settings, onAction, onAccountClick)
        j_2.g(scope, null, h0.c_2(1660258839, header, true), 3)
        // The banner is added only when showPremiumOffers is true, which gives nine items instead
        // of eight.
        if (settings.showPremiumOffers) {
            val premiumBanner = StateItemContent(7, settings, onPremiumClick)
            j_2.g(scope, null, h0.c_2(-792452749, premiumBanner, true), 3)
        }
        j_2.g(scope, null, SettingsComposables.firstDividerItem, 3)
        val premiumSection = StateItemContent(8, settings, onAction)
        j_2.g(scope, null, h0.c_2(127612117, premiumSection, true), 3)
        j_2.g(scope, null, SettingsComposables.secondDividerItem, 3)
        // Kind 0 picks the expandable list item of SettingsSectionLambda, which receives the same
        // expandedState given to this object.
        val expandableItem = SettingsSectionLambda(settings, onAction, expandedState, 0)
        j_2.g(scope, null, h0.c_2(-1405034605, expandableItem, true), 3)
        j_2.g(scope, null, SettingsComposables.thirdDividerItem, 3)
        val aboutSection = AboutSectionContent(settings, onSupportClick, onLegalClick, onPrivacyClick, onCreditsClick)
        j_2.g(scope, null, h0.c_2(1357285969, aboutSection, true), 3)
        return Unit
    }
}

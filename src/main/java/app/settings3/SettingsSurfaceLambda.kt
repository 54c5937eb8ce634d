/*
 * Lays out the settings screen body as a full-width lazy list with horizontal padding taken from
 * the theme Dimensions. The list padding adds the incoming contentPadding's a() value to
 * Dimensions.bottomSpacing. The list content is a SettingsLazyColumnLambda built from this
 * object's fields, and it is rebuilt only when one of nine captured inputs reports a change, so
 * the list items receive current state and callbacks.
 */
package app.settings3

import G.j0_2
import Z.Z_2
import Z.k_2
import Z.n_2
import com.norrelor.android.core.settings.settings.SettingsEvent
import l0.m
import lists.ScreenLazyColumn
import settingsstate.SettingsUiState
import theme.Dimensions
import theme.ThemeLocals

class SettingsSurfaceLambda(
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
) : Function3<Any?, Any?, Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        first as G.v_2
        val composer = second as n_2
        val changedFlags = third as Int
        // This uses the same changedFlags test as the other settings bodies: when composer.N is
        // false, composer.Q runs and no list is drawn.
        if (composer.N(changedFlags and 1, (changedFlags and 0x11) != 16)) {
            val companion = m.a
            val dimensionsLocal = ThemeLocals.dimensions
            val modifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.a_2.m(
                    companion,
                    (composer.j(dimensionsLocal) as Dimensions).horizontalPadding,
                    0.0f,
                    2,
                ),
                1.0f,
            )
            val padding = contentPadding
            // padding.a() plus bottomSpacing is the only non-zero value passed here. For example,
            // an a() of 24 and a bottomSpacing of 16 give 40.
            val listPadding = androidx.compose.foundation.layout.a_2.c(
                0.0f,
                0.0f,
                padding.a() + (composer.j(dimensionsLocal) as Dimensions).bottomSpacing,
                7,
            )
            // The nine composer.f calls are joined with `or`, which evaluates every one, so each
            // input is checked on every pass. expandedState is not part of the check, even though
            // the content captures it.
            val changed = composer.f(padding) or
                composer.f(settings) or
                composer.f(onAction) or
                composer.f(onAccountClick) or
                composer.f(onPremiumClick) or
                composer.f(onSupportClick) or
                composer.f(onLegalClick) or
                composer.f(onPrivacyClick) or
                composer.f(onCreditsClick)
            var content = composer.I()
            if (changed || content === k_2.a) {
                content = SettingsLazyColumnLambda(
                    padding,
                    expandedState,
                    onAccountClick,
                    onPremiumClick,
                    onSupportClick,
                    onLegalClick,
                    onPrivacyClick,
                    onCreditsClick,
                    onAction,
                    settings,
                )
                composer.h0(content)
            }
            ScreenLazyColumn.lazyColumn(
                modifier,
                null,
                listPadding,
                null,
                null,
                null,
                false,
                null,
                content as (Any?) -> Any,
                composer,
                0,
                506,
            )
        } else {
            composer.Q()
        }
        return Unit
    }
}

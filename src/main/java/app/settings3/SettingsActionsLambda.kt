/*
 * Renders one of two settings list items, chosen by kind: kind 0 draws the settings header with a
 * top-spaced, full-width modifier, and kind 1 draws the general rows, which are an optional
 * add-device row, a favorites-at-launch check row and an app-version info row, separated by
 * dividers. The two public constructors take the same parameter types in a different order and fix
 * kind to 1 or 0, so argument order at a call site decides which content is drawn. invoke receives
 * untyped arguments and casts them; a second argument that is not an n_2 or a third that is not an
 * Int throws ClassCastException.
 */
package app.settings3

import Z.k_2
import Z.n_2
import com.norrelor.android.core.settings.settings.SettingsEvent
import com.norrelor.android.resources.R
import dividers.Dividers
import eventlambdas.EventCallback
import gh.B_2
import l0.m
import settingrows.CheckRowType
import settingrows.ClickRowType
import settingrows.InfoRowType
import settingrows.SettingRows
import settingsstate.LoggedInAccount
import settingsstate.SettingsUiState
import theme.Dimensions
import theme.ThemeLocals

class SettingsActionsLambda private constructor(
    // Selects which content this instance renders: 0 = header item, 1 = general settings rows.
    val kind: Int,
    val settings: SettingsUiState,
    val onClick: () -> Unit,
    val onAction: (SettingsEvent) -> Unit,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * The order settings, click, event handler selects kind 1, the general rows.
     */
    constructor(
        settings: SettingsUiState,
        onClick: () -> Unit,
        onAction: (SettingsEvent) -> Unit,
    ) : this(1, settings, onClick, onAction)

    /**
     * The same types in swapped order select kind 0, the header, so swapping the two callbacks at
     * a call site changes which item is drawn.
     */
    constructor(
        settings: SettingsUiState,
        onAction: (SettingsEvent) -> Unit,
        onClick: () -> Unit,
    ) : this(0, settings, onClick, onAction)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        when (kind) {
            0 -> {
                first as I.c_2
                val composer = second as n_2
                val changedFlags = third as Int
                // The test on changedFlags works like this: 16 gives 0 and false, while 17 gives 1
                // and true. When composer.N returns false, the else branch calls composer.Q and
                // nothing is drawn.
                if (composer.N(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    val modifier = androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.n(
                            m.a,
                            0.0f,
                            (composer.j(ThemeLocals.dimensions) as Dimensions).topSpacing,
                            0.0f,
                            0.0f,
                            13,
                        ),
                        1.0f,
                    )
                    SettingsComposables.settingsHeader(settings, onAction, onClick, modifier, composer, 0)
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                first as G.A_2
                val composer = second as n_2
                val changedFlags = third as Int
                if (composer.N(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    val state = settings
                    // The add-device row and its divider appear only when canAddDevice is true and
                    // account is a LoggedInAccount. Each branch pairs a composer.W call with
                    // composer.p(false), so both paths make the same kind of call sequence under
                    // different keys.
                    if (state.canAddDevice && state.account is LoggedInAccount) {
                        composer.W(961160564)
                        SettingRows.simpleRow(
                            null,
                            ClickRowType(onClick),
                            B_2.x(R.string.settings_action_addDevice, composer),
                            composer,
                            0,
                        )
                        Dividers.divider(null, composer, 0)
                        composer.p(false)
                    } else {
                        composer.W(961460396)
                        composer.p(false)
                    }
                    val onActionChanged = composer.f(onAction)
                    var onFavoritesToggle = composer.I()
                    // A new EventCallback with code 3 wrapping onAction is built only when
                    // composer.f(onAction) is true or composer.I returned the k_2.a marker.
                    // Otherwise the object returned by composer.I is passed on unchanged.
                    if (onActionChanged || onFavoritesToggle === k_2.a) {
                        onFavoritesToggle = EventCallback(3, onAction)
                        composer.h0(onFavoritesToggle)
                    }
                    // The favorites row and the version row are drawn on every pass of this
                    // branch, whatever the account type.
                    SettingRows.simpleRow(
                        null,
                        CheckRowType(state.favoritesAtLaunch, onFavoritesToggle as () -> Unit),
                        B_2.x(R.string.settings_toggle_favoritesAtLaunch, composer),
                        composer,
                        0,
                    )
                    Dividers.divider(null, composer, 0)
                    SettingRows.simpleRow(
                        null,
                        InfoRowType(state.appVersion),
                        B_2.x(R.string.settings_info_appVersion, composer),
                        composer,
                        0,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}

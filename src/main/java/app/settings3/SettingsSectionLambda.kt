/*
 * Draws one of two settings blocks chosen by kind: kind 0 draws an expandable block whose toggle
 * callback is built from expandedState, and any other kind draws the premium rows for no ads,
 * export and autoplay. showPremiumOffers and showExport decide whether the first two rows appear.
 * Account type, isPremium and hasPremiumAccess decide each row's enabled state and badge. Row
 * callbacks are built from onAction, and for export also from the whole state and expandedState,
 * and each is rebuilt when the inputs it captures report a change.
 */
package app.settings3

import Z.Z_2
import Z.k_2
import Z.n_2
import callbacks.ExportCallback
import callbacks.StateCallback
import com.norrelor.android.core.settings.settings.SettingsEvent
import com.norrelor.android.resources.R
import dividers.Dividers
import eventlambdas.EventCallback
import gh.B_2
import screenlambdas.CapturedContent
import settingrows.ButtonRowType
import settingrows.RowBadge
import settingrows.SettingRows
import settingrows.ToggleRowType
import settingsblocks.SettingsBlocks
import settingsstate.GuestAccount
import settingsstate.LoggedInAccount
import settingsstate.SettingsUiState
import togglelambdas.ToggleCallback

class SettingsSectionLambda(
    val settings: SettingsUiState,
    val onAction: (SettingsEvent) -> Unit,
    val expandedState: Z_2<Boolean>,
    // Selects which content this instance renders: 0 = list item, otherwise the premium section rows.
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        when (kind) {
            0 -> {
                first as I.c_2
                val composer = second as n_2
                val changedFlags = third as Int
                if (composer.N(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // The StateCallback is built only when composer.I returns the k_2.a marker. No
                    // change check on expandedState is made here.
                    var toggle = composer.I()
                    if (toggle === k_2.a) {
                        toggle = StateCallback(expandedState, 4)
                        composer.h0(toggle)
                    }
                    SettingsBlocks.expandableBlock(settings, toggle as () -> Unit, onAction, composer, 48)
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
                    val showPremiumOffers = state.showPremiumOffers
                    val empty = k_2.a
                    var noBadge: RowBadge? = null
                    val hasPremiumAccess = state.hasPremiumAccess
                    val account = state.account
                    if (showPremiumOffers) {
                        composer.W(-1681228249)
                        val noAdsEnabled: Boolean
                        // noAdsEnabled is true when the account is premium or hasPremiumAccess is
                        // set. For example, isPremium false and hasPremiumAccess false give false,
                        // and the row then carries the Premium badge.
                        if (!account.isPremium && !hasPremiumAccess) {
                            noAdsEnabled = false
                        } else {
                            noAdsEnabled = true
                        }
                        // composer.g(noAdsEnabled) is part of the check because ToggleCallback
                        // captures that value. Without it, a flip of the value would keep the old
                        // callback object.
                        val changed = composer.g(noAdsEnabled) or composer.f(onAction)
                        var onToggle = composer.I()
                        if (changed || onToggle === empty) {
                            onToggle = ToggleCallback(noAdsEnabled, onAction)
                            composer.h0(onToggle)
                        }
                        SettingRows.detailedRow(
                            null,
                            ToggleRowType(noAdsEnabled, false, onToggle as () -> Unit),
                            B_2.x(R.string.premium_explore_noAds_title, composer),
                            B_2.x(R.string.premium_explore_noAds_desc, composer),
                            if (!hasPremiumAccess && !account.isPremium) RowBadge.Premium else null,
                            null,
                            composer,
                            0,
                            33,
                        )
                        Dividers.divider(null, composer, 0)
                        composer.p(false)
                    } else {
                        composer.W(-1680385452)
                        composer.p(false)
                    }
                    if (state.showExport) {
                        composer.W(-1680298094)
                        val isGuest = account is GuestAccount
                        val exportData = state.exportData
                        // Export is disabled for a GuestAccount or when exportData is null, and it
                        // is shown busy in those same cases or while isExporting. For a logged-in
                        // user with data, busy follows isExporting alone.
                        val exportDisabled = isGuest || exportData == null
                        val exportBusy = state.isExporting || isGuest || exportData == null
                        // The export callback captures the whole state, so any reported change to
                        // state yields a new ExportCallback.
                        val changed = composer.f(state) or composer.f(onAction)
                        var onExport = composer.I()
                        if (changed || onExport === empty) {
                            onExport = ExportCallback(state, onAction, expandedState, 4)
                            composer.h0(onExport)
                        }
                        val exportRow = ButtonRowType(exportBusy, exportDisabled, onExport as () -> Unit)
                        val title = B_2.x(R.string.premium_explore_export_title, composer)
                        val description = B_2.x(R.string.premium_explore_export_desc, composer)
                        var exportBadge: RowBadge?
                        if (hasPremiumAccess) {
                            exportBadge = RowBadge.LoginRequired
                            if (account is LoggedInAccount) {
                                exportBadge = null
                            }
                        } else if (!account.isPremium) {
                            exportBadge = RowBadge.Premium
                        } else {
                            exportBadge = null
                        }
                        SettingRows.detailedRow(
                            null,
                            exportRow,
                            title,
                            description,
                            exportBadge,
                            h0.d_2.e(-233031797, CapturedContent(state, 8), composer),
                            composer,
                            196608,
                            1,
                        )
                        Dividers.divider(null, composer, 0)
                        composer.p(false)
                    } else {
                        composer.W(-1678943084)
                        composer.p(false)
                    }
                    // The autoplay row is drawn on every pass of this branch, unlike the two rows
                    // above. Its EventCallback with code 4 is rebuilt only when onAction changes
                    // or composer.I returned the empty marker.
                    val onActionChanged = composer.f(onAction)
                    var onAutoplay = composer.I()
                    if (onActionChanged || onAutoplay === empty) {
                        onAutoplay = EventCallback(4, onAction)
                        composer.h0(onAutoplay)
                    }
                    val autoplayRow = ToggleRowType(state.autoplayEnabled, true, onAutoplay as () -> Unit)
                    val title = B_2.x(R.string.premium_explore_autoplay_title, composer)
                    val description = B_2.x(R.string.premium_explore_autoplay_desc, composer)
                    var autoplayBadge: RowBadge?
                    if (hasPremiumAccess) {
                        autoplayBadge = RowBadge.LoginRequired
                        if (account is LoggedInAccount) {
                            autoplayBadge = noBadge
                        }
                    } else {
                        if (!account.isPremium) {
                            noBadge = RowBadge.Premium
                        }
                        autoplayBadge = noBadge
                    }
                    SettingRows.detailedRow(null, autoplayRow, title, description, autoplayBadge, null, composer, 0, 33)
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}

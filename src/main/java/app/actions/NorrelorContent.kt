/*
 * Renders one of two composable bodies chosen by mode. The modal (mode 0) shows a header, an
 * optional link button, optional action buttons, an error banner and a footer for loaded modal
 * content. The surface (mode 1) shows loaded content, a loading indicator or a failure status
 * screen. Each public constructor fixes the mode and stores its arguments in the shared Any-typed
 * fields, which invoke casts back to the types that mode expects. Callbacks built while rendering
 * are stored through the composer and rebuilt only when the checks on their inputs report a change
 * or nothing is stored yet.
 */
package app.actions

import G.A_2
import G.j0_2
import G.v_2

import Lg.G_2

import V.M1_2

import Z.Z_2
import Z.k_2
import Z.n_2

import callbacks.PairedCallback

import components.RadiolineComponents

import errors.ErrorState

import gh.B_2

import insets.Insets

import kotlinx.coroutines.CoroutineScope

import modal.ModalContentEmpty
import modal.ModalContentLoaded
import modal.ModalState

import screens.SurfaceScreen

import surface.SurfaceFailed
import surface.SurfaceLoaded
import surface.SurfaceLoading
import surface.SurfaceState

import app.util.StatusScreen

import widgets.Widgets

/**
 * Mode 0 renders the Norrelor modal, mode 1 the Norrelor surface; both share the same fields.
 */
class NorrelorContent private constructor(
    private val mode: Int,
    private val state: Any,
    private val owner: Any,
    private val onClick: Zg.d_2,
    private val onChange: Zg.d_2,
    private val scope: Any,
    private val navigator: Any,
    private val onRetry: Any?,
) : Zg.g_2 {

    /**
     * Surface constructor, mode 1: padding goes into the owner field, onPrimary into scope and
     * onSecondary into navigator. Mode 1 therefore reads those fields back as j0_2 and Zg.a_2, not
     * as their field names suggest.
     */
    constructor(
        state: SurfaceState,
        padding: j0_2,
        onClick: Zg.d_2,
        onChange: Zg.d_2,
        onPrimary: Zg.a_2,
        onSecondary: Zg.a_2,
        onRetry: Zg.a_2,
    ) : this(1, state, padding, onClick, onChange, onPrimary, onSecondary, onRetry)

    /**
     * Modal constructor, mode 0, with each argument in its named field. The nullable ErrorState is
     * stored in onRetry and mode 0 reads it only to drive the error banner.
     */
    constructor(
        state: ModalState,
        onClick: Zg.d_2,
        owner: M1_2,
        scope: CoroutineScope,
        navigator: Z_2,
        onChange: Zg.d_2,
        onRetry: ErrorState?,
    ) : this(0, state, owner, onClick, onChange, scope, navigator, onRetry)

    /**
     * Every mode other than 0 falls through to the surface branch, so the mode 1 casts apply to
     * any value but 0.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        if (mode == 0) {
            receiver as A_2
            val currentComposer = composerArg as n_2
            // Worked example: with changed = 16, (16 and 0x11) is 16, so N gets false as its
            // second argument; with changed = 17 the masked value is 17 and it gets true.
            val changed = changedArg as Int

            // Skips the body when the composer reports nothing changed
            if (!currentComposer.N(changed and 1, (changed and 0x11) != 16)) {
                currentComposer.Q()
                return G_2.a
            }

            val state = this.state as ModalState
            // Only ModalContentLoaded renders anything. ModalContentEmpty just opens and closes a
            // W/p pair, and any other content type throws.
            when (val content = state.content) {
                is ModalContentLoaded -> {
                    currentComposer.W(-1771487085)
                    val norrelor = content
                    val isConnected = !state.isOffline
                    val onClick = this.onClick
                    RadiolineComponents.Header(norrelor.details, isConnected, onClick, currentComposer, 0)
                    // Each cached callback below is rebuilt when its or-ed f/h checks return true
                    // or when I() returns this k_2.a value; the new instance is then passed to h0,
                    // otherwise the returned value is reused.
                    val composer = k_2.a
                    val owner = this.owner as M1_2
                    val scope = this.scope as CoroutineScope
                    val navigator = this.navigator as Z_2
                    val onChange = this.onChange
                    val link = norrelor.link
                    // The link button is shown only for a non-null, non-empty link; an empty
                    // string takes the else branch and renders no button.
                    if (!link.isNullOrEmpty()) {
                        currentComposer.W(-1771181518)
                        // Uses the non-short-circuit or, so every f/h check runs even after an
                        // earlier one returns true.
                        val invalid = currentComposer.f(owner) or currentComposer.h(scope) or
                            currentComposer.f(navigator) or currentComposer.f(onChange)
                        var onClick2 = currentComposer.I()
                        if (invalid || onClick2 === composer) {
                            val callback = NorrelorActionCallback(owner, scope, navigator, onChange, 0)
                            currentComposer.h0(callback)
                            onClick2 = callback
                        }
                        RadiolineComponents.LinkButton(link, onClick2 as Zg.d_2, currentComposer, 0)
                        currentComposer.p(false)
                    } else {
                        currentComposer.W(-1770907633)
                        currentComposer.p(false)
                    }
                    // Action buttons appear unless hideActions is set, and they receive state.item
                    // rather than the loaded content.
                    if (!state.hideActions) {
                        currentComposer.W(-1770859118)
                        val invalid = currentComposer.f(owner) or currentComposer.h(scope) or
                            currentComposer.f(navigator) or currentComposer.f(onChange)
                        var onClick3 = currentComposer.I()
                        if (invalid || onClick3 === composer) {
                            val callback = NorrelorActionCallback(owner, scope, navigator, onChange, 1)
                            currentComposer.h0(callback)
                            onClick3 = callback
                        }
                        RadiolineComponents.ActionButtons(state.item, onClick3 as Zg.d_2, currentComposer, 0)
                        currentComposer.p(false)
                    } else {
                        currentComposer.W(-1770585233)
                        currentComposer.p(false)
                    }
                    // The banner's isError needs showErrors, a non-null ErrorState and its
                    // isVisible flag, but the message needs only the first two. For example,
                    // showErrors true with isVisible false gives isError false while still passing
                    // errorVm.message.
                    val errorVm = onRetry as ErrorState?
                    val isError = state.showErrors && errorVm != null && errorVm.isVisible
                    val errorMessage = if (state.showErrors && errorVm != null) errorVm.message else null
                    // This callback also depends on state, so a new ModalState rebuilds it even
                    // when owner, scope, navigator and onChange are unchanged.
                    val invalidAction = currentComposer.f(state) or currentComposer.f(owner) or
                        currentComposer.h(scope) or currentComposer.f(navigator) or currentComposer.f(onChange)
                    var onErrorAction = currentComposer.I()
                    if (invalidAction || onErrorAction === composer) {
                        val callback = ErrorActionCallback(state, owner, scope, navigator, onChange)
                        currentComposer.h0(callback)
                        onErrorAction = callback
                    }
                    // The dismiss callback is rebuilt only when onChange or state changes,
                    // independent of owner, scope and navigator.
                    val invalidDismiss = currentComposer.f(onChange) or currentComposer.f(state)
                    var onErrorDismiss = currentComposer.I()
                    if (invalidDismiss || onErrorDismiss === composer) {
                        onErrorDismiss = ErrorDismissCallback(1, onChange, state)
                        currentComposer.h0(onErrorDismiss)
                    }
                    // Both error callbacks are passed even when isError is false.
                    ErrorBanner.Banner(
                        null,
                        errorMessage,
                        isError,
                        onErrorAction as Zg.a_2,
                        onErrorDismiss as Zg.a_2,
                        currentComposer,
                        0,
                    )
                    // The footer callback follows the same rebuild rule as the link and action
                    // callbacks. All three therefore run Widgets.dismiss before forwarding the
                    // event to onChange.
                    val invalidFooter = currentComposer.f(owner) or currentComposer.h(scope) or
                        currentComposer.f(navigator) or currentComposer.f(onChange)
                    var onClick5 = currentComposer.I()
                    if (invalidFooter || onClick5 === composer) {
                        val callback = NorrelorActionCallback(owner, scope, navigator, onChange, 2)
                        currentComposer.h0(callback)
                        onClick5 = callback
                    }
                    RadiolineComponents.Footer(onClick5 as Zg.d_2, currentComposer, 0)
                    currentComposer.p(false)
                }
                is ModalContentEmpty -> {
                    currentComposer.W(-334179017)
                    currentComposer.p(false)
                }
                else -> {
                    // Reached for any content that is neither loaded nor empty; the exception
                    // comes from a_2.e and is thrown here.
                    throw com.google.android.gms.internal.atv_ads_framework.a_2.e(currentComposer, -334241782, false)
                }
            }
            return G_2.a
        }

        receiver as v_2
        val currentComposer = composerArg as n_2
        val changed = changedArg as Int

        // Skips the body when the composer reports nothing changed
        if (!currentComposer.N(changed and 1, (changed and 0x11) != 16)) {
            currentComposer.Q()
            return G_2.a
        }

        // In mode 1, state holds a SurfaceState and owner holds the padding, matching the surface
        // constructor's order.
        val surface = state as SurfaceState
        val padding = owner as j0_2
        // SurfaceLoaded is matched by type, while SurfaceLoading and SurfaceFailed are compared
        // with ==. Any other SurfaceState throws.
        if (surface is SurfaceLoaded) {
            currentComposer.W(2103904812)
            val onClick = this.onClick
            val onChange = this.onChange
            // The PairedCallback combining onClick and onChange is rebuilt only when either of
            // them changes.
            val invalid = currentComposer.f(onClick) or currentComposer.f(onChange)
            var onContentClick = currentComposer.I()
            if (invalid || onContentClick === k_2.a) {
                onContentClick = PairedCallback(onClick, onChange, 1)
                currentComposer.h0(onContentClick)
            }
            // scope and navigator here carry onPrimary and onSecondary from the surface
            // constructor.
            SurfaceScreen.Content(
                surface,
                padding,
                onContentClick as Zg.d_2,
                scope as Zg.a_2,
                navigator as Zg.a_2,
                currentComposer,
                0,
            )
            currentComposer.p(false)
        } else if (surface == SurfaceLoading) {
            currentComposer.W(1037714729)
            Widgets.LoadingIndicator(null, 0.0F, currentComposer, 0, 3)
            currentComposer.p(false)
        } else {
            if (surface != SurfaceFailed) {
                throw com.google.android.gms.internal.atv_ads_framework.a_2.e(currentComposer, 1037698942, false)
            }
            currentComposer.W(1037716881)
            // The failure screen's modifier is built from l0.m.a through a_2.n with
            // Insets.startPadding(padding) and padding.a(). The screen shows the error icon, three
            // string resources and a text joining two more resources with " / ", and receives
            // onRetry as its handler.
            StatusScreen.Content(
                androidx.compose.foundation.layout.a_2.n(
                    l0.m.a,
                    Insets.startPadding(padding, currentComposer),
                    0.0F,
                    0.0F,
                    padding.a(),
                    6,
                ).f(androidx.compose.foundation.layout.d_2.c),
                StatusScreen.errorIcon(),
                B_2.x(2131886740, currentComposer),
                B_2.x(2131886784, currentComposer),
                null,
                B_2.x(2131886783, currentComposer),
                null,
                "${B_2.x(2131886308, currentComposer)} / ${B_2.x(2131886306, currentComposer)}",
                onRetry as Zg.a_2,
                currentComposer,
                0,
                80,
            )
            currentComposer.p(false)
        }
        return G_2.a
    }
}

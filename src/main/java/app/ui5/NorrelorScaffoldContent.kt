/*
 * Composable scaffold body that picks what to show from the message and the load state. With no
 * message, it shows `ErrorContent` on `LoadState.Error` and otherwise a progress indicator inside
 * an inline Box node. With a message, it draws `ScaffoldBackground`, `MessageContent` and
 * `MessageSheet`. The lambdas passed to those are stored with `composer.h0` and reused from
 * `composer.I()` until one of their checked inputs reports a change.
 */
package app.ui5

import G.j0_2
import G.v_2
import V.J_2
import V.L_2
import V.M1_2
import Z.S0_2
import Z.Z_2
import Z.n_2
import android.content.Context
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import app.ui.screens.ScreenComponents
import l0.m

class NorrelorScaffoldContent(
  private val messageState: ThemeState?,
  private val layoutType: LoadState,
  private val headerHeight: () -> Unit,
  private val content: S0_2,
  private val onItemClick: S0_2,
  private val footerHeight: (Any?) -> Unit,
  private val onBack: () -> Unit,
  private val selectedState: Z_2<Boolean>,
  private val expandedState: Z_2<Boolean>,
  private val visibleState: Z_2<Boolean>,
  private val context: Context,
  private val navigator: ServiceHolder,
  private val onSettings: () -> Unit,
  private val colors: M1_2,
  private val settingsStore: FutureInput,
  private val onSelect: (Any?) -> Unit,
  private val pendingState: Z_2<Boolean>
) : (v_2, j0_2, n_2, Int) -> Unit {

  override fun invoke(
    scope: v_2,
    innerPadding: j0_2,
    composer: n_2,
    changed: Int
  ) {
    // Bits in mask 6 belong to scope and bits in mask 48 to `innerPadding`. When the caller left
    // them clear, `composer.f` on each value sets 4 or 32 if it returns true, else 2 or 16.
    var dirty = if ((changed and 6) == 0) (if (composer.f(scope)) 4 else 2) or changed else changed
    if ((changed and 48) == 0) {
      dirty = dirty or if (composer.f(innerPadding)) 32 else 16
    }

    // 147 is 128+16+2+1. Example: `changed` of 128, with both `f` calls false, gives `dirty` 146.
    // Then `(146 and 147) == 146`, so the `composer.Q()` branch runs instead of the body.
    if (composer.N(dirty and 1, (dirty and 147) != 146)) {
      val modifier = m.a
      val message = messageState
      if (message == null) {
        // Each `composer.W` in this method is closed by a `composer.p(false)` in the same branch,
        // so the calls stay paired.
        composer.W(-2048900641)
        // Every `LoadState` other than `Error` shows the progress indicator.
        if (layoutType == LoadState.Error) {
          composer.W(72455875)
          ScreenComponents.ErrorContent(
            false,
            androidx.compose.foundation.layout.d_2.c,
            null,
            headerHeight,
            composer,
            54,
            4
          )
          composer.p(false)
        } else {
          composer.W(72463266)
          val fill = androidx.compose.foundation.layout.d_2.c
          val boxModifier = l0.a_2.a(fill, ModifierBlocks(11))
          // Box layout node emitted inline around the progress indicator
          val measurePolicy = G.r_2.d(l0.c_2.p, false)
          val compositeKeyHash = composer.P
          val localMap = composer.l()
          val materialized = l0.a_2.c(composer, boxModifier)
          val factory = K0.j_2.b
          composer.a0()
          if (composer.O) {
            composer.k(factory)
          } else {
            composer.k0()
          }
          Z.b_2.i(composer, K0.j_2.g, measurePolicy)
          Z.b_2.i(composer, K0.j_2.f, localMap)
          val setCompositeKeyHash = K0.j_2.i
          // The key hash is written when `composer.O` is true or when the value from
          // `composer.I()` differs from `composer.P`.
          if (composer.O || composer.I() != compositeKeyHash) {
            wh.b_2.g(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
          }
          Z.b_2.i(composer, K0.j_2.d, materialized)
          val bottom = innerPadding.a()
          val dimens = AdaptiveTheme.LocalDimens
          // The indicator sits above the bottom inset. Its bottom padding is `innerPadding.a()`
          // plus `progressBottomPadding`, for example 24 + 16 = 40. Its size is `progressSize`,
          // and its color comes from field `f` of the `J_2` read from `L_2.a`.
          V.r1_2.b(
            androidx.compose.foundation.layout.d_2.j(
              androidx.compose.foundation.layout.a_2.n(
                modifier,
                0.0f,
                0.0f,
                0.0f,
                bottom + (composer.j(dimens) as DimensValues).progressBottomPadding,
                7
              ),
              (composer.j(dimens) as DimensValues).progressSize
            ),
            (composer.j(L_2.a) as J_2).f,
            0.0f,
            0L,
            0,
            composer,
            0,
            28
          )
          // `p(true)` ends the Box node opened above, and `p(false)` ends the branch started with
          // key 72463266.
          composer.p(true)
          composer.p(false)
        }

        composer.p(false)
      } else {
        composer.W(-2047882043)
        val fill = androidx.compose.foundation.layout.d_2.c
        ScaffoldBackground(fill, message.background, null, composer, 6, 4)
        val bottom = innerPadding.a()
        val dimens = AdaptiveTheme.LocalDimens
        // Top padding is `innerPadding.c()` plus `contentTopPadding`, and bottom padding is
        // `innerPadding.a()` plus `contentBottomPadding`. For example, insets of 24 and 48 with
        // theme values of 8 and 16 give 32 at the top and 64 at the bottom.
        val bottomPadding = bottom + (composer.j(dimens) as DimensValues).contentBottomPadding
        val paddedModifier = androidx.compose.foundation.layout.a_2.n(
          modifier,
          0.0f,
          innerPadding.c() + (composer.j(dimens) as DimensValues).contentTopPadding,
          0.0f,
          bottomPadding,
          5
        ).f(fill)

        val statesChanged = composer.f(content) or composer.f(onItemClick)
        var layerBlock = composer.I()
        val empty = Z.k_2.a
        // The same cache pattern repeats below. The lambda is rebuilt when any listed input
        // reports a change or when the slot still holds `Z.k_2.a`; otherwise the stored one is
        // reused.
        if (statesChanged || layerBlock == empty) {
          layerBlock = GraphicsLayerBlocks(26, content, onItemClick)
          composer.h0(layerBlock)
        }
        val layeredModifier = androidx.compose.ui.graphics.a_2.a(paddedModifier, layerBlock as (Any?) -> Unit)

        val launcherChanged = composer.h(context) or composer.h(navigator)
        var openAction = composer.I()
        if (launcherChanged || openAction == empty) {
          openAction = ContextActions(context, navigator, pendingState, 8)
          composer.h0(openAction)
        }
        val onOpen = openAction as () -> Unit

        // The flags pass scope's bits (`dirty and 0xe`) in place and shift `innerPadding`'s bits
        // 16 to 64 left by 9 into 0xe000, so 32 becomes 0x4000. They are combined with the fixed
        // 0x6d80000.
        MessageContent(
          scope,
          layeredModifier,
          message,
          footerHeight,
          innerPadding,
          onBack,
          selectedState,
          expandedState,
          visibleState,
          onOpen,
          onSettings,
          composer,
          ((dirty shl 9) and 0xe000) or ((dirty and 0xe) or 0x6d80000)
        )

        val insets = G.b_2.e(composer)
        // `message`, `onSelect` and `footerHeight` are checked with `f`, while `context` and
        // `navigator` are checked with `h`, the same split used for `openAction`.
        val callbacksChanged = composer.f(message) or composer.f(onSelect) or composer.h(context) or
          composer.h(navigator) or composer.f(footerHeight)
        var selectCallback = composer.I()
        if (callbacksChanged || selectCallback == empty) {
          selectCallback = MessageCallbacks(message, context, navigator, footerHeight, onSelect, pendingState, 1)
          composer.h0(selectCallback)
        }
        val onMessageAction = selectCallback as (Any?) -> Unit

        val footerChanged = composer.f(footerHeight)
        var forwardCallback = composer.I()
        if (footerChanged || forwardCallback == empty) {
          forwardCallback = ForwardingCallbacks(16, footerHeight)
          composer.h0(forwardCallback)
        }
        val onForward = forwardCallback as (Any?) -> Unit

        // The sheet gets field `e` of the insets read from `G.b_2.e`, together with the two cached
        // callbacks.
        MessageSheet(message, insets.e, colors, visibleState, settingsStore, onMessageAction, onForward, composer, 3072)
        composer.p(false)
      }
    } else {
      // This branch is reached only when the test on `dirty` above fails.
      composer.Q()
    }
  }
}

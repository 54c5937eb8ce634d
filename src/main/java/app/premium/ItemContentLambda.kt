/*
 * Renders one of four composable bodies chosen by caseIndex, and the five untyped fields mean
 * something different in each case. The two secondary constructors fix caseIndex at 0 for the
 * premium explore header and at 1 for a settings section, so cases 2 and 3 are reachable only
 * through the primary constructor. Every case casts p1 to the Composer and p2 to an Int, then
 * calls composer.N with masks of that Int. When N returns false, the case skips to the group end
 * instead of emitting content. Case 2 draws a button with a graphics layer and an indication, and
 * the last case builds a layout node that holds a tab strip with a remembered selection handler.
 */
package app.premium

import androidx.compose.foundation.indication
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import app.compose2.GraphicsLayerAction
import ui.screen.ScreenContentLambda
import app.explore.PremiumExploreState
import app.labels.TabLabelContent
import app.layout.LayoutHelpers
import app.pager.TabSelectHandler
import app.sections.SectionItem
import app.selection.SelectionIndex
import app.settings4.SettingsScreenKt
import app.tabs.TabsLayout
import app.tabs.TabsState
import app.tabstrip.TabStrip
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import kotlinx.coroutines.CoroutineScope

// Composable lambdas selected by caseIndex.
class ItemContentLambda(
    val data: Any?,
    val onSelect: Any?,
    val onAction: Any?,
    val onBack: Any?,
    val items: Any?,
    val caseIndex: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Reorders the arguments for the primary constructor, storing onAction before onBack, and sets
     * caseIndex to 0 so that invoke calls PremiumExploreItems.header.
     */
    constructor(state: PremiumExploreState, onSelect: Function1<*, *>, onBack: Function0<*>, onAction: Function1<*, *>, items: Function0<*>) : this(
        state, onSelect, onAction, onBack, items, 0
    )

    /**
     * Stores the section as data with caseIndex 1. onBack, items, onSelect and onAction all arrive
     * as Function0 and are cast back to Function0 in case 1.
     */
    constructor(section: SectionItem, onBack: Function0<*>, items: Function0<*>, onSelect: Function0<*>, onAction: Function0<*>) : this(
        section, onSelect, onAction, onBack, items, 1
    )

    /**
     * lazyItemScope is ignored in cases 0 and 1. It is a BoxWithConstraintsScope in case 2 and a
     * Modifier in the last case, and every path returns Unit.
     */
    override fun invoke(lazyItemScope: Any?, p1: Any?, p2: Any?): Any? {
        // Composer.Empty is what rememberedValue yields when nothing has been stored yet, so
        // comparing against it detects the first composition for the remembered blocks below.
        val empty = Composer.Empty
        when (caseIndex) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The second argument is true unless p2 masked with 17 equals exactly 16. For
                // example, p2 = 16 gives false, while p2 = 0 or p2 = 17 gives true.
                if (composer.N(intValue and 1, (intValue and 17) != 16)) {
                    PremiumExploreItems.header(
                        data as PremiumExploreState,
                        onSelect as Function1<*, *>,
                        onBack as Function0<*>,
                        onAction as Function1<*, *>,
                        items as Function0<*>,
                        composer,
                        0
                    )
                } else {
                    // Skipping keeps what this group emitted in the previous composition instead
                    // of calling header again.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.N(intValue and 1, (intValue and 17) != 16)) {
                    val section = data as SectionItem
                    val style = section.style
                    // The style comes from the same section object, so a different section
                    // instance also brings its own style.
                    SettingsScreenKt.sectionDefault(
                        section,
                        onBack as Function0<*>,
                        items as Function0<*>,
                        onSelect as Function0<*>,
                        onAction as Function0<*>,
                        style,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val boxWithConstraintsScope = lazyItemScope as BoxWithConstraintsScope
                val composer2 = p1 as Composer
                var intValue = p2 as Int
                // When p2 and 6 is 0, the flags are filled in from composer2.changed on the scope:
                // 4 if it changed, 2 if not. Example: p2 = 0 with a changed scope gives 4, and 4
                // and 19 is 4, which is not 18, so N receives true.
                if ((intValue and 6) == 0) {
                    intValue = intValue or (if (composer2.changed(boxWithConstraintsScope)) 4 else 2)
                }
                if (composer2.N(intValue and 1, (intValue and 19) != 18)) {
                    val layerState = onSelect as Z.S0_2
                    val changed = composer2.changed(layerState)
                    var layerBlock = composer2.rememberedValue()
                    // The layer block is rebuilt only when layerState changed or nothing is
                    // remembered yet. Otherwise the stored GraphicsLayerAction is reused, so
                    // graphicsLayer receives the same lambda across recompositions.
                    if (changed || layerBlock === empty) {
                        layerBlock = GraphicsLayerAction(1, layerState)
                        composer2.updateRememberedValue(layerBlock)
                    }
                    val modifierGraphicsLayer = (data as Modifier).graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit)
                    val rippleColor = (composer2.consume(V.L_2.a) as V.J_2).f
                    val ripple = V.u1_2.b(boxWithConstraintsScope.b() / 2, 1, rippleColor)
                    // The same interactionSource instance is passed both to indication and to the
                    // final button call, so the two share one source.
                    val interactionSource = onAction as E.k_2
                    val buttonModifier = modifierGraphicsLayer.indication(interactionSource, ripple)
                    val buttonColors = V.t_2.a(s0.q_2.f, 0L, composer2, 14)
                    val shape = O.e_2.a
                    val contentPadding = G.k0_2(0f, 0f, 0f, 0f)
                    // items is cast to h0.c_2 and wrapped in ScreenContentLambda with case 0 to
                    // form the button content.
                    val content = h0.d_2.e(783619874, ScreenContentLambda(items as h0.c_2, 0), composer2)
                    // onBack is passed as the first argument, together with the modifier that
                    // carries both the graphics layer and the indication, the all-zero content
                    // padding and the shared interaction source.
                    V.t1_2.b(
                        onBack as Function0<*>,
                        buttonModifier,
                        false,
                        shape,
                        buttonColors,
                        null,
                        contentPadding,
                        interactionSource,
                        content,
                        composer2,
                        918552576,
                        100
                    )
                } else {
                    composer2.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val modifier = lazyItemScope as Modifier
                val composer3 = p1 as Composer
                var intValue = p2 as Int
                if ((intValue and 6) == 0) {
                    intValue = intValue or (if (composer3.changed(modifier)) 4 else 2)
                }
                if (composer3.N(intValue and 1, (intValue and 19) != 18)) {
                    // In this case data holds the padding values, onSelect the tab list, onAction
                    // the TabsState, onBack the CoroutineScope and items the pager state.
                    val paddingValues = data as G.j0_2
                    // The start and end values that TabsLayout computes from paddingValues go into
                    // the innermost modifier. The caller's modifier is chained after it with then,
                    // and the outermost call also takes a value read from the V.L_2.a composition
                    // local.
                    val backgroundModifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.layout.a_2.n(
                                Modifier,
                                TabsLayout.startPadding(paddingValues, composer3),
                                0.0f,
                                TabsLayout.endPadding(paddingValues, composer3),
                                0.0f,
                                10
                            ),
                            1.0f
                        ).then(modifier),
                        (composer3.consume(V.L_2.a) as V.J_2).n,
                        s0.m.a
                    )
                    // The spacing from the LocalDimens composition local is read twice and applied
                    // in two separate padding steps on top of the background modifier.
                    val dimens = AdaptiveTheme.LocalDimens
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.m(
                            backgroundModifier,
                            0.0f,
                            (composer3.consume(dimens) as DimensValues).spacing,
                            1
                        ),
                        0.0f,
                        (composer3.consume(dimens) as DimensValues).spacing,
                        0.0f,
                        0.0f,
                        13
                    )

                    // Box layout node around the tab strip
                    val measurePolicy = G.r_2.d(l0.c_2.a, false)
                    val compositeKeyHash = composer3.compoundKeyHash
                    val localMap = composer3.currentCompositionLocalMap
                    val materializedModifier = l0.a_2.c(composer3, paddedModifier)
                    val factory = K0.j_2.b
                    // The reusable node must be started before the composer creates or reuses it.
                    // createNode runs only while inserting; otherwise useNode takes the existing
                    // node.
                    composer3.startReusableNode()
                    if (composer3.inserting) {
                        composer3.createNode(factory)
                    } else {
                        composer3.useNode()
                    }
                    Z.b_2.i(composer3, K0.j_2.g, measurePolicy)
                    Z.b_2.i(composer3, K0.j_2.f, localMap)
                    val setCompositeKeyHash = K0.j_2.i
                    // The key hash is written only on insertion or when the remembered value
                    // differs from compoundKeyHash, which avoids repeating the update on every
                    // recomposition.
                    if (composer3.inserting || composer3.rememberedValue() != compositeKeyHash) {
                        LayoutHelpers.updateCompositeKeyHash(compositeKeyHash, composer3, compositeKeyHash, setCompositeKeyHash)
                    }
                    Z.b_2.i(composer3, K0.j_2.d, materializedModifier)

                    val fillModifier = androidx.compose.foundation.layout.d_2.c(Modifier, 1.0f)
                    val tabsState = onAction as TabsState
                    // The index is looked up from the TabsState's selected tab, so the strip
                    // reflects whatever the state currently selects.
                    val selectedIndex = SelectionIndex.find(tabsState.selectedTab, tabsState)
                    val coroutineScope = onBack as CoroutineScope
                    val changedScope = composer3.changedInstance(coroutineScope)
                    val pagerState = items as L.e_2
                    // A different coroutine scope, pager state or TabsState instance forces a new
                    // TabSelectHandler. If none of the three changed, the remembered handler is
                    // reused.
                    val changed = changedScope or composer3.changed(pagerState) or composer3.changedInstance(tabsState)
                    var onTabSelected = composer3.rememberedValue()
                    if (changed || onTabSelected === empty) {
                        onTabSelected = TabSelectHandler(coroutineScope, pagerState, tabsState, 6)
                        composer3.updateRememberedValue(onTabSelected)
                    }
                    val tabContent = h0.d_2.e(462400591, TabLabelContent(tabsState, 10), composer3)
                    // onSelect is cast to ArrayList, so the caller must store an ArrayList in that
                    // field; any other list type fails the cast.
                    TabStrip.tabStrip(
                        fillModifier,
                        onSelect as ArrayList<*>,
                        selectedIndex,
                        false,
                        onTabSelected as Function1<*, *>,
                        tabContent,
                        composer3,
                        196614,
                        8
                    )
                    composer3.p(true)
                } else {
                    composer3.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}

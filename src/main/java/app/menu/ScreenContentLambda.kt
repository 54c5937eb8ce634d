/*
 * Holds several unrelated content bodies in one Function3 type, chosen by kind, with slot0, state0
 * and label0 cast to a different meaning in each body. Kinds 0, 3, 4 and the fallback run their
 * work only when shouldExecute allows it and call skipToGroupEnd otherwise. Kinds 0, 4 and the
 * fallback first compute change bits for their first argument. Kind 1 renders with no skip check,
 * and kind 2 is not composable: it hands a channel failure to BufferedChannel. The secondary
 * constructors fix kinds 0 and 3 and place their arguments into the shared fields.
 */
package app.menu

import actions.ScreenActions
import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import animation.AnimatedVisibilityScope
import com.norrelor.android.resources.R
import app.collections.builder.ComposableLambda
import composehelpers.CompositeKeyHash
import device.DeviceInfo
import app.flow.forward.EventChannel
import graphics.ColorFactory
import graphics.ShapeDefaults
import app.ui3.UiHelpers
import imagecompose.ImageLoaderHost
import imagerequest.ImageRequestBuilder
import imagetransition.ImageLoaderOptions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance
import layout.Boxes
import layout.ColumnScope
import layout.InsetsSource
import layout.PaddingValues
import layout.Spacers
import app.miniplayer.MainState
import material.Dividers
import material.ShapeKey
import material.ShapeState
import material.ThemeKey
import material.ThemeState
import node.NodeSetters
import platform.PlatformLocals
import app.ui.util.PlaybackUiUtils
import premium.PremiumBannerState
import runtime.ComposeState
import runtime.Composer
import runtime.NodeUpdater
import screens.AutoplayIconCache
import strings.StringResources
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import ui.Alignments
import ui.BaseModifier
import ui.Modifier
import ui.ModifierMaterializer
import app.density.Density

/**
 * Content lambdas that share one class; [kind] selects which body [invoke] runs.
 */
class ScreenContentLambda(
    @JvmField val slot0: Any?,
    @JvmField val state0: Any?,
    @JvmField val label0: Any?,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds kind 0: innerContent becomes slot0, navigator becomes state0 and activeLabel becomes
     * label0. The ComposeState argument is accepted but not stored.
     */
    constructor(
        innerContent: ComposableLambda,
        navigator: DeviceInfo?,
        activeLabel: String?,
        _unused: ComposeState?
    ) : this(innerContent, navigator, activeLabel, 0)

    /**
     * Builds kind 3 with the arguments rotated. scrollBehavior goes to slot0 and is read as the
     * placeholder alpha. category goes to state0 and is passed to asyncImage as its second
     * argument. data goes to label0 and is used as the image data.
     */
    constructor(
        data: String?,
        scrollBehavior: Float?,
        category: String?
    ) : this(scrollBehavior, category, data, 3)

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        return when (kind) {
            0 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // With no caller state for the padding under mask 6, the composer decides between
                // 4 (changed) and 2 (unchanged). Example: flags 2 or 0x10 give 18, so the != 18
                // test is false.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(paddingValues)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Box filling the available size
                    val fillModifier = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = Boxes.measurePolicy(Alignments.topStart, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val modifier = ModifierMaterializer.materialize(composer, fillModifier)
                    val factory = NodeSetters.factory
                    // Opens the layout node group. On first composition a node is created from
                    // NodeSetters.factory; otherwise the existing node is reused. The group is
                    // closed by end(true) after the content.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy)
                    NodeUpdater.set(composer, NodeSetters.setCompositionLocalMap, localMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    // The composite key hash is written only while inserting or when the
                    // remembered value differs from it, so an unchanged hash is not rewritten on
                    // each recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        CompositeKeyHash.update(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    NodeUpdater.set(composer, NodeSetters.setModifier, modifier)
                    (slot0 as ComposableLambda).invoke(paddingValues, composer, changed and 0xe)
                    // Each branch opens a replace group with its own key and then closes it. This
                    // gives the composer distinct groups for the null and non-null DeviceInfo
                    // cases, and the same is done for the null and non-null route below.
                    if ((state0 as DeviceInfo?) == null) {
                        composer.startReplaceGroup(642688003)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(642688004)
                        val currentRoute = label0 as String?
                        val isHomeRoute: Boolean?
                        if (currentRoute == null) {
                            composer.startReplaceGroup(-1155605681)
                            composer.end(false)
                            isHomeRoute = null
                        } else {
                            composer.startReplaceGroup(655459058)
                            val isMainTab = PlaybackUiUtils.isMainTabRoute(currentRoute)
                            composer.end(false)
                            isHomeRoute = isMainTab
                        }
                        // the comparison result is not used
                        isHomeRoute == true
                        composer.end(false)
                    }
                    composer.startReplaceGroup(642822760)
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                p3 as Int
                // Kind 1 reads slot0 as the banner state, state0 as the button modifier and label0
                // as the click callback. The title resource depends on isPremium and takes
                // titleArgument as its only format argument.
                val profile = slot0 as PremiumBannerState
                val isPremium = profile.isPremium
                val premiumTitle = when (isPremium) {
                    true -> R.string.premium_explore_title_PremiumApp
                    false -> R.string.settings_button_goPremium
                }
                val desc = StringResources.format(premiumTitle, arrayOf<Any?>(profile.titleArgument), composer)
                val onClick = label0 as Function0<*>
                UiHelpers.actionButton(desc, state0 as Modifier, onClick, composer, 0, 4)
                Unit
            }
            2 -> {
                // Kind 2 passes BufferedChannel the slot0 value, the channel from state0, the
                // select instance from label0, the throwable, the second argument unchanged and
                // the coroutine context.
                val cause = p1 as Throwable
                val context = p3 as CoroutineContext
                val channel = state0 as BufferedChannel<*>
                val select = label0 as SelectInstance<*>
                BufferedChannel.a(slot0, channel, select, cause, p2, context)
            }
            3 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val shape = ShapeDefaults.shape
                    val defaultAlpha = 0.1f
                    // A null label0 means there is no image data, so only a placeholder box is
                    // drawn. With data, the same clipped placeholder styling at alpha 0.1 becomes
                    // the modifier handed to asyncImage.
                    val data = label0 as String?
                    if (data == null) {
                        composer.startReplaceGroup(554681610)
                        val clipped = UiHelpers.clipTo(
                            androidx.compose.foundation.layout.d_2.c,
                            (composer.consume(ShapeKey.local) as ShapeState).cardShape
                        )
                        val color = (composer.consume(ThemeKey.local) as ThemeState).placeholderColor
                        // Example: slot0 = 0.3f draws the placeholder color at alpha 0.3, while a
                        // null slot0 falls back to defaultAlpha 0.1.
                        val logoSize = slot0 as Float?
                        Boxes.box(
                            androidx.compose.foundation.a_2.b(
                                clipped,
                                ColorFactory.withAlpha(color, logoSize ?: defaultAlpha),
                                shape
                            ),
                            composer,
                            0
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(15601976)
                        val modifier = androidx.compose.foundation.a_2.b(
                            UiHelpers.clipTo(
                                androidx.compose.foundation.layout.d_2.c,
                                (composer.consume(ShapeKey.local) as ShapeState).cardShape
                            ),
                            ColorFactory.withAlpha((composer.consume(ThemeKey.local) as ThemeState).placeholderColor, 0.1f),
                            shape
                        )
                        // The request builder is created from the Android Context composition
                        // local. The data and a new ImageLoaderOptions transition factory are set
                        // on it before build.
                        val imageLoader = ImageRequestBuilder(composer.consume(AndroidCompositionLocals_androidKt.b) as Context)
                        imageLoader.data = data
                        imageLoader.transitionFactory = ImageLoaderOptions()
                        ImageLoaderHost.asyncImage(imageLoader.build(), state0 as String?, modifier, composer, 1572864)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Kind 4 reads the demo, car or TV, podcasts and mini player values from the
                    // MainState in slot0, and the orientation from the Configuration local. It
                    // passes them to AutoplayIconCache.render together with the actions in state0
                    // and the event channel in label0.
                    val chatConfig = slot0 as MainState
                    val isDemo = chatConfig.isDemo
                    val orientation = (composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration).orientation
                    val eventChannel = label0 as EventChannel
                    val isCarOrTvDevice = chatConfig.isCarOrTvDevice
                    // The flags shift the padding's change bits three places into the second
                    // parameter's position and add 0x1000. Example: changed = 4 gives (32 and
                    // 0x70) or 0x1000 = 0x1020.
                    AutoplayIconCache.render(
                        state0 as ScreenActions,
                        padding,
                        isDemo,
                        eventChannel,
                        chatConfig.miniPlayerState,
                        isCarOrTvDevice,
                        chatConfig.isPodcastsEnabled,
                        orientation,
                        composer,
                        ((changed shl 3) and 0x70) or 0x1000
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The fallback kind lays out slot0 content, a divider, state0 content and a
                    // bottom spacer, in that order. Both content lambdas receive the same scope
                    // flags.
                    val scopeFlags = changed and 0xe
                    (slot0 as ComposableLambda).invoke(scope, composer, scopeFlags)
                    val companion = BaseModifier.instance
                    val dimensKey = AdaptiveTheme.dimens
                    // The divider's modifier takes spacing and bottomSpacing from the theme
                    // dimens, with 0 for the other two padding values.
                    Dividers.horizontalDivider(
                        androidx.compose.foundation.layout.a_2.n(
                            companion,
                            0.0f,
                            (composer.consume(dimensKey) as DimensValues).spacing,
                            0.0f,
                            (composer.consume(dimensKey) as DimensValues).bottomSpacing,
                            5
                        ),
                        0.0f,
                        0L,
                        composer,
                        0,
                        6
                    )
                    (state0 as ComposableLambda).invoke(scope, composer, scopeFlags)
                    val bottomSpacing = (composer.consume(dimensKey) as DimensValues).bottomSpacing
                    val densityKey = PlatformLocals.density
                    composer.consume(densityKey) as Density
                    val bottomInset = (label0 as InsetsSource).insets().bottom
                    // The spacer's size value is the bottom inset from label0 converted to dp,
                    // plus bottomSpacing. Example: a bottom inset of 63 px at density 2.625 is 24
                    // dp, and with bottomSpacing 16 dp that gives 40 dp.
                    Spacers.spacer(
                        composer,
                        androidx.compose.foundation.layout.d_2.d(
                            companion,
                            (composer.consume(densityKey) as Density).toDp(bottomInset) + bottomSpacing
                        )
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}

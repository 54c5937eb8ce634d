/*
 * Supplies the bodies of several composable content lambdas through one class: the integer kind
 * chosen at construction picks a branch, and the capture and payload objects it was built with are
 * cast to whatever that branch needs. Branches 0, 2 and 7 and the default branch each render one
 * list entry by index. Branches 1, 5 and 6 resolve a view model and wire its state and remembered
 * callbacks into a screen, while branches 3, 4 and 8 draw scaffold or header content. Most
 * branches read remembered slots from the composer in a fixed order, so the order of those calls
 * within a branch must stay the same across recompositions.
 */
package app.dispatch2

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.auth.info.AuthInfoKt
import app.auth.state.ErrorState
import app.search.NavigationHandler
import app.browse.BrowseComponents
import app.catalog.ItemHolder
import category.CategoryScreenState
import category.CategoryViewModel
import app.common.HandlerReference
import app.content.CategoryItem
import app.content.ContentItem
import app.country.CountryListState
import app.density.ScreenMetrics
import app.details.ui.NavigateToPermalinkAction
import app.details.ui.CategoryActionLambda
import app.details.ui.DeferredActionRunner
import app.details.ui.EventHandlerReference
import app.details.ui.NavigationLambda
import app.details.ui.PermalinkActionLambda
import app.details.ui.ViewModelParametersLambda
import app.di.ArgumentsLambda
import app.di.PairArgumentsLambda
import login.LoginState
import app.navigation.ItemNavigationLambda
import app.premium.GoPremiumViewModel
import app.premium.PremiumExploreState
import app.premium.PremiumExploreItems
import app.radio.RadioScreenState
import app.radio.RadioViewModel
import app.search.NavigateWithArgLambda
import app.search.SectionsSearchQuery
import app.theme.Spacing
import app.theme2.AdaptiveTheme
import app.theme2.DimensValues
import app.ui.compose.MultiActionLambda
import app.ui.modifiers.ModifierFactoryLambda
import app.ui.placeholders.Placeholders
import app.ui.screens.ScreenComponents
import app.ui3.UiHelpers

/**
 * Composable content lambdas that share one class; [kind] selects which body runs.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    private val kind: Int,
    private val capture: Any?,
    private val payload: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Called with a receiver (the scope in branches 3 and 4), the per-call argument, the Composer
     * and the changed-flags Int; kind selects one branch, and a cast throws ClassCastException if
     * capture, payload or the arguments do not have the types that branch expects.
     */
    override fun invoke(receiver: Any?, arg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val index = arg as Int
                val composer = composerArg as Composer
                var value = changedArg as Int
                // The 0x30 bits say whether the index argument is already known to be changed;
                // when the caller left them clear, the composer compares the index itself and ORs
                // in 32 for changed or 16 for unchanged. Example: changedArg 0 with a new index
                // gives value 32.
                if (value and 0x30 == 0) {
                    value = value or if (composer.changed(index)) 32 else 16
                }
                // The body runs unless the masked value is exactly 144, that is 16 (index
                // unchanged) plus 128 with the low bit clear; with value 32 the mask gives 32, so
                // the item composes again. The low bit is passed as the second argument.
                if (composer.shouldExecute(value and 0x91 != 144, value and 1)) {
                    val host = capture as ItemHolder
                    // Indexes items twice with the same index, so an index outside the list throws
                    // IndexOutOfBoundsException; the caller's item count must match items.
                    val item = host.items[index]
                    val image = host.items[index].imageUrl
                    val name = item.name
                    // CategoryItem entries take the wide card size from the theme dimens; every
                    // other ContentItem uses the plain card width.
                    val wide = item is CategoryItem
                    val modifier: Modifier
                    if (wide) {
                        // Each side of the width choice opens its own replace group with a
                        // distinct key, so the composer can tell the two layouts apart when an
                        // item at this index changes kind.
                        composer.startReplaceGroup(443655677)
                        modifier = Modifier.width((composer.consume(AdaptiveTheme.dimens) as DimensValues).wideCardSize.width)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(443658804)
                        modifier = Modifier.width((composer.consume(AdaptiveTheme.dimens) as DimensValues).cardWidth)
                        composer.endReplaceGroup()
                    }
                    val weight: Float
                    if (wide) {
                        composer.startReplaceGroup(443664107)
                        val dimensKey = AdaptiveTheme.dimens
                        // Aspect ratio of the wide card, width over height; for example a wide
                        // card of 160 by 90 gives about 1.78, while plain cards use 1.0. A zero
                        // height would give an infinite float rather than an exception.
                        weight = (composer.consume(dimensKey) as DimensValues).wideCardSize.width /
                            (composer.consume(dimensKey) as DimensValues).wideCardSize.height
                        composer.endReplaceGroup()
                    } else {
                        // The empty group keeps the group structure parallel to the wide branch
                        // even though no theme value is read here.
                        composer.startReplaceGroup(1934169465)
                        composer.endReplaceGroup()
                        weight = 1.0f
                    }
                    val handler = payload as (ContentItem) -> Unit
                    // The click lambda is rebuilt only when the handler or the item instance
                    // changes; otherwise the remembered instance is reused and the child receives
                    // the same callback object.
                    val invalid = composer.changed(handler) or composer.changedInstance(item)
                    var navigate = composer.rememberedValue()
                    if (invalid || navigate === Composer.Empty) {
                        navigate = ItemClickLambda(handler, item)
                        composer.updateRememberedValue(navigate)
                    }
                    // Receives the width modifier, image URL, name, ratio and the remembered click
                    // callback.
                    android.support.v4.media.session.b_2.b(modifier, image, name, weight, 0, null, navigate as () -> Unit, composer, 0, 48)
                } else {
                    // When nothing relevant changed, the previous output for this slot is kept and
                    // none of the reads above happen.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val entry = arg as NavBackStackEntry
                val composer = composerArg as Composer
                var permalinkValue = composer.rememberedValue()
                val runner = payload as DeferredActionRunner
                // The permalink is remembered without keys, so it is read from the back-stack
                // arguments only the first time this position composes. Backticks become slashes,
                // so a`b turns into a/b; a missing argument makes checkNotNull throw
                // IllegalStateException.
                if (permalinkValue === Composer.Empty) {
                    permalinkValue = checkNotNull(entry.arguments?.getString("permalink")?.replace('`', '/'))
                    composer.updateRememberedValue(permalinkValue)
                }
                val permalink = permalinkValue as String
                var parameters = composer.rememberedValue()
                // The parameters factory is also created once with no key and captures the
                // permalink, so it keeps the first value for as long as this position stays
                // composed.
                if (parameters === Composer.Empty) {
                    parameters = ViewModelParametersLambda(permalink, 1)
                    composer.updateRememberedValue(parameters)
                }
                val parametersFactory = parameters as () -> Any?
                composer.startReplaceableGroup(667488325)
                // A null owner stops composition with IllegalStateException before any view model
                // is resolved.
                val owner = l2.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = qi.g_2.B(owner, composer)
                val scope = ai.b_2.b(composer)
                composer.startReplaceableGroup(-1614864554)
                // The resolver gets the RadioViewModel class, the owner's view model store, the
                // extras, the scope and the parameters factory, and its result is cast to
                // RadioViewModel. The two replaceable groups opened above close here in reverse
                // order.
                val resolved = c5.a_2.J(RadioViewModel::class, owner.viewModelStore, extras, scope, parametersFactory)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val model = resolved as RadioViewModel
                val modelState = androidx.compose.runtime.d_2.b(model.state, composer).value as RadioScreenState
                val modelChanged = composer.changedInstance(model)
                var eventHandler = composer.rememberedValue()
                // The handleEvent reference is keyed on the model instance, so a new view model
                // gets a new callback while the same model keeps the old one.
                if (modelChanged || eventHandler === Composer.Empty) {
                    eventHandler = EventHandlerReference(
                        1, model, RadioViewModel::class.java, "handleEvent",
                        "handleEvent(Lcom/norrelor/android/core/app/screen/radio/RadioScreenEvent;)Lkotlinx/coroutines/Job;",
                        8, 1,
                    )
                    composer.updateRememberedValue(eventHandler)
                }
                val select = eventHandler as (Any?) -> Unit
                // The three remembered callbacks that follow are each keyed on this controller
                // instance; remembered slots are matched by position, so adding, removing or
                // reordering remember calls here would hand stored values to the wrong cast.
                val navController = capture as NavHostController
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    back = NavigationLambda(navController, 2)
                    composer.updateRememberedValue(back)
                }
                val onBack = back as () -> Unit
                val navigateChanged = composer.changedInstance(navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === Composer.Empty) {
                    navigate = NavigateWithArgLambda(navController, 1)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                val secondChanged = composer.changedInstance(navController)
                var second = composer.rememberedValue()
                if (secondChanged || second === Composer.Empty) {
                    second = NavigationLambda(navController, 3)
                    composer.updateRememberedValue(second)
                }
                val onSecond = second as () -> Unit
                // The permalink action also depends on the runner, compared with changed rather
                // than by instance; the permalink is not a key, which matches its being remembered
                // only once above.
                val actionChanged = composer.changedInstance(navController) or composer.changed(runner)
                var action = composer.rememberedValue()
                if (actionChanged || action === Composer.Empty) {
                    action = PermalinkActionLambda(navController, runner, permalink, 1)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as () -> Unit
                // The secondary state is read straight from the model and passed next to the state
                // from the holder.
                ScreenComponents.radioScreen(modelState, select, model.secondaryState, onBack, onNavigate, onSecond, onAction, composer, 0)
            }
            2 -> {
                val index = arg as Int
                val composer = composerArg as Composer
                var value = changedArg as Int
                if (value and 0x30 == 0) {
                    value = value or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute(value and 0x91 != 144, value and 1)) {
                    // Picks the section by index, with the same bounds rule as branch 0.
                    val section = (capture as SectionsSearchQuery).sections[index]
                    val navigate = payload as (Any?, Any?) -> Unit
                    // The remembered callback binds the two-argument navigate payload to this
                    // section and is used below as a one-argument callback; it is rebuilt when
                    // either the handler or the section instance changes.
                    val source = composer.changed(navigate) or composer.changedInstance(section)
                    var navigateAction = composer.rememberedValue()
                    if (source || navigateAction === Composer.Empty) {
                        navigateAction = MultiActionLambda(5, navigate, section)
                        composer.updateRememberedValue(navigateAction)
                    }
                    // The section card receives 0.0f as its second argument and the bound
                    // callback.
                    UiHelpers.sectionCard(section, 0.0f, navigateAction as (Any?) -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val scope = receiver as G.v_2
                val padding = arg as PaddingValues
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Here the receiver scope uses the low bits: if the bits under mask 6 are clear,
                // the scope is compared and 4 (changed) or 2 (unchanged) is added. The padding
                // then uses the 0x30 bits as in the item branches. Example: changedArg 0 with both
                // unchanged gives 2 or 16, which is 18.
                var value = if (changed and 6 == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (changed and 0x30 == 0) {
                    value = value or if (composer.changed(padding)) 32 else 16
                }
                // Skips only when the mask gives 146, which is 2 plus 16 plus 128 with the low bit
                // clear: scope and padding both unchanged.
                if (composer.shouldExecute(value and 0x93 != 146, value and 1)) {
                    // The top inset is applied to the grid modifier, while the bottom inset is
                    // passed separately as content padding below.
                    val modifier = G.c_2.j(
                        scope.a(l0.a_2.a(Modifier, ModifierFactoryLambda(24)), l0.c_2.e)
                            .padding(top = padding.calculateTopPadding())
                    )
                    val spacing = G.k_2.g(Spacing.itemSpacing)
                    val contentPadding = PaddingValues(bottom = padding.calculateBottomPadding())
                    val info = capture as LoginState
                    val infoChanged = composer.changedInstance(info)
                    val close = payload as (Any?) -> Unit
                    val dismiss = infoChanged or composer.changed(close)
                    var action = composer.rememberedValue()
                    if (dismiss || action === Composer.Empty) {
                        // The grid's callback binds the captured LoginState to the close payload
                        // and is rebuilt when either instance changes.
                        action = MultiActionLambda(6, info, close)
                        composer.updateRememberedValue(action)
                    }
                    // Only the modifier, content padding, spacing and callback are set; the other
                    // positions get null or false.
                    BrowseComponents.itemGrid(modifier, null, contentPadding, spacing, null, null, false, null, action as (Any?) -> Unit, composer, 0, 490)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val scaffold = receiver as G.v_2
                val paddingValues = arg as PaddingValues
                val composer = composerArg as Composer
                val changed = changedArg as Int
                var value = if (changed and 6 == 0) {
                    (if (composer.changed(scaffold)) 4 else 2) or changed
                } else {
                    changed
                }
                // This test reads changedArg rather than value; the step above only adds bits
                // under mask 6, so both have the same 0x30 bits and the outcome is the same.
                if (changed and 0x30 == 0) {
                    value = value or if (composer.changed(paddingValues)) 32 else 16
                }
                if (composer.shouldExecute(value and 0x93 != 146, value and 1)) {
                    val state = capture as NavigationHandler
                    // An ErrorState shows the no-connection placeholder with its message, padded
                    // by the scaffold insets and filling the available size; any other handler
                    // state goes on to the auth content.
                    if (state is ErrorState) {
                        composer.startReplaceGroup(-1355560163)
                        Placeholders.noConnectionPlaceholder(
                            state.message,
                            Modifier.padding(paddingValues).fillMaxSize(),
                            null,
                            null,
                            composer,
                            0,
                            12,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(927534767)
                        // The screen metrics caseIndex picks the layout: 2 shows AuthInfoContent
                        // and every other value shows AuthActionButton, both given the same scope,
                        // insets, state and payload callback.
                        val useCompactMode = (composer.consume(AdaptiveTheme.screenMetrics) as ScreenMetrics).caseIndex
                        val touchMode = payload as () -> Unit
                        if (useCompactMode == 2) {
                            composer.startReplaceGroup(-1355549267)
                            // value and 0x7e passes the scope bits (mask 6) and padding bits
                            // (0x30) on to the child, so it can skip on its own when neither
                            // changed.
                            AuthInfoKt.AuthInfoContent(scaffold, paddingValues, state, touchMode, composer, value and 0x7e)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1355542660)
                            AuthInfoKt.AuthActionButton(scaffold, paddingValues, state, touchMode, composer, value and 0x7e)
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = composerArg as Composer
                val screen = capture as NavigateToPermalinkAction
                val screenChanged = composer.changedInstance(screen)
                var parameters = composer.rememberedValue()
                if (screenChanged || parameters === Composer.Empty) {
                    // Unlike the navigation-entry branches, this parameters factory is keyed on
                    // the captured action instance, so a new action yields a new factory.
                    parameters = ArgumentsLambda(screen, 11)
                    composer.updateRememberedValue(parameters)
                }
                val parametersFactory = parameters as () -> Any?
                composer.startReplaceableGroup(667488325)
                val owner = l2.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = qi.g_2.B(owner, composer)
                val scope = ai.b_2.b(composer)
                composer.startReplaceableGroup(-1614864554)
                // Same owner check, group nesting and lookup as the radio branch, resolved for
                // GoPremiumViewModel.
                val resolved = c5.a_2.J(GoPremiumViewModel::class, owner.viewModelStore, extras, scope, parametersFactory)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val model = resolved as GoPremiumViewModel
                val modelState = androidx.compose.runtime.d_2.b(model.state, composer).value as PremiumExploreState
                val modelChanged = composer.changedInstance(model)
                var eventHandler = composer.rememberedValue()
                if (modelChanged || eventHandler === Composer.Empty) {
                    // Bound to the model's eventHandler method and rebuilt only when the model
                    // instance changes.
                    eventHandler = HandlerReference(
                        1, model, GoPremiumViewModel::class.java, "eventHandler",
                        "eventHandler(Lcom/norrelor/android/core/settings/premium/GoPremiumEvent;)V",
                        0, 11,
                    )
                    composer.updateRememberedValue(eventHandler)
                }
                val stateAction = eventHandler as (Any?) -> Unit
                // Here the controller comes from payload, whereas the radio and category branches
                // take it from capture.
                val navController = payload as NavHostController
                val backChanged = composer.changedInstance(navController)
                var back = composer.rememberedValue()
                if (backChanged || back === Composer.Empty) {
                    back = NavigationLambda(navController, 28)
                    composer.updateRememberedValue(back)
                }
                val onBack = back as () -> Unit
                val navigateChanged = composer.changedInstance(navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === Composer.Empty) {
                    navigate = NavigateWithArgLambda(navController, 5)
                    composer.updateRememberedValue(navigate)
                }
                val onNavigate = navigate as (Any?) -> Unit
                val closeChanged = composer.changedInstance(navController)
                var close = composer.rememberedValue()
                if (closeChanged || close === Composer.Empty) {
                    close = NavigationLambda(navController, 29)
                    composer.updateRememberedValue(close)
                }
                // The back, navigate-with-argument and close callbacks are each keyed on the
                // controller, so they all refresh together when it changes.
                PremiumExploreItems.premiumExploreScreen(modelState, stateAction, onBack, onNavigate, close as () -> Unit, composer, 0)
            }
            6 -> {
                val entry = arg as NavBackStackEntry
                val composer = composerArg as Composer
                var permalinkValue = composer.rememberedValue()
                val runner = payload as DeferredActionRunner
                if (permalinkValue === Composer.Empty) {
                    // As in branch 1, the permalink is read once, backticks turned into slashes,
                    // and a missing value throws IllegalStateException.
                    permalinkValue = checkNotNull(entry.arguments?.getString("permalink")?.replace('`', '/'))
                    composer.updateRememberedValue(permalinkValue)
                }
                val permalink = permalinkValue as String
                var categoryNameValue = composer.rememberedValue()
                if (categoryNameValue === Composer.Empty) {
                    // The category name is read once in the same way and must be present; it is
                    // passed on without the backtick replacement.
                    val categoryName = checkNotNull(entry.arguments?.getString("categoryName"))
                    composer.updateRememberedValue(categoryName)
                    categoryNameValue = categoryName
                }
                val title = categoryNameValue as String
                var parameters = composer.rememberedValue()
                if (parameters === Composer.Empty) {
                    // The factory captures both strings and has no key, so it keeps the first pair
                    // for as long as this position stays composed.
                    parameters = PairArgumentsLambda(19, permalink, title)
                    composer.updateRememberedValue(parameters)
                }
                val parametersFactory = parameters as () -> Any?
                composer.startReplaceableGroup(667488325)
                val owner = l2.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras = qi.g_2.B(owner, composer)
                val scope = ai.b_2.b(composer)
                composer.startReplaceableGroup(-1614864554)
                val resolved = c5.a_2.J(CategoryViewModel::class, owner.viewModelStore, extras, scope, parametersFactory)
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val model = resolved as CategoryViewModel
                val stateHolder = androidx.compose.runtime.d_2.b(model.state, composer)
                val pagingItems = N3.h_2.a(model.items, composer)
                val modelState = stateHolder.value as CategoryScreenState
                val modelChanged = composer.changedInstance(model)
                var eventHandler = composer.rememberedValue()
                if (modelChanged || eventHandler === Composer.Empty) {
                    eventHandler = EventHandlerReference(
                        1, model, CategoryViewModel::class.java, "onEvent",
                        "onEvent(Lcom/norrelor/android/core/app/screen/category/CategoryScreenEvent;)Lkotlinx/coroutines/Job;",
                        8, 4,
                    )
                    composer.updateRememberedValue(eventHandler)
                }
                val onEvent = eventHandler as (Any?) -> Unit
                val navController = capture as NavHostController
                val navigateChanged = composer.changedInstance(navController)
                var navigate = composer.rememberedValue()
                if (navigateChanged || navigate === Composer.Empty) {
                    navigate = ItemNavigationLambda(navController, 0)
                    composer.updateRememberedValue(navigate)
                }
                val onItemClick = navigate as (Any?, Any?) -> Unit
                // The category action is keyed on instance identity for both controller and
                // runner, unlike the radio branch, which compares the runner with changed.
                val actionChanged = composer.changedInstance(navController) or composer.changedInstance(runner)
                var action = composer.rememberedValue()
                if (actionChanged || action === Composer.Empty) {
                    // The action captures the permalink and the category title together with the
                    // controller and runner.
                    action = CategoryActionLambda(navController, runner, permalink, title)
                    composer.updateRememberedValue(action)
                }
                ScreenComponents.categoryScreen(modelState, pagingItems, onEvent, onItemClick, action as () -> Unit, composer, 72)
            }
            7 -> {
                val index = arg as Int
                val composer = composerArg as Composer
                var value = changedArg as Int
                if (value and 0x30 == 0) {
                    value = value or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute(value and 0x91 != 144, value and 1)) {
                    // Entries come from an index lookup on the captured object and may be null; a
                    // null item gives null image and title, and because null is not a CategoryItem
                    // it gets the plain width and a ratio of 1.0.
                    val item = (capture as N3.c_2).a(index) as ContentItem?
                    val image = item?.imageUrl
                    val title = item?.name
                    val tab = item is CategoryItem
                    val modifier: Modifier
                    if (tab) {
                        composer.startReplaceGroup(-1124177724)
                        modifier = Modifier.width((composer.consume(AdaptiveTheme.dimens) as DimensValues).wideCardSize.width)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1124174469)
                        modifier = Modifier.width((composer.consume(AdaptiveTheme.dimens) as DimensValues).cardWidth)
                        composer.endReplaceGroup()
                    }
                    val weight: Float
                    if (tab) {
                        composer.startReplaceGroup(-1124168782)
                        val dimensKey = AdaptiveTheme.dimens
                        weight = (composer.consume(dimensKey) as DimensValues).wideCardSize.width /
                            (composer.consume(dimensKey) as DimensValues).wideCardSize.height
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(575994130)
                        composer.endReplaceGroup()
                        weight = 1.0f
                    }
                    // The click lambda is rebuilt when the item instance or the handler changes,
                    // and it receives a possibly null item.
                    val itemChanged = composer.changedInstance(item)
                    val handler = payload as (ContentItem?) -> Unit
                    val tapAction = itemChanged or composer.changed(handler)
                    var action = composer.rememberedValue()
                    if (tapAction || action === Composer.Empty) {
                        // Here the item is passed first and the handler second, the opposite order
                        // to the constructor call in branch 0.
                        action = ItemClickLambda(item, handler)
                        composer.updateRememberedValue(action)
                    }
                    android.support.v4.media.session.b_2.b(modifier, image, title, weight, 0, null, action as () -> Unit, composer, 0, 48)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val composer = composerArg as Composer
                val host = changedArg as Int
                // This branch has no index argument; it skips only when changedArg masked by 0x81
                // equals 128, i.e. the 128 flag set and the low bit clear.
                if (composer.shouldExecute(host and 0x81 != 128, host and 1)) {
                    // The background uses the n field of the value consumed from V.L_2.a, drawn as
                    // a rectangle; the padding from the payload dimens is chained after it, so the
                    // padding lies inside the painted background.
                    val backgroundModifier = Modifier.background((composer.consume(V.L_2.a) as V.J_2).n, RectangleShape)
                    val dimens = payload as DimensValues
                    val headerModifier = backgroundModifier.padding(
                        horizontal = dimens.horizontalPadding,
                        vertical = dimens.verticalPadding,
                    )
                    // The captured View is handed to viewHeader together with the padded modifier.
                    BrowseComponents.viewHeader(capture as View, headerModifier, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val index = arg as Int
                val composer = composerArg as Composer
                var value = changedArg as Int
                if (value and 0x30 == 0) {
                    value = value or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute(value and 0x91 != 144, value and 1)) {
                    // Default branch for every kind not matched above, including values above 8
                    // and negative ones: it renders one country row from the captured list,
                    // throwing IndexOutOfBoundsException for an index outside countries.
                    val country = (capture as CountryListState).countries[index]
                    val close = payload as (Any?) -> Unit
                    val dismiss = composer.changed(close) or composer.changedInstance(country)
                    var action = composer.rememberedValue()
                    if (dismiss || action === Composer.Empty) {
                        // The row callback binds the close payload to this country and is rebuilt
                        // when either changes.
                        action = MultiActionLambda(23, close, country)
                        composer.updateRememberedValue(action)
                    }
                    // Shifting value left by 3 moves the index change bits from 0x70 to 0x380,
                    // which lines them up with index as countryItem's third parameter; for example
                    // value 32 becomes 256, which stays inside 0x380.
                    BrowseComponents.countryItem(null, country, index, action as (Any?) -> Unit, composer, (value shl 3) and 0x380)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch ends here; the function type returns Any?, and Unit is the result in all
        // cases.
        return Unit
    }
}

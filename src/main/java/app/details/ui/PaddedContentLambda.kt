/*
 * Renders the details view for the selected item inside the scaffold's inner padding, and shows
 * nothing when no item is selected. The UI state, the section map, the sheet state and the handler
 * inputs are captured at construction. The selected item is read from safeGet on every run, so the
 * value in that holder decides whether any content appears.
 */
package app.details.ui

import details.DetailsItem
import details.DetailsSection
import detailsstate.DetailsUiState
import detailsstate.LoadedState
import detailsview.DetailsViews
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import layout.InsetsHolders
import layout.PaddingValues
import layout.WindowInsetsHolder
import material.SheetState
import runtime.Composer
import runtime.MutableValue
import runtime.Remembered

/** Details content placed inside the scaffold's inner padding. */
class PaddedContentLambda(
    @JvmField val safeGet: MutableValue,
    @JvmField val content2: DetailsUiState,
    @JvmField val colors: Map<String, *>,
    @JvmField val actionList: SheetState,
    @JvmField val animWrapper: MutableValue,
    @JvmField val callback: Function1<*, *>,
    @JvmField val context: CoroutineScope,
    @JvmField val pageKey: MutableValue
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val innerPadding = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int
        Intrinsics.checkNotNullParameter(innerPadding, "innerPadding")
        // The mask 0x11 keeps bits 0 and 4. When changed is 16, the second argument is false and
        // shouldExecute may skip the body.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val value = safeGet.value as DetailsItem?
            if (value == null) {
                composer.startReplaceGroup(236273828)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(236273829)
                val uiState = content2
                // Only a LoadedState can report refreshing; every other UI state is shown as not
                // refreshing.
                val loaded: LoadedState? = if (uiState is LoadedState) uiState else null
                val refreshing = loaded != null && loaded.isRefreshing
                val id = value.id
                // The section is looked up in colors by the item's id, and it is null when no
                // entry matches.
                val section = colors[id] as DetailsSection?
                val holders = WindowInsetsHolder.holders
                val insetsHolder = InsetsHolders.current(composer)
                val onEvent = callback
                // The select handler is rebuilt when onEvent, the sheet state or the coroutine
                // scope changes. pageKey and animWrapper are captured but not compared.
                val eventChanged = composer.changed(onEvent)
                val sheetState = actionList
                val sheetChanged = eventChanged or composer.changed(sheetState)
                val scope = context
                val anyChanged = sheetChanged or composer.changedInstance(scope)
                var remembered = composer.rememberedValue()
                val selected = animWrapper
                if (anyChanged || remembered === Remembered.EMPTY) {
                    val handler = DetailsSelectLambda(pageKey, onEvent, sheetState, scope, selected, 0)
                    composer.updateRememberedValue(handler)
                    remembered = handler
                }
                val onItemSelected = remembered as Function1<*, *>
                DetailsViews.show(
                    refreshing, value, null, section, insetsHolder.contentInsets, sheetState, selected,
                    onItemSelected, composer, 1573248
                )
                // Both the empty branch and the content branch open and close one replace group.
                composer.endGroup(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

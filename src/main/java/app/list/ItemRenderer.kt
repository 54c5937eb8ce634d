/*
 * Draws one clickable row of a lazy list. It looks up the entry at the given index, adds theme
 * spacing above it and horizontal padding around it, and adds bottom spacing only when the index
 * matches the value derived from the selected entries. The composer caches the row's click handler
 * and rebuilds it only when the actions or the entry change.
 */
package app.list

import actions.ItemActions
import app.theme2.DimensValues
import app.theme2.Theme
import kotlin.jvm.internal.Lambda
import lazy.LazyItemScope
import model.ClickableEntry
import runtime.Composer
import runtime.Slots
import strings.StringResources
import ui.ModifierCompanion

public class ItemRenderer(
  @JvmField val entries: List<*>,
  @JvmField val selectedEntries: List<*>,
  @JvmField val actions: ItemActions,
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
  override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    var dirty: Int
    // If the caller has not resolved the scope's change state, bit 4 marks it as changed and bit 2
    // as unchanged. The index gets bit 32 or bit 16 in the same way below.
    if ((changed and 6) == 0) {
      dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
    } else {
      dirty = changed
    }
    if ((changed and 0x30) == 0) {
      dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
    }
    // Drawing is skipped only when dirty masked with 0x93 equals 146, that is bits 2, 16 and 128
    // set and bit 1 clear.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
      val entry = entries[index] as ClickableEntry
      composer.startReplaceGroup(2005537352)
      val modifier = ModifierCompanion.instance
      val localDimens = Theme.localDimens
      val top = (composer.consume(localDimens) as DimensValues).spacing
      // Only the last item gets bottom spacing.
      val bottom: Float
      if (index == com.bumptech.glide.c_2.E(selectedEntries)) {
        composer.startReplaceGroup(2004364211)
        bottom = (composer.consume(localDimens) as DimensValues).spacing
        composer.endGroup(false)
      } else {
        composer.startReplaceGroup(2004364810)
        composer.endGroup(false)
        bottom = 0.0f
      }
      val itemModifier = androidx.compose.foundation.layout.a_2.m(
        androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, top, 0.0f, bottom, 5),
        (composer.consume(localDimens) as DimensValues).horizontalPadding, 0.0f, 2
      )
      val title = entry.title
      val itemActions = actions
      val invalid = composer.changed(itemActions) or composer.changedInstance(entry)
      var onClick = composer.rememberedValue()
      // A new ItemClickHandler is stored only when an input changed or nothing was remembered yet,
      // so recompositions reuse one instance.
      if (invalid || onClick === Slots.empty) {
        onClick = ItemClickHandler(itemActions, 0, entry)
        composer.updateRememberedValue(onClick)
      }
      @Suppress("UNCHECKED_CAST")
      val clickHandler = onClick as () -> Unit
      val detail = entry.detail
      StringResources.textRow(itemModifier, title, entry.subtitle, detail, clickHandler, composer, 0, 0)
      composer.endGroup(false)
    } else {
      composer.skipToGroupEnd()
    }
  }
}

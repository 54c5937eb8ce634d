/*
 * Serves three roles chosen by variant. Variants 0 and 1 draw one lazy list row from the primary
 * list, and any other variant sends an autofill request. Variant 0 reads a TextEntry and shows a
 * text row that cannot be clicked. Variant 1 reads a DetailEntry and shows a detail row that
 * includes the extra field. Both row variants use theme spacing above and horizontal padding, add
 * bottom spacing only for the index matched against the secondary list, and skip work by the same
 * change-bit rules. What primary and secondary hold therefore depends on the variant.
 */
package app.list

import android.view.autofill.AutofillManager
import app.theme2.DimensValues
import app.theme2.Theme
import autofill.AutofillHandler
import kotlin.jvm.internal.Lambda
import lazy.LazyItemScope
import model.DetailEntry
import model.TextEntry
import nodes.AutofillNode
import rows.DetailRows
import runtime.Composer
import strings.StringResources
import ui.ModifierCompanion

public class ListItemRenderer(
  @JvmField val variant: Int,
  @JvmField val primary: Any?,
  @JvmField val secondary: Any?,
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {
  override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
    when (variant) {
      0 -> {
        val itemScope = first as LazyItemScope
        // The arguments arrive untyped. The index and the change flags are read through Number, so
        // any boxed numeric type works, and a wrong type throws ClassCastException.
        val index = (second as Number).toInt()
        val composer = third as Composer
        val changed = (fourth as Number).toInt()
        var dirty: Int
        if ((changed and 6) == 0) {
          dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
          dirty = changed
        }
        if ((changed and 0x30) == 0) {
          dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        // As in the other row renderers, drawing is skipped only when dirty masked with 0x93
        // equals 146: the scope and index are known unchanged (bits 2 and 16), bit 128 is set and
        // bit 1 is clear.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
          val entry = (primary as List<*>)[index] as TextEntry
          composer.startReplaceGroup(-1207365049)
          val modifier = ModifierCompanion.instance
          val localDimens = Theme.localDimens
          val top = (composer.consume(localDimens) as DimensValues).spacing
          // Only the last item gets bottom spacing.
          val bottom: Float
          if (index == com.bumptech.glide.c_2.E(secondary as List<*>)) {
            composer.startReplaceGroup(-316035054)
            bottom = (composer.consume(localDimens) as DimensValues).spacing
            composer.endGroup(false)
          } else {
            composer.startReplaceGroup(-316034455)
            composer.endGroup(false)
            bottom = 0.0f
          }
          val itemModifier = androidx.compose.foundation.layout.a_2.m(
            androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, top, 0.0f, bottom, 5),
            (composer.consume(localDimens) as DimensValues).horizontalPadding, 0.0f, 2
          )
          val title = entry.title
          val detail = entry.detail
          // No click handler is passed, so this row only displays its text.
          StringResources.textRow(itemModifier, title, entry.subtitle, detail, null, composer, 0, 16)
          composer.endGroup(false)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      1 -> {
        val itemScope = first as LazyItemScope
        val index = (second as Number).toInt()
        val composer = third as Composer
        val changed = (fourth as Number).toInt()
        var dirty: Int
        if ((changed and 6) == 0) {
          dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
          dirty = changed
        }
        if ((changed and 0x30) == 0) {
          dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
          val entry = (primary as List<*>)[index] as DetailEntry
          composer.startReplaceGroup(-1718027315)
          val modifier = ModifierCompanion.instance
          val localDimens = Theme.localDimens
          val top = (composer.consume(localDimens) as DimensValues).spacing
          // Only the last item gets bottom spacing.
          val bottom: Float
          if (index == com.bumptech.glide.c_2.E(secondary as List<*>)) {
            composer.startReplaceGroup(-2133623227)
            bottom = (composer.consume(localDimens) as DimensValues).spacing
            composer.endGroup(false)
          } else {
            composer.startReplaceGroup(-2133622628)
            composer.endGroup(false)
            bottom = 0.0f
          }
          // The detail row gets the same spacing modifier, built inline, and also receives the
          // entry's extra value.
          DetailRows.detailRow(
            androidx.compose.foundation.layout.a_2.m(
              androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, top, 0.0f, bottom, 5),
              (composer.consume(localDimens) as DimensValues).horizontalPadding, 0.0f, 2
            ),
            entry.title, entry.subtitle, entry.detail, entry.extra, composer, 0
          )
          composer.endGroup(false)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      else -> {
        // In this variant the four arguments are the node's left, top, right and bottom edges as
        // integers. For example, 0, 100, 200, 148 describe a box 200 wide and 48 tall.
        val left = (first as Number).toInt()
        val top = (second as Number).toInt()
        val right = (third as Number).toInt()
        val bottom = (fourth as Number).toInt()
        val handler = primary as AutofillHandler
        // The handler's shared bounds rectangle is overwritten in place. The Android
        // AutofillManager is then asked to autofill the view with the node's id as the virtual id
        // and those bounds.
        handler.bounds.set(left, top, right, bottom)
        val id = (secondary as AutofillNode).id
        (handler.platform.manager as AutofillManager).requestAutofill(handler.view, id, handler.bounds)
        return Unit
      }
    }
  }
}

/*
 * Renders one info message inside a lazy list item, choosing one of three string resources by
 * variant (0, 1 or any other value) and flagging whether the item list is null. Each branch skips
 * to the group end when the composer reports no work, that is when changed has bit 16 set and bit
 * 1 clear.
 */
package app.list

import lazy.LazyItemScope
import messages.InfoMessages
import runtime.Composer
import strings.StringResources

public class ButtonLabelItem(
  @JvmField val items: List<*>?,
  @JvmField val variant: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
  override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
    when (variant) {
      0 -> {
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          InfoMessages.infoMessage(null, StringResources.stringResource(2131886820, composer), items == null, composer, 0, 1)
        } else {
          composer.skipToGroupEnd()
        }
      }
      1 -> {
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          InfoMessages.infoMessage(null, StringResources.stringResource(2131886821, composer), items == null, composer, 0, 1)
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          InfoMessages.infoMessage(null, StringResources.stringResource(2131886822, composer), items == null, composer, 0, 1)
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}

package app.list

import kotlin.jvm.internal.Lambda

/**
 * All variants behave the same. The lookup throws IndexOutOfBoundsException for an index outside
 * items.
 */
public class ItemIndexCheck(
  @JvmField val items: List<*>,
  @JvmField val variant: Int,
) : Lambda<Any?>(1), (Int) -> Any? {
  // Looks the item up so an invalid index fails, then reports no content type.
  override fun invoke(index: Int): Any? {
    when (variant) {
      0 -> {
        items[index]
        return null
      }
      1 -> {
        items[index]
        return null
      }
      2 -> {
        items[index]
        return null
      }
      else -> {
        items[index]
        return null
      }
    }
  }
}

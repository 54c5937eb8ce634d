/*
 * Holds a semaphore with the given permits plus an owner; all instances are equal and share one
 * hash code.
 */
package app.coroutines.permit

import kotlinx.coroutines.sync.Semaphore

class PermitSlot(
  permits: Int,
  val owner: PermitPolicy,
) {
  val semaphore = Semaphore(permits)

  override fun equals(other: Any?): Boolean = other is PermitSlot
  override fun hashCode(): Int = PermitSlot::class.java.hashCode()
}

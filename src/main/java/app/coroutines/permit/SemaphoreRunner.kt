package app.coroutines.permit

import actions.RunnerAction
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import request.RequestSpec

class SemaphoreRunner(
  val parent: SourceBase,
  val request: RequestSpec,
  val semaphore: Semaphore,
  val sink: PermitPolicy,
) {
  /** Runs the blocking work interruptibly while holding a permit of [semaphore]. */
  suspend fun execute(): RunResult = semaphore.withPermit {
    // Cancelling the coroutine interrupts the blocking thread; the permit is released whether the
    // block returns or throws.
    runInterruptible(block = RunnerAction(this, 5)) as RunResult
  }
}

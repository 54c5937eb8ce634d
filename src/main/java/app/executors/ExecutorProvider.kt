/*
 * Turns an integer kind into a coroutine dispatcher. The kind picks one of four qualifier classes,
 * and the executor that `container.e` returns for that qualifier and `Executor` is wrapped with
 * `asCoroutineDispatcher`.
 */
package app.executors

import H2.l_2
import T7.f_2
import T7.t_2
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorProvider(@JvmField val kind: Int) : f_2 {

  // Looks up the executor qualified by the annotation for this kind and wraps it as a dispatcher
  override fun g(container: l_2): Any =
      when (kind) {
        0 -> container.e(t_2(S7.a_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        1 -> container.e(t_2(S7.c_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        2 -> container.e(t_2(S7.b_2::class.java, Executor::class.java)).asCoroutineDispatcher()
        else -> container.e(t_2(S7.d_2::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

  /**
   * There are four shared instances, one per kind. Kind 3 falls to the else branch, as would any
   * value outside 0 to 2.
   */
  companion object {
    @JvmField val EXECUTOR_ZERO = ExecutorProvider(0)
    @JvmField val EXECUTOR_ONE = ExecutorProvider(1)
    @JvmField val EXECUTOR_TWO = ExecutorProvider(2)
    @JvmField val EXECUTOR_THREE = ExecutorProvider(3)
  }
}

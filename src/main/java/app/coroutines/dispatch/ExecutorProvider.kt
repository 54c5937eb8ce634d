package app.coroutines.dispatch

import components.ComponentFactory
import components.QualifiedKey
import container.DependencyContainer
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import qualifiers.BackgroundQualifier
import qualifiers.CpuQualifier
import qualifiers.IoQualifier
import qualifiers.MainQualifier

/**
 * Creates a coroutine dispatcher from the [Executor] registered under the qualifier selected by [kind].
 */
public class ExecutorProvider(
  private val kind: Int,
) : ComponentFactory {

  /**
   * Kind 0 selects the IO executor, 1 CPU and 2 background; every other value, including 3, falls
   * through to the main executor. Each call wraps the executor in a new dispatcher.
   */
  override fun provide(l: DependencyContainer): Any = when (kind) {
    0 -> {
      l.get(QualifiedKey(IoQualifier::class.java, Executor::class.java))
        .asCoroutineDispatcher()
    }
    1 -> {
      l.get(QualifiedKey(CpuQualifier::class.java, Executor::class.java))
        .asCoroutineDispatcher()
    }
    2 -> {
      l.get(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java))
        .asCoroutineDispatcher()
    }
    else -> {
      l.get(QualifiedKey(MainQualifier::class.java, Executor::class.java))
        .asCoroutineDispatcher()
    }
  }

  /**
   * Shared factories for kinds 0 to 3, one per branch of provide.
   */
  public companion object {

    /**
     * Dispatcher over the [Executor] qualified by [IoQualifier].
     */
    @JvmField
    public val ioDispatcher: ExecutorProvider = ExecutorProvider(0)

    /**
     * Dispatcher over the [Executor] qualified by [CpuQualifier].
     */
    @JvmField
    public val cpuDispatcher: ExecutorProvider = ExecutorProvider(1)

    /**
     * Dispatcher over the [Executor] qualified by [BackgroundQualifier].
     */
    @JvmField
    public val backgroundDispatcher: ExecutorProvider = ExecutorProvider(2)

    /**
     * Dispatcher over the [Executor] qualified by [MainQualifier].
     */
    @JvmField
    public val mainDispatcher: ExecutorProvider = ExecutorProvider(3)
  }
}

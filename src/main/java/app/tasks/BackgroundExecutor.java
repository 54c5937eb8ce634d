/*
 * Creates one shared thread pool when the class loads, sized from ExecutorDefaults, and exposes it
 * together with the task runner taken from ExecutorDefaults.instance.
 */
package app.tasks;

import executors.ExecutorDefaults;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import scheduling.TaskRunner;

public final class BackgroundExecutor {
    public static final BackgroundExecutor shared = new BackgroundExecutor();
    public final ThreadPoolExecutor executor;
    public final TaskRunner taskRunner;

    public BackgroundExecutor() {
        ExecutorDefaults defaults = ExecutorDefaults.instance;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        int corePoolSize = ExecutorDefaults.corePoolSize;
        int maxPoolSize = ExecutorDefaults.maxPoolSize;
        // With an unbounded LinkedBlockingQueue the pool never grows past corePoolSize, because
        // ThreadPoolExecutor adds threads beyond the core only when the queue refuses a task.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, timeUnit, linkedBlockingQueue);
        // Idle threads, core ones included, end after one second, so an unused pool can drop to
        // zero threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executor = threadPoolExecutor;
        this.taskRunner = defaults.taskRunner;
    }
}

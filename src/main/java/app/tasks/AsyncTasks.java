/*
 * Runs a Callable on the shared background pool and returns the PlayerEventQueue held by a new
 * CallableTask; if the pool rejects the work, the exception is set on that task instead of being
 * thrown to the caller.
 */
package app.tasks;

import app.dispatch3.DispatchRunnable;

import completion.CallableTask;

import events.PlayerEventQueue;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class AsyncTasks {
    public static PlayerEventQueue submit(Callable callable) {
        ThreadPoolExecutor executor = BackgroundExecutor.shared.executor;
        CallableTask callableTask = new CallableTask(24);
        try {
            executor.execute(new DispatchRunnable(15, callableTask, callable));
        } catch (Exception e) {
            callableTask.setException(e);
        }
        return (PlayerEventQueue) callableTask.task;
    }
}

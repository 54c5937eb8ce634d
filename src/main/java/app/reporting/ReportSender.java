/*
 * Sends crash reports through a DataTransport-style transport and tracks a load level based on a
 * bounded work queue. The constructor derives a queue capacity and a time interval from
 * RateLimitSettings and builds a single-thread executor that shares that queue, so a queue size
 * equal to capacity counts as full in currentLevel. sendReport stamps each send with whether the
 * sender was created under 2000 ms earlier.
 */
package app.reporting;

import app.transport.AnchorHolder;

import app.events.Priority;
import app.events.PrioritizedEvent;

import app.time.Clock2;

import app.callbacks.SendCallback;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.settings.RateLimitSettings;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.reports.PendingReport;

public final class ReportSender {
    public final ThreadPoolExecutor executor;
    public final AnchorHolder transport;
    public final Clock2 clock;
    public final long createdAtMs;
    public final ArrayBlockingQueue<Runnable> queue;
    public int level;
    /**
     * Capacity as read from settings; the int capacity field below is this value truncated, e.g.
     * 10.7 gives 10.
     */
    public final double capacityValue;
    public final double decayRate;
    /**
     * Interval in milliseconds; it must be positive, because currentLevel divides by it.
     */
    public final long intervalMs;
    public final int capacity;
    /**
     * Zero means not yet started; currentLevel replaces it with the current time on its first
     * call.
     */
    public long lastUpdateMs;

    
    public ReportSender(final AnchorHolder transport, final RateLimitSettings rateLimitSettings, final Clock2 clock) {
        final double rate = rateLimitSettings.capacity;
        final long interval = rateLimitSettings.intervalSeconds * 1000L;
        this.capacityValue = rate;
        this.decayRate = rateLimitSettings.decayRate;
        this.intervalMs = interval;
        this.transport = transport;
        this.clock = clock;
        this.createdAtMs = SystemClock.elapsedRealtime();
        // ArrayBlockingQueue rejects a capacity below 1 with IllegalArgumentException, so settings
        // must give at least 1.
        this.capacity = (int)this.capacityValue;
        this.queue = new ArrayBlockingQueue<>(this.capacity);
        // One core and one maximum thread, both backed by the shared queue.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.level = 0;
        this.lastUpdateMs = 0L;
    }
    
    // Raises the level while the queue is full and lowers it otherwise, one step per elapsed interval.
    public final int currentLevel() {
        // Starting the clock on the first call makes that call see zero elapsed steps.
        if (this.lastUpdateMs == 0L) {
            this.lastUpdateMs = System.currentTimeMillis();
        }
        // Example: with intervalMs 1000 and 5400 ms since the last update this gives 5 steps; the
        // remainder is kept because lastUpdateMs moves only when the level changes.
        final int elapsedSteps = (int)((System.currentTimeMillis() - this.lastUpdateMs) / this.intervalMs);
        int newLevel;
        if (this.queue.size() == this.capacity) {
            // With level 3 and 5 steps while full, the level becomes min(100, 8) = 8; when not
            // full it becomes max(0, -2) = 0.
            newLevel = Math.min(100, this.level + elapsedSteps);
        }
        else {
            newLevel = Math.max(0, this.level - elapsedSteps);
        }
        if (this.level != newLevel) {
            this.level = newLevel;
            this.lastUpdateMs = System.currentTimeMillis();
        }
        return newLevel;
    }
    
    public final void sendReport(final PendingReport report, final TaskCompletionSource taskCompletionSource) {
        final String message = "Sending report through Google DataTransport: " + report.identifier;
        // Level 3 is Log.DEBUG, so the message is logged only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, (Throwable)null);
        }
        // Compares the boot-relative clock with the value captured in the constructor, giving true
        // for about the first two seconds of this sender's life.
        final boolean startedRecently = SystemClock.elapsedRealtime() - this.createdAtMs < 2000L;
        this.transport.send(new PrioritizedEvent(report.payload, Priority.HIGHEST), new SendCallback(startedRecently, this, taskCompletionSource, report));
    }
}

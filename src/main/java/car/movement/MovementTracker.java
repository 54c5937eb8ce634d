/*
 * Exposes vehicle movement as a state flow that starts false and is updated by the monitor's
 * callback. The vehicle monitor is used when it can be built; any Throwable from building it, a
 * missing Car class included, swaps in a no-op monitor. The constructor does not call start(), so
 * the flow stays false until monitor.start() runs.
 */
package car.movement;

import android.content.Context;

import core.NoOpMovementMonitor;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.AppLog;
import config.AppConfig;

/**
 * Wrapper that coordinates movement monitoring with observable state.
 */
public final class MovementTracker {
    public final MutableStateFlow<Boolean> movingState = StateFlowKt.MutableStateFlow(false);
    public final MovementMonitor monitor;

    public MovementTracker(Context context, AppConfig config) {
        Function1<Boolean, Unit> callback = moving -> {
            movingState.setValue(moving);
            return Unit.INSTANCE;
        };

        MovementMonitor monitorImpl;
        try {
            monitorImpl = new VehicleMovementMonitor(context, config, callback);
        } catch (Throwable t) {
            AppLog.logger.info("Android Car API not available, using no-op implementation: " + t.getMessage());
            monitorImpl = new NoOpMovementMonitor();
        }
        this.monitor = monitorImpl;
    }

    public final boolean isMoving() {
        return movingState.getValue();
    }
}

/*
 * Turns Car API UX restriction changes into a moving flag passed to the callback. start() opens a
 * Car connection only on automotive configs. The lifecycle listener then calls handleCarLifecycle,
 * which on ready fetches the restrictions manager, registers the UX listener and pushes the
 * current restrictions, and on disconnect unregisters it. Each change goes through
 * applyRestrictions, which reports true only for the fully restricted pattern. stop() unregisters,
 * disconnects and nulls both fields.
 */
package car.movement;

import android.car.Car;
import android.car.CarNotConnectedException;
import android.car.drivingstate.CarUxRestrictions;
import android.car.drivingstate.CarUxRestrictionsManager;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.AppLog;
import config.AppConfig;

/**
 * Movement monitor for car devices.
 * Uses Car API UX restrictions to determine vehicle state.
 */
public final class VehicleMovementMonitor implements MovementMonitor {

    public final Context context;
    public final AppConfig config;
    public final Function1<Boolean, Unit> movementCallback;

    /**
     * Set by start() and nulled by stop(); stays null on non-automotive configs or when createCar
     * throws.
     */
    public Car car;
    /**
     * Set on each ready callback and nulled on disconnect or stop(); also null if the service
     * returns no CarUxRestrictionsManager.
     */
    public CarUxRestrictionsManager restrictionsManager;

    /**
     * Both listeners hold this monitor and call back into the static methods below.
     */
    public final CarUxListener uxListener = new CarUxListener(this);
    public final CarLifecycleListener lifecycleListener = new CarLifecycleListener(this);

    public VehicleMovementMonitor(Context context, AppConfig config, Function1<Boolean, Unit> movementCallback) {
        this.context = context;
        this.config = config;
        this.movementCallback = movementCallback;
    }

    @Override
    public final void start() {
        // On non-automotive configs no Car connection is made, so stop() finds nothing to
        // release.
        if (!config.isAutomotiveDevice()) {
            AppLog.logger.info("Not a car device, skipping vehicle movement monitoring");
            return;
        }

        try {
            // Setup continues in handleCarLifecycle, reached through lifecycleListener.
            car = Car.createCar(context, null, Car.CAR_WAIT_TIMEOUT_WAIT_FOREVER, lifecycleListener);
            AppLog.logger.info("Car service connection initiated");
        } catch (Exception e) {
            // Failure is only logged; car is left unassigned and no movement updates will arrive.
            AppLog.logger.error(e, "Failed to connect to car service");
        }
    }

    @Override
    public final void stop() {
        // The listener is removed while the car connection is still open, before the disconnect.
        if (restrictionsManager != null) {
            restrictionsManager.unregisterListener();
        }
        if (car != null) {
            car.disconnect();
        }
        restrictionsManager = null;
        car = null;
        AppLog.logger.info("Vehicle movement monitoring stopped");
    }

    public static void handleCarLifecycle(VehicleMovementMonitor monitor, Car car, boolean ready) {
        if (ready) {
            try {
                Object carManager = car.getCarManager(Car.CAR_UX_RESTRICTION_SERVICE);
                // Any other result, or null, leaves the field null, so no listener is registered,
                // though the connected line below still logs.
                monitor.restrictionsManager = carManager instanceof CarUxRestrictionsManager
                        ? (CarUxRestrictionsManager) carManager
                        : null;
                if (monitor.restrictionsManager != null) {
                    monitor.restrictionsManager.registerListener(monitor.uxListener);
                    // Current restrictions are applied at once, so the flag reflects the state
                    // before any change event arrives.
                    CarUxRestrictions current = monitor.restrictionsManager.getCurrentCarUxRestrictions();
                    if (current != null) {
                        monitor.uxListener.onUxRestrictionsChanged(current);
                    }
                }
                AppLog.logger.info("Car UX restrictions manager connected and listener registered");
            } catch (CarNotConnectedException e) {
                AppLog.logger.error(e, "Car not connected when trying to get UX restrictions manager");
            } catch (Exception e) {
                AppLog.logger.error(e, "Error setting up car UX restrictions manager");
            }
        } else {
            // Service lost: the manager is unregistered and dropped, but car is kept.
            if (monitor.restrictionsManager != null) {
                monitor.restrictionsManager.unregisterListener();
            }
            monitor.restrictionsManager = null;
            AppLog.logger.info("Car UX restrictions manager disconnected");
        }
    }

    public static void applyRestrictions(VehicleMovementMonitor monitor, CarUxRestrictions restrictions) {
        AppLog.logger.info("UX restrictions changed - requiresDistractionOptimization: " +
                           restrictions.isRequiresDistractionOptimization());
        AppLog.logger.info("Active restrictions: " + restrictions.getActiveRestrictions());

        boolean isMoving;
        // When no distraction optimization is required, the vehicle counts as parked whatever bits
        // are active.
        if (!restrictions.isRequiresDistractionOptimization()) {
            AppLog.logger.info("Vehicle state: PARKED (no restrictions)");
            isMoving = false;
        } else {
            int active = restrictions.getActiveRestrictions();
            // Only all of the low nine bits set counts as fully restricted.
            boolean isFullyRestricted = (active & CarUxRestrictions.UX_RESTRICTIONS_FULLY_RESTRICTED) == CarUxRestrictions.UX_RESTRICTIONS_FULLY_RESTRICTED;
            boolean hasIdling = (active & CarUxRestrictions.UX_RESTRICTIONS_NO_VIDEO) != 0;
            // Idling needs both bits; NO_VIDEO alone or NO_SETUP alone falls through to the
            // unknown branch and reports false.
            boolean hasSpeedLock = (active & CarUxRestrictions.UX_RESTRICTIONS_NO_SETUP) != 0;

            if (isFullyRestricted) {
                AppLog.logger.info("Vehicle state: MOVING (fully restricted)");
                // Moving is reported only when the config marks an automotive device.
                isMoving = monitor.config.isAutomotiveDevice();
            } else if (hasIdling && hasSpeedLock) {
                AppLog.logger.info("Vehicle state: IDLING (limited restrictions)");
                isMoving = false;
            } else {
                AppLog.logger.info("Vehicle state: UNKNOWN restriction pattern, treating as not moving");
                isMoving = false;
            }
        }

        // Report movement state to callback.
        monitor.movementCallback.invoke(isMoving);
    }
}

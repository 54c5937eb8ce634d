/*
 * Forwards car service connection changes to the owning monitor, which sets up the UX restrictions
 * manager when the service is ready and drops it otherwise.
 */
package car.movement;

import android.car.Car;

/**
 * Car service lifecycle listener.
 */
public final class CarLifecycleListener implements Car.CarServiceLifecycleListener {

    public final VehicleMovementMonitor monitor;

    public CarLifecycleListener(VehicleMovementMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onLifecycleChanged(Car car, boolean ready) {
        VehicleMovementMonitor.handleCarLifecycle(monitor, car, ready);
    }
}

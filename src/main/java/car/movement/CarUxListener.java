/*
 * Passes each UX restrictions change to the owning monitor, which maps the restrictions to a
 * moving flag and reports that flag through the monitor's callback.
 */
package car.movement;

import android.car.drivingstate.CarUxRestrictions;
import android.car.drivingstate.CarUxRestrictionsManager;

/**
 * UX restrictions listener.
 */
public final class CarUxListener implements CarUxRestrictionsManager.OnUxRestrictionsChangedListener {

    public final VehicleMovementMonitor monitor;

    public CarUxListener(VehicleMovementMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onUxRestrictionsChanged(CarUxRestrictions restrictions) {
        VehicleMovementMonitor.applyRestrictions(monitor, restrictions);
    }
}

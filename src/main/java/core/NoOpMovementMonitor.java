package core;

import car.movement.MovementMonitor;

/**
 * Monitor used where the Android Car API is absent: it watches nothing.
 */
public final class NoOpMovementMonitor implements MovementMonitor {
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}

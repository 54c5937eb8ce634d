package car.movement;

/**
 * Abstraction for monitoring whether the vehicle is moving.
 *
 * When Android Car API is available on automotive devices, this uses real vehicle
 * restriction signals. Otherwise, a no-op implementation is used.
 */
public interface MovementMonitor {
    /** Start observing vehicle state changes. */
    void start();

    /** Stop observing vehicle state changes. */
    void stop();
}

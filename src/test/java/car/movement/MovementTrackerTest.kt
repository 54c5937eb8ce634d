/*
 * Runs MovementTracker under Robolectric on both platforms. The tests feed built CarUxRestrictions
 * straight into the vehicle monitor's listener instead of using a car connection. On Automotive
 * the tracker starts as not moving and reports moving only while the latest update has the
 * required-optimization flag set and the 0x1FF set. On Phone it stays not moving after the same
 * update.
 */
package car.movement

import android.car.drivingstate.CarUxRestrictions
import org.robolectric.RuntimeEnvironment
import config.AppConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovementTrackerTest {
    private fun tracker(platform: AppConfig.Platform) =
        MovementTracker(RuntimeEnvironment.getApplication(), AppConfig(platform))

    /**
     * Builds restrictions from the required-optimization flag and the active set, with time 0, and
     * passes them to the monitor's listener.
     */
    private fun restrict(tracker: MovementTracker, reqOpt: Boolean, active: Int) =
        (tracker.monitor as VehicleMovementMonitor).uxListener
            .onUxRestrictionsChanged(CarUxRestrictions.Builder(reqOpt, active, 0L).build())

    @Test
    fun carReportsMovingOnlyWhenFullyRestricted() {
        val tracker = tracker(AppConfig.Platform.Automotive)
        assertFalse(tracker.isMoving())
        restrict(tracker, true, 0x1FF)
        assertTrue(tracker.isMoving())
        // Idling with the speed lock: some restrictions, not all
        restrict(tracker, true, 0x50)
        assertFalse(tracker.isMoving())
        restrict(tracker, false, 0x1FF)
        assertFalse(tracker.isMoving())
        restrict(tracker, true, 0)
        assertFalse(tracker.isMoving())
    }

    @Test
    fun phoneIsNeverMoving() {
        val tracker = tracker(AppConfig.Platform.Phone)
        tracker.monitor.start()
        // After start on a phone the monitor holds no car, yet its listener exists and can still
        // be called.
        assertTrue((tracker.monitor as VehicleMovementMonitor).car == null)
        restrict(tracker, true, 0x1FF)
        assertFalse(tracker.isMoving())
    }
}

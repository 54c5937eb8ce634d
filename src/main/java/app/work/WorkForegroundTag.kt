/*
 * Holds one TAG, built once by x_2.f from a fixed name.
 */
package app.work

import app.work2.x_2

abstract class WorkForegroundTag {
    companion object {
        val TAG: String = x_2.f("WorkForegroundRunnable")
    }
}

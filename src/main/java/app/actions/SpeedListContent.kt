/*
 * Column content for `SpeedSelector`. It casts its three arguments to a column scope, a composer
 * and a flag int. It then emits one `SpeedOption` per `PlaybackSpeed` entry in entry order,
 * leaving out `Half` and `ThreeQuarters`.
 */
package app.actions

import playback.PlaybackSpeed

class SpeedListContent(
    val selected: Boolean,
    val currentSpeed: PlaybackSpeed,
    val onSpeedSelected: (PlaybackSpeed) -> Unit
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val colScope = p1 as G.V_2
        val n = p2 as Z.n_2
        val i1 = p3 as Int

        // When bit 0 is clear and the masked value is 16, only `n.Q()` runs and no option is
        // emitted.
        if (!n.N(i1 and 1, (i1 and 0x11) != 16)) {
            n.Q()
            return Unit
        }

        val allSpeeds = (PlaybackSpeed.entries as List<PlaybackSpeed>)
        val filteredSpeeds = allSpeeds.filter { speed ->
            !(listOf(PlaybackSpeed.Half, PlaybackSpeed.ThreeQuarters) as List<PlaybackSpeed>).contains(speed)
        }

        for (speed in filteredSpeeds) {
            val handler = this.onSpeedSelected
            // Each speed gets its own `DispatchingAction`. It is rebuilt when the handler or that
            // speed's ordinal check reports a change, or when nothing is stored yet.
            val changed = n.f(handler) or n.d(speed.ordinal)
            var actionHandler = n.I()
            if (changed || actionHandler == Z.k_2.a) {
                actionHandler = DispatchingAction(0, handler, speed)
                n.h0(actionHandler)
            }
            SpeedOption(this.selected, speed, this.currentSpeed, actionHandler as () -> Unit, n, 0)
        }

        return Unit
    }
}

package app.playback2

import p2.D_2
import p2.G_2
import p2.M_2
import p2.N_2
import p2.P_2
import p2.Q_2
import p2.S_2
import p2.T_2
import p2.U_2
import p2.c0_2
import p2.i0_2
import p2.j_2
import p2.k0_2
import p2.o0_2

// Passes every event on, filtering the available commands on the way
class CommandFilterListener(
    private val delegate: S_2,
    private val commandFilter: (P_2) -> P_2,
) : S_2 {

    /**
     * Every callback except J forwards its arguments unchanged, keeping the delegate's event order
     * intact.
     */
    override fun A(mediaItemIndex: Int, flag: Boolean) = delegate.A(mediaItemIndex, flag)
    override fun B(deviceVolume: Long) = delegate.B(deviceVolume)
    override fun E(audioSessionId: Long) = delegate.E(audioSessionId)
    override fun F(error: M_2) = delegate.F(error)
    override fun H() = delegate.H()
    /**
     * The only altered argument: commandFilter runs on each change, so listeners see the same
     * commands as PrerollAwarePlayer.n().
     */
    override fun J(availableCommands: P_2) = delegate.J(commandFilter(availableCommands))
    override fun M(audioAttributes: p2.c_2) = delegate.M(audioAttributes)
    override fun O(deviceVolume: Long) = delegate.O(deviceVolume)
    override fun R(error: M_2?) = delegate.R(error)
    override fun S(timeline: c0_2, which: Int) = delegate.S(timeline, which)
    override fun T(deviceInfo: j_2) = delegate.T(deviceInfo)
    override fun U(mediaMetadata: G_2) = delegate.U(mediaMetadata)
    override fun V(muted: Boolean) = delegate.V(muted)
    override fun a(videoSize: o0_2) = delegate.a(videoSize)
    override fun d(cueGroup: r2.c_2) = delegate.d(cueGroup)
    override fun f(repeatMode: Int) = delegate.f(repeatMode)
    override fun h(enabled: Int) = delegate.h(enabled)
    override fun j(player: U_2, events: Q_2?) = delegate.j(player, events)
    override fun k(playbackParameters: N_2) = delegate.k(playbackParameters)
    override fun n(shuffleModeEnabled: Boolean) = delegate.n(shuffleModeEnabled)
    override fun o(tracks: k0_2) = delegate.o(tracks)
    override fun p(deviceVolume: Int, muted: Boolean) = delegate.p(deviceVolume, muted)
    override fun q(manifest: Float) = delegate.q(manifest)
    override fun r(parameters: i0_2) = delegate.r(parameters)
    override fun t(index: Int) = delegate.t(index)

    /**
     * Both positions go to the delegate exactly as received.
     */
    override fun v(
        discontinuityReason: Int,
        oldPosition: T_2,
        newPosition: T_2,
    ) = delegate.v(discontinuityReason, oldPosition, newPosition)

    override fun w(isLoading: Boolean) = delegate.w(isLoading)
    override fun x(mediaMetadata: G_2) = delegate.x(mediaMetadata)
    override fun z(playbackState: Int, mediaItem: D_2?) = delegate.z(playbackState, mediaItem)
}

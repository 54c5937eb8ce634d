/*
 * Emits the source to the collector once right away, then again for each tick the channel receives
 * after subscribing. Conflation merges ticks that arrive while an emission is still pending.
 */
package app.channelflow

import app.player.commands.PlayerCommandSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelCollectLambda(
    private val source: PlayerCommandSource,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Conflated channel primed with one element so the source is emitted right away.
        val channel = Channel<Unit>(Channel.CONFLATED)
        channel.trySend(Unit)
        val subscription = ChannelSubscription(channel)
        source.subscribe(subscription)
        try {
            for (tick in channel) {
                collector.emit(source)
            }
        } finally {
            // Runs even on cancellation or failure, so the subscription is removed whenever
            // collection ends.
            source.unsubscribe(subscription)
        }
    }
}

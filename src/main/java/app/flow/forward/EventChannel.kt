/*
 * Wraps a rendezvous Channel, so send suspends until a receiver takes the value.
 */
package app.flow.forward

import kotlinx.coroutines.channels.Channel

class EventChannel<T> {
    val channel: Channel<T> = Channel()

    suspend fun send(value: T) { channel.send(value) }
}

/*
 * A BaseAction that forwards its work to a ChannelClient. dispatch and observe pass a copy of the
 * tags with the listener, start passes the interval and key plus 0 and null, and toString joins
 * title and subtitle.
 */
package app.player.commands

import app.channelflow.ChannelListener
import app.player.channel.ChannelClient
import app.player.results.ActionResult

class PlaybackAction(
    val intervalMillis: Int,
    val tags: Array<String>,
    val sender: ChannelClient,
    val title: String,
    val subtitle: String,
    val key: String,
    handler: (Any?) -> Unit,
) : BaseAction(handler) {
    override fun dispatch(listener: ChannelListener) {
        // Because copyOf makes a new array, changes the client makes to it never reach this
        // action's tags.
        sender.dispatch(tags.copyOf(), listener)
    }

    override fun start(handler: (Any?) -> Unit): ActionResult =
        sender.start(intervalMillis, key, handler, 0, null)

    override fun observe(listener: ChannelListener) {
        sender.observe(tags.copyOf(), listener)
    }

    override fun toString(): String = "$title:$subtitle"
}

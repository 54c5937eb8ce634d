/*
 * Queries the source through a CursorMapper built with index 0 and returns the result's value.
 */
package app.channelflow

import app.db.mapping.CursorMapper
import app.player.commands.PlayerCommandSource

internal class ConsumeFirstLambda(
    private val source: PlayerCommandSource,
) {
    suspend operator fun invoke(): Any? = source.query(CursorMapper(source, 0)).value
}

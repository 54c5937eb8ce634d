/*
 * Works like ConsumeFirstLambda, but the CursorMapper is built with index 1 instead of 0.
 */
package app.channelflow

import app.db.mapping.CursorMapper
import app.player.commands.PlayerCommandSource

internal class ConsumeSecondLambda(
    private val source: PlayerCommandSource,
) {
    suspend operator fun invoke(): Any? = source.query(CursorMapper(source, 1)).value
}

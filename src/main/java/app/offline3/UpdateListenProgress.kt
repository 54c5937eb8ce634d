/*
 * Saves the listening position and finished state for one user's chapter in a single UPDATE, so
 * both columns change together. It then calls j with the same numeric id.
 */
package app.offline3

import app.offline2.LongFlagBinder
import app.injection.OfflineChapterChange

import L4.h_2

class UpdateListenProgress(
    private val permalink: String,
    private val userId: String,
    private val repository: OfflineChapterRepository,
    private val listenProgress: Long,
    private val isFinished: Boolean,
) {
    fun execute() {
        val database = repository.database
        (database.a as h_2).f(
            827397300,
            "UPDATE LocalOfflineChapter\nSET listenProgress = ?, isFinished = ?\nWHERE permalink = ? AND userId = ?",
            LongFlagBinder(listenProgress, permalink, userId, isFinished)
        )
        database.j(827397300, OfflineChapterChange(8))
    }
}

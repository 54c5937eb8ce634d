/*
 * Sets the isDownloaded column of the LocalOfflineChapter row matching permalink and userId, then
 * calls j with the statement's numeric id. If no row matches, nothing changes.
 */
package app.offline3

import app.offline2.StringPairBinder
import app.injection.OfflineChapterChange

import L4.h_2

class MarkChapterDownloaded(
    private val permalink: String,
    private val userId: String,
    private val repository: OfflineChapterRepository,
) {
    fun execute() {
        val database = repository.database
        (database.a as h_2).f(
            1217959922,
            "UPDATE LocalOfflineChapter\nSET isDownloaded = ?\nWHERE permalink = ? AND userId = ?",
            StringPairBinder(0, permalink, userId)
        )
        database.j(1217959922, OfflineChapterChange(1))
    }
}

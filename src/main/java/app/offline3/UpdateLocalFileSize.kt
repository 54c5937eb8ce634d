/*
 * Stores localFileSize on the LocalOfflineChapter row matching permalink and userId, then calls j
 * with the statement's numeric id. A pair with no matching row updates nothing.
 */
package app.offline3

import app.offline2.LongStringBinder
import app.injection.OfflineChapterChange

import L4.h_2

class UpdateLocalFileSize(
    private val permalink: String,
    private val userId: String,
    private val repository: OfflineChapterRepository,
    private val localFileSize: Long,
) {
    fun execute() {
        val database = repository.database
        (database.a as h_2).f(
            -655972568,
            "UPDATE LocalOfflineChapter\nSET localFileSize = ?\nWHERE permalink = ? AND userId = ?",
            LongStringBinder(permalink, userId, localFileSize)
        )
        database.j(-655972568, OfflineChapterChange(3))
    }
}

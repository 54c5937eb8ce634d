/*
 * Stores offlineFileUri on the LocalOfflineChapter row for permalink and userId, then calls j with
 * the same id. It shares UriBinder with UpdateLocalImageUri and differs only by the trailing 1.
 */
package app.offline3

import app.offline2.UriBinder
import app.injection.OfflineChapterChange

import L4.h_2

class UpdateOfflineFileUri(
    private val permalink: String,
    private val userId: String,
    private val repository: OfflineChapterRepository,
    private val offlineFileUri: String,
) {
    fun execute() {
        val database = repository.database
        (database.a as h_2).f(
            1779957093,
            "UPDATE LocalOfflineChapter\nSET offlineFileUri = ?\nWHERE permalink = ? AND userId = ?",
            UriBinder(offlineFileUri, permalink, userId, 1)
        )
        database.j(1779957093, OfflineChapterChange(2))
    }
}

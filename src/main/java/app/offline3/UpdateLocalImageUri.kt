/*
 * Stores localImageUri on the LocalOfflineChapter row for permalink and userId, then calls j with
 * the same id. UriBinder gets a trailing 0 here and a 1 in UpdateOfflineFileUri.
 */
package app.offline3

import app.offline2.UriBinder
import app.injection.OfflineChapterChange

import L4.h_2

class UpdateLocalImageUri(
    private val permalink: String,
    private val userId: String,
    private val repository: OfflineChapterRepository,
    private val localImageUri: String,
) {
    fun execute() {
        val database = repository.database
        (database.a as h_2).f(
            862066304,
            "UPDATE LocalOfflineChapter\nSET localImageUri = ?\nWHERE permalink = ? AND userId = ?",
            UriBinder(localImageUri, permalink, userId, 0)
        )
        database.j(862066304, OfflineChapterChange(5))
    }
}

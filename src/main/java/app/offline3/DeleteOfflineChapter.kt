/*
 * Removes one user's offline chapter record in one of two ways chosen by deleteAll. When it is
 * true, only flags on the row are rewritten through updateFlags. When it is false, a hard DELETE
 * runs and is followed by j with the same numeric id.
 */
package app.offline3

import app.offline2.StringPairBinder
import app.injection.OfflineChapterChange

import L4.h_2

class DeleteOfflineChapter(
    private val permalink: String,
    private val userId: String,
    private val repository: OfflineChapterRepository,
    private val deleteAll: Boolean,
) {
    fun execute() {
        when (deleteAll) {
            true -> repository.database.updateFlags(
                garbageCollected = true,
                isDeleted = false,
                permalink = permalink,
                userId = userId
            )

            false -> {
                // The placeholders bind userId first and then permalink, matching the argument
                // order given to StringPairBinder.
                val database = repository.database
                // The same identifier is used to notify the queries that observe this table
                (database.a as h_2).f(
                    -8067326,
                    "DELETE FROM LocalOfflineChapter\nWHERE userId = ? AND permalink = ?",
                    StringPairBinder(1, userId, permalink)
                )
                database.j(-8067326, OfflineChapterChange(6))
            }
        }
    }
}

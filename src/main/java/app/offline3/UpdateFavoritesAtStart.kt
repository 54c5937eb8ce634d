/*
 * Writes the favoritesAtStart flag into the LocalSettings row for userId, then calls j with the
 * same numeric id. A missing row means no change.
 */
package app.offline3

import app.offline2.SettingBinder
import app.injection.OfflineChapterChange

import L4.h_2

class UpdateFavoritesAtStart(
    private val userId: String,
    private val repository: LocalSettingsRepository,
    private val favoritesAtStart: Boolean,
) {
    fun execute() {
        val database = repository.database
        (database.a as h_2).f(
            1686928657,
            "UPDATE LocalSettings\nSET favoritesAtStart = ?\nWHERE userId = ?",
            SettingBinder(1, userId, favoritesAtStart)
        )
        database.j(1686928657, OfflineChapterChange(12))
    }
}

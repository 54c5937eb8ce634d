/*
 * Writes the autoplayEnabled flag into the LocalSettings row for userId, then calls j with the
 * statement's numeric id. If no row exists for that user, nothing is updated.
 */
package app.offline3

import app.offline2.SettingBinder
import app.injection.OfflineChapterChange

import L4.h_2

class UpdateAutoplayEnabled(
    private val userId: String,
    private val repository: LocalSettingsRepository,
    private val autoplayEnabled: Boolean,
) {
    fun execute() {
        val database = repository.database
        (database.a as h_2).f(
            739729884,
            "UPDATE LocalSettings\nSET autoplayEnabled = ?\nWHERE userId = ?",
            SettingBinder(0, userId, autoplayEnabled)
        )
        database.j(739729884, OfflineChapterChange(11))
    }
}

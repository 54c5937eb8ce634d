/*
 * Stores a new discoverCountryCode in the LocalSettings row for userId. The binder receives
 * countryCode then userId, matching placeholder order, and j follows with the same id.
 */
package app.offline3

import app.offline2.StringPairBinder
import app.injection.OfflineChapterChange

import L4.h_2

class UpdateDiscoverCountryCode(
    private val userId: String,
    private val repository: LocalSettingsRepository,
    private val countryCode: String,
) {
    fun execute() {
        val database = repository.database
        (database.a as h_2).f(
            1927468257,
            "UPDATE LocalSettings\nSET discoverCountryCode = ?\nWHERE userId = ?",
            StringPairBinder(2, countryCode, userId)
        )
        database.j(1927468257, OfflineChapterChange(15))
    }
}

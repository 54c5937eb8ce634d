/*
 * Reports whether chapter downloading is on for the current account: a null state or an
 * unregistered account gives false, otherwise the first settings value emitted for that account
 * decides.
 */
package app.content.chapters

import app.data.auth.AccountStateHolder
import app.offline3.LocalSettingsRepository
import kotlinx.coroutines.flow.firstOrNull

class ChapterDownloadChecker(
    private val playbackState: AccountStateHolder,
    private val chapterRepository: LocalSettingsRepository,
) {

    suspend fun isChapterDownloaded(): Boolean {
        val current = playbackState.store.state.value ?: return false
        val account = current.account
        if (!account.isRegistered()) return false
        // If the settings flow completes without emitting, firstOrNull yields null and the result
        // is false.
        return chapterRepository.observeSettings(account.id).firstOrNull()?.enabled == true
    }
}

/*
 * Builds a KeyedItem for the signed-in user by pairing a locally stored chapter row with the
 * listen progress from the remote chapter info. loadChapter needs a user token, fetches the remote
 * info, then looks for the user's local row. If there is none, fetchAndSync calls apiClient and
 * episodeService and reads the local store again. Remote failures pass through as Err, and a row
 * still missing after the sync gives Success(null).
 */
package chapters

import api.ApiClient
import api.AuthRepository
import api.HomeViewModelFactory
import app.offline2.KeyedItem
import auth.UserAccessToken
import account.AccountRequiredError
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import model.ChapterItem
import result.Err
import result.Result
import result.Success
import result.andThen
import result.map
import state.AppStateStore

class ChapterRepository(
    private val database: AppStateStore,
    private val remoteApi: AuthRepository,
    private val apiClient: ApiClient,
    private val episodeService: HomeViewModelFactory,
    private val localStore: ErrorReporter,
) {
    suspend fun loadChapter(permalink: String): Result<KeyedItem?> {
        val account = database.authStore
            .tokens
            .value
            ?: return Err(AccountRequiredError())

        // A guest or any other token type counts as no account, and this check is what lets
        // it.userId be read below.
        if (account.response !is UserAccessToken) {
            return Err(AccountRequiredError())
        }
        return remoteApi.fetchChapterInfo(permalink)
            .andThen { remote ->
                account.response.let {
                    // A local hit returns with no further network call, and only a null result
                    // takes the sync path.
                    fetchChapter(it.userId, remote)?.let { chapter -> Success(chapter) }
                        ?: fetchAndSync(it.userId, remote)
                }
            }
    }

    private suspend fun fetchAndSync(
        userId: String,
        remote: ChapterItem
    ): Result<KeyedItem?> =
        apiClient.fetchChapterInfo(remote.permalink)
            .map { remote to it }
            .andThen { pair ->
                episodeService
                    .fetchEpisode(pair.first.permalink)
                    .map { fetchChapter(userId, pair.first) }
            }

    private suspend fun fetchChapter(
        userId: String,
        remote: ChapterItem
    ): KeyedItem? {
        // Takes only the first emission of the permalink query and keeps the first row whose
        // userId matches, so rows stored for other users under the same permalink are ignored; an
        // empty flow also yields null.
        val chapter = localStore
            .chapterQueries
            .observeByPermalink(remote.permalink)
            .map { rows -> rows.firstOrNull { row -> row.userId == userId } }
            .firstOrNull()

        // Every field comes from the local row except listenProgress, which is taken from the
        // remote ChapterItem.
        return if (chapter != null) KeyedItem(
            permalink = chapter.permalink,
            userId = userId,
            podcastTitle = chapter.podcastTitle,
            chapterTitle = chapter.chapterTitle,
            imageUrl = chapter.imageUrl,
            localImageUri = chapter.localImageUri,
            streamUrl = chapter.streamUrl,
            offlineFileUri = chapter.offlineFileUri,
            localFileSize = chapter.localFileSize,
            duration = chapter.duration,
            listenProgress = remote.listenProgress,
            isDownloaded = chapter.isDownloaded,
            podcastPermalink = chapter.podcastPermalink,
            chapterDescription = chapter.chapterDescription,
            publishDate = chapter.publishDate,
            softDeleted = chapter.softDeleted,
            isFinished = chapter.isFinished
        ) else null
    }

}

/*
 * Selects the LocalOfflineChapter rows that match both a permalink and a userId, and maps each row
 * through the given OfflineChapterMapper. Listeners register under the table name.
 * OfflineChapterQueries emits that same name after each insert or update, so a change to the table
 * makes observers re-run this query.
 */
package app.offline2

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

public class OfflineChapterByUserQuery(
    private val `database`: OfflineChapterQueries,
    private val `permalink`: String,
    private val `userId`: String,
    mapper: OfflineChapterMapper,
) : Query<KeyedItem>(mapper) {
    public override fun addListener(listener: Query.Listener) {
        this.database.queryDriver.addListener("LocalOfflineChapter", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
        this.database.queryDriver.removeListener("LocalOfflineChapter", listener = listener)
    }

    /**
     * The identifier lets the driver cache the prepared statement. Permalink binds before userId
     * to match the order of the WHERE clause.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        this.database.queryDriver.executeQuery(
            identifier = 20019669,
            sql =
                """
                |SELECT LocalOfflineChapter.permalink, LocalOfflineChapter.userId, LocalOfflineChapter.podcastTitle, LocalOfflineChapter.chapterTitle, LocalOfflineChapter.imageUrl, LocalOfflineChapter.localImageUri, LocalOfflineChapter.streamUrl, LocalOfflineChapter.offlineFileUri, LocalOfflineChapter.localFileSize, LocalOfflineChapter.duration, LocalOfflineChapter.listenProgress, LocalOfflineChapter.isDownloaded, LocalOfflineChapter.podcastPermalink, LocalOfflineChapter.chapterDescription, LocalOfflineChapter.publishDate, LocalOfflineChapter.softDeleted, LocalOfflineChapter.isFinished FROM LocalOfflineChapter
                |WHERE permalink = ? AND userId = ?
                """.trimMargin(),
            mapper = mapper,
            parameters = 2
        ) {
        bindString(index = 0, string = permalink)
            bindString(index = 1, string = userId)
    }

    /**
     * Returns the label of the .sq statement, not the row contents.
     */
    public override fun toString(): String = "OfflineChapter.sq:getForUser"
}

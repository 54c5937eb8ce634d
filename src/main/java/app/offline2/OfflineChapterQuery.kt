/*
 * Backs two SELECT statements over LocalOfflineChapter with one Query class, whose private kind
 * decides the SQL, the bound value and the label. Only the two public constructors call the
 * private one, so kind is always 0 or 1. Execution hands each row to the mapper given at
 * construction. Both kinds listen on the table name that OfflineChapterQueries emits after writes,
 * so any insert or update makes an observed query re-run.
 */
package app.offline2

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/**
 * Kind 0 lists all chapters of a user, kind 1 looks a chapter up by its permalink;
 * [filterValue] is the user id or the permalink accordingly.
 */
public class OfflineChapterQuery private constructor(
    private val kind: Int,
    private val `database`: OfflineChapterQueries,
    private val filterValue: String,
    mapper: OfflineChapterMapper,
) : Query<KeyedItem>(mapper) {
    // The byte only tells this constructor apart from the user id one.
    public constructor(
        `database`: OfflineChapterQueries,
        `permalink`: String,
        mapper: OfflineChapterMapper,
        marker: Byte
    ) : this(1, database, permalink, mapper)

    public constructor(`database`: OfflineChapterQueries, `userId`: String, mapper: OfflineChapterMapper) :
            this(0, database, userId, mapper)

    /**
     * Both branches register on the same table, so the kind makes no difference to which writes
     * trigger a refresh.
     */
    public override fun addListener(listener: Query.Listener) {
        when (this.kind) {
            0 -> {
                this.database.queryDriver.addListener("LocalOfflineChapter", listener = listener)
            }
            else -> {
                this.database.queryDriver.addListener("LocalOfflineChapter", listener = listener)
            }
        }
    }

    /**
     * Removal must use the same table name as addListener, or the listener stays registered.
     */
    public override fun removeListener(listener: Query.Listener) {
        when (this.kind) {
            0 -> {
                this.database.queryDriver.removeListener("LocalOfflineChapter", listener = listener)
            }
            else -> {
                this.database.queryDriver.removeListener("LocalOfflineChapter", listener = listener)
            }
        }
    }

    /**
     * Each kind has its own identifier, so the driver caches the two SQL texts as separate
     * statements.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (this.kind) {
        0 -> {
            this.database.queryDriver.executeQuery(
                identifier = -882373102,
                sql =
                    """
                    |SELECT LocalOfflineChapter.permalink, LocalOfflineChapter.userId, LocalOfflineChapter.podcastTitle, LocalOfflineChapter.chapterTitle, LocalOfflineChapter.imageUrl, LocalOfflineChapter.localImageUri, LocalOfflineChapter.streamUrl, LocalOfflineChapter.offlineFileUri, LocalOfflineChapter.localFileSize, LocalOfflineChapter.duration, LocalOfflineChapter.listenProgress, LocalOfflineChapter.isDownloaded, LocalOfflineChapter.podcastPermalink, LocalOfflineChapter.chapterDescription, LocalOfflineChapter.publishDate, LocalOfflineChapter.softDeleted, LocalOfflineChapter.isFinished FROM LocalOfflineChapter
                    |WHERE userId = ?
                    """.trimMargin(),
                mapper = mapper,
                parameters = 1
            ) {
                // There is one placeholder, so filterValue is the only bound value; for kind 0 it
                // matches every row of that user.
                bindString(index = 0, string = filterValue)
            }
        }
        else -> {
            // The WHERE clause here has no userId, so the rows of every user sharing this
            // permalink come back.
            this.database.queryDriver.executeQuery(
                identifier = -1105492641,
                sql =
                    """
                    |SELECT LocalOfflineChapter.permalink, LocalOfflineChapter.userId, LocalOfflineChapter.podcastTitle, LocalOfflineChapter.chapterTitle, LocalOfflineChapter.imageUrl, LocalOfflineChapter.localImageUri, LocalOfflineChapter.streamUrl, LocalOfflineChapter.offlineFileUri, LocalOfflineChapter.localFileSize, LocalOfflineChapter.duration, LocalOfflineChapter.listenProgress, LocalOfflineChapter.isDownloaded, LocalOfflineChapter.podcastPermalink, LocalOfflineChapter.chapterDescription, LocalOfflineChapter.publishDate, LocalOfflineChapter.softDeleted, LocalOfflineChapter.isFinished FROM LocalOfflineChapter
                    |WHERE permalink = ?
                    """.trimMargin(),
                mapper = mapper,
                parameters = 1
            ) {
                bindString(index = 0, string = filterValue)
            }
        }
    }

    /**
     * The label follows the kind, so it names the statement that actually ran.
     */
    public override fun toString(): String = when (this.kind) {
        0 -> "OfflineChapter.sq:getAllForUser"
        else -> "OfflineChapter.sq:get"
    }
}

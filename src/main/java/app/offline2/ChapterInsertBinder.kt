/*
 * Binds one chapter row into the 17-placeholder INSERT built by
 * OfflineChapterQueries.insertChapter. The driver calls invoke with its prepared statement. Each
 * value goes to the index of its column in that INSERT's column list, so reordering either side
 * silently swaps columns.
 */
package app.offline2

import app.cash.sqldelight.db.SqlPreparedStatement
import lh.g_2

class ChapterInsertBinder(
    public val `permalink`: String,
    public val `userId`: String,
    public val `podcastTitle`: String,
    public val `chapterTitle`: String,
    public val `imageUrl`: String?,
    public val `localImageUri`: String?,
    public val `streamUrl`: String,
    public val `offlineFileUri`: String?,
    public val `localFileSize`: Long,
    public val `duration`: Long,
    public val `listenProgress`: Long,
    public val `isDownloaded`: Boolean,
    public val `podcastPermalink`: String?,
    public val `chapterDescription`: String?,
    public val `publishDate`: g_2?,
    public val `softDeleted`: Boolean,
    public val `isFinished`: Boolean,
    private val `database`: OfflineChapterQueries,
) : (Any?) -> Unit {
    public override fun invoke(binder: Any?) {
        // The driver hands the statement in as Any?, so any other object throws ClassCastException
        // here.
        val queryBinder = (binder as SqlPreparedStatement)
        queryBinder.bindString(index = 0, string = this.`permalink`)
        queryBinder.bindString(index = 1, string = this.`userId`)
        queryBinder.bindString(index = 2, string = this.`podcastTitle`)
        queryBinder.bindString(index = 3, string = this.`chapterTitle`)
        // Nullable strings such as imageUrl bind as SQL NULL when null.
        queryBinder.bindString(index = 4, string = this.`imageUrl`)
        queryBinder.bindString(index = 5, string = this.`localImageUri`)
        queryBinder.bindString(index = 6, string = this.`streamUrl`)
        queryBinder.bindString(index = 7, string = this.`offlineFileUri`)
        queryBinder.bindLong(index = 8, long = this.`localFileSize`)
        queryBinder.bindLong(index = 9, long = this.`duration`)
        queryBinder.bindLong(index = 10, long = this.`listenProgress`)
        queryBinder.bindBoolean(index = 11, boolean = this.`isDownloaded`)
        queryBinder.bindString(index = 12, string = this.`podcastPermalink`)
        queryBinder.bindString(index = 13, string = this.`chapterDescription`)
        // The date is stored as its toString() text, or as NULL when absent. OfflineChapterMapper
        // reads column 14 back through adapters.parser.parse, so that parser must accept this
        // text.
        queryBinder.bindString(
            index = 14,
            string = this.`publishDate`?.let {
                this.`database`.adapters.parser

                it.toString()
            }

        )
        queryBinder.bindBoolean(index = 15, boolean = this.`softDeleted`)
        queryBinder.bindBoolean(index = 16, boolean = this.`isFinished`)
    }
}

/*
 * Runs the write statements for LocalOfflineChapter and shares its driver and adapters with the
 * query and binder classes. Each write executes its SQL through the driver, with a binder object
 * that fills the placeholders. It then calls notifyQueries with the table name, so listeners of
 * queries on that table re-run. Because the notify step comes after execute, a failing statement
 * throws before any listener is told.
 */
package app.offline2

import app.billing.FontRequestHolder
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import lh.g_2

public class OfflineChapterQueries(
    driver: SqlDriver,
    public val adapters: FontRequestHolder,
) : TransacterImpl(driver) {
    // The query classes are not subclasses, so they reach the protected driver through this.
    internal val queryDriver: SqlDriver
        get() = driver

    /**
     * Plain INSERT with no conflict clause, so a constraint error from the driver stops the method
     * before notifyQueries.
     */
    public fun insertChapter(
        `permalink`: String,
        `userId`: String,
        `podcastTitle`: String,
        `chapterTitle`: String,
        `imageUrl`: String?,
        `localImageUri`: String?,
        `streamUrl`: String,
        `offlineFileUri`: String?,
        `localFileSize`: Long,
        `duration`: Long,
        `listenProgress`: Long,
        `isDownloaded`: Boolean,
        `podcastPermalink`: String?,
        `chapterDescription`: String?,
        `publishDate`: g_2?,
        `softDeleted`: Boolean,
        `isFinished`: Boolean,
    ) {
        // The same identifier goes to both execute and notifyQueries, and parameters must equal
        // the 17 placeholders the binder fills.
        this.driver.execute(
            identifier = -24903085,
            sql =
                """
                |INSERT INTO LocalOfflineChapter(permalink, userId, podcastTitle, chapterTitle, imageUrl, localImageUri, streamUrl, offlineFileUri, localFileSize, duration, listenProgress, isDownloaded, podcastPermalink, chapterDescription, publishDate, softDeleted, isFinished)
                |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                """.trimMargin(),
            parameters = 17,
            binders = ChapterInsertBinder(
                permalink,
                userId,
                podcastTitle,
                chapterTitle,
                imageUrl,
                localImageUri,
                streamUrl,
                offlineFileUri,
                localFileSize,
                duration,
                listenProgress,
                isDownloaded,
                podcastPermalink,
                chapterDescription,
                publishDate,
                softDeleted,
                isFinished,
                this
            )
        )
        this.notifyQueries(-24903085) { emit ->
            emit("LocalOfflineChapter")

        }
    }

    /**
     * Sets both flags on the row keyed by permalink and userId. Matching no row is not an error,
     * and listeners are still notified.
     */
    public fun updateFlags(
        softDeleted: Boolean,
        isDownloaded: Boolean,
        `permalink`: String,
        `userId`: String,
    ) {
        this.driver.execute(
            identifier = -970029788,
            sql =
                """
                |UPDATE LocalOfflineChapter
                |SET softDeleted = ?, isDownloaded = ?
                |WHERE permalink = ? AND userId = ?
                """.trimMargin(),
            parameters = 4,
            binders = FlagUpdateBinder(softDeleted, isDownloaded, permalink, userId)
        )
        // Notifying even when nothing changed makes observers re-run a query whose result stays
        // the same.
        this.notifyQueries(-970029788) { emit ->
            emit("LocalOfflineChapter")

        }
    }

}

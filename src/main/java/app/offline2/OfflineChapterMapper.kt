/*
 * Turns one cursor row of the 17-column LocalOfflineChapter SELECT into a KeyedItem. The cursor
 * positions follow the select list shared by OfflineChapterQuery and OfflineChapterByUserQuery, so
 * the column order there and the index order here must change together. Columns that KeyedItem
 * takes as non-null are forced with !!, so a NULL in any of them throws NullPointerException
 * rather than yielding a partial item. The publish date comes back as text and passes through the
 * database's adapters.parser.
 */
package app.offline2

import app.cash.sqldelight.db.SqlCursor

/**
 * Maps a LocalOfflineChapter row to a [KeyedItem]. Every [kind] builds the same row.
 */
class OfflineChapterMapper(
    private val `database`: OfflineChapterQueries,
    private val kind: Int,
) : (Any?) -> KeyedItem {
    /**
     * kind is not checked, so any value other than 0, 1 or 2, such as -1 or 7, falls to the else
     * branch.
     */
    public override fun invoke(cursor: Any?): KeyedItem = when (this.kind) {
        0 -> {
            // The row arrives as Any? because the class implements (Any?) -> KeyedItem, so
            // anything but a SqlCursor throws ClassCastException.
            val cursor_ = (cursor as SqlCursor)
            // Index 0 is permalink and index 16 is isFinished. For example, a row whose column 2
            // is NULL fails at podcastTitle.
            KeyedItem(
                `permalink` = cursor_.getString(0)!!,
                `userId` = cursor_.getString(1)!!,
                `podcastTitle` = cursor_.getString(2)!!,
                `chapterTitle` = cursor_.getString(3)!!,
                `imageUrl` = cursor_.getString(4),
                `localImageUri` = cursor_.getString(5),
                `streamUrl` = cursor_.getString(6)!!,
                `offlineFileUri` = cursor_.getString(7),
                `localFileSize` = cursor_.getLong(8)!!,
                `duration` = cursor_.getLong(9)!!,
                `listenProgress` = cursor_.getLong(10)!!,
                `isDownloaded` = cursor_.getBoolean(11)!!,
                `podcastPermalink` = cursor_.getString(12),
                `chapterDescription` = cursor_.getString(13),
                `publishDate` = cursor_.getString(14)?.let {
                    // Only non-null text reaches parse. A NULL column leaves publishDate null, and
                    // any exception thrown inside parse propagates out of invoke.
                    database.adapters.parser.parse(it)
                } ,
                `softDeleted` = cursor_.getBoolean(15)!!,
                `isFinished` = cursor_.getBoolean(16)!!
            )
        }
        // A change to the column order needs the same edit here as in kind 0.
        1 -> {
            val cursor_ = (cursor as SqlCursor)
            KeyedItem(
                `permalink` = cursor_.getString(0)!!,
                `userId` = cursor_.getString(1)!!,
                `podcastTitle` = cursor_.getString(2)!!,
                `chapterTitle` = cursor_.getString(3)!!,
                `imageUrl` = cursor_.getString(4),
                `localImageUri` = cursor_.getString(5),
                `streamUrl` = cursor_.getString(6)!!,
                `offlineFileUri` = cursor_.getString(7),
                `localFileSize` = cursor_.getLong(8)!!,
                `duration` = cursor_.getLong(9)!!,
                `listenProgress` = cursor_.getLong(10)!!,
                `isDownloaded` = cursor_.getBoolean(11)!!,
                `podcastPermalink` = cursor_.getString(12),
                `chapterDescription` = cursor_.getString(13),
                `publishDate` = cursor_.getString(14)?.let {
                    // Same parse as kind 0; the parser comes from the OfflineChapterQueries passed
                    // in, not from the cursor.
                    database.adapters.parser.parse(it)
                } ,
                `softDeleted` = cursor_.getBoolean(15)!!,
                `isFinished` = cursor_.getBoolean(16)!!
            )
        }
        // Kind 2 repeats the same reads, so it stays in step with the other branches only by hand.
        2 -> {
            val cursor_ = (cursor as SqlCursor)
            KeyedItem(
                `permalink` = cursor_.getString(0)!!,
                `userId` = cursor_.getString(1)!!,
                `podcastTitle` = cursor_.getString(2)!!,
                `chapterTitle` = cursor_.getString(3)!!,
                `imageUrl` = cursor_.getString(4),
                `localImageUri` = cursor_.getString(5),
                `streamUrl` = cursor_.getString(6)!!,
                `offlineFileUri` = cursor_.getString(7),
                `localFileSize` = cursor_.getLong(8)!!,
                `duration` = cursor_.getLong(9)!!,
                `listenProgress` = cursor_.getLong(10)!!,
                `isDownloaded` = cursor_.getBoolean(11)!!,
                `podcastPermalink` = cursor_.getString(12),
                `chapterDescription` = cursor_.getString(13),
                `publishDate` = cursor_.getString(14)?.let {
                    database.adapters.parser.parse(it)
                } ,
                `softDeleted` = cursor_.getBoolean(15)!!,
                `isFinished` = cursor_.getBoolean(16)!!
            )
        }
        else -> {
            // The fallback also reads all 17 indices, so it needs the full select list as well.
            val cursor_ = (cursor as SqlCursor)
            KeyedItem(
                `permalink` = cursor_.getString(0)!!,
                `userId` = cursor_.getString(1)!!,
                `podcastTitle` = cursor_.getString(2)!!,
                `chapterTitle` = cursor_.getString(3)!!,
                `imageUrl` = cursor_.getString(4),
                `localImageUri` = cursor_.getString(5),
                `streamUrl` = cursor_.getString(6)!!,
                `offlineFileUri` = cursor_.getString(7),
                `localFileSize` = cursor_.getLong(8)!!,
                `duration` = cursor_.getLong(9)!!,
                `listenProgress` = cursor_.getLong(10)!!,
                `isDownloaded` = cursor_.getBoolean(11)!!,
                `podcastPermalink` = cursor_.getString(12),
                `chapterDescription` = cursor_.getString(13),
                `publishDate` = cursor_.getString(14)?.let {
                    // As in every branch, a NULL date stays null without calling parse.
                    database.adapters.parser.parse(it)
                } ,
                `softDeleted` = cursor_.getBoolean(15)!!,
                `isFinished` = cursor_.getBoolean(16)!!
            )
        }
    }
}

package com.norrelor.android.norrelor.common.db

import androidx.room.RoomDatabase
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao

/**
 * Room generates the concrete subclass and the bodies of these DAO accessors.
 */
abstract class NorrelorDatabase : RoomDatabase() {
    abstract fun podcastDownloadDao(): PodcastDownloadDao
    abstract fun podcastPlayDao(): PodcastPlayDao

    companion object {
        const val DATABASE_VERSION = 2
    }
}

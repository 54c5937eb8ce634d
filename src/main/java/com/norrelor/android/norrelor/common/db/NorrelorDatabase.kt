/*
 * Room database holding the podcast download and podcast play tables, with one DAO per table. Room
 * generates the implementation that backs these abstract accessors.
 */
package com.norrelor.android.norrelor.common.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadDao
import com.norrelor.android.norrelor.common.offline.db.PodcastDownloadEntity
import com.norrelor.android.norrelor.common.player.db.PodcastPlayDao
import com.norrelor.android.norrelor.common.player.db.PodcastPlayEntity

@Database(entities = [PodcastDownloadEntity::class, PodcastPlayEntity::class], version = NorrelorDatabase.DATABASE_VERSION)
abstract class NorrelorDatabase : RoomDatabase() {
    abstract fun podcastDownloadDao(): PodcastDownloadDao
    abstract fun podcastPlayDao(): PodcastPlayDao

    companion object {
        /**
         * Room compares this number with the version stored on the device. It must be raised when
         * either entity's schema changes, and Room then needs a migration from the older version.
         */
        const val DATABASE_VERSION = 2
    }
}

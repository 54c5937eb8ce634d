/*
 * Room row holding one podcast play's last played position, keyed by a caller-supplied string id.
 */
package com.norrelor.android.norrelor.common.player.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "podcast_play")
data class PodcastPlayEntity(
    @PrimaryKey(autoGenerate = false) val podcastPlayId: String,
    val lastPlayedPosition: Int
)

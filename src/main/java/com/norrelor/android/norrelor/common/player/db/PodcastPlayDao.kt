/*
 * Room access to the podcast_play table, keyed by podcastPlayId. One lookup is offered twice: as
 * an RxJava Maybe, which completes empty when no row matches, and as a suspend call.
 */
package com.norrelor.android.norrelor.common.player.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

@Dao
interface PodcastPlayDao {

    @Query("SELECT * FROM podcast_play WHERE podcastPlayId = :podcastPlayId")
    fun findPodcastPlayStateMaybe(podcastPlayId: String): io.reactivex.rxjava3.core.Maybe<PodcastPlayEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM podcast_play WHERE podcastPlayId = :podcastPlayId")
    suspend fun findPodcastPlayState(podcastPlayId: String): PodcastPlayEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPodcastPlayState(podcastPlayEntity: PodcastPlayEntity): Completable

}

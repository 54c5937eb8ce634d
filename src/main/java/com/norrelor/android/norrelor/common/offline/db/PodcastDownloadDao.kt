/*
 * Room DAO for the podcast_download table, keyed by podcastId. Most reads and deletes return Rx
 * types: Single for the full list, Maybe for one row or one column, and Completable for insert and
 * deletes. The update and the single-column setters are plain functions that run synchronously on
 * the calling thread.
 */
package com.norrelor.android.norrelor.common.offline.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface PodcastDownloadDao {

    /**
     * Emits one list of every row; an empty table gives an empty list, not an error.
     */
    @Query("SELECT * FROM podcast_download")
    fun podcastsDownload(): Single<List<PodcastDownloadEntity>>

    /**
     * REPLACE swaps out any row with the same podcastId, so the stored fileUri, imageFileUri and
     * failed are lost unless the caller passes them again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addPodcastDownload(podcastDownloadEntity: PodcastDownloadEntity): Completable

    @Update
    fun update(podcastDownloadEntity: PodcastDownloadEntity)

    /**
     * Completes empty, without error, when no row has this podcastId.
     */
    @Query("SELECT * FROM podcast_download WHERE podcastId = :podcastId")
    fun findDownloadedPodcast(podcastId: String): Maybe<PodcastDownloadEntity>

    @Query("SELECT * FROM podcast_download WHERE fileUri = :fileUri")
    fun findDownloadedPodcastByUri(fileUri: String): Maybe<PodcastDownloadEntity>

    @Query("SELECT fileUri FROM podcast_download WHERE podcastId = :podcastId")
    fun findDownloadedPodcastUri(podcastId: String): Maybe<String>

    @Query("SELECT imageFileUri FROM podcast_download WHERE podcastId = :podcastId")
    fun findDownloadedPodcastImageUri(podcastId: String): Maybe<String>

    @Query("DELETE FROM podcast_download WHERE podcastId = :podcastId")
    fun deleteDownloadedPodcast(podcastId: String): Completable

    /**
     * Each setter changes one column and affects nothing when no row has the id.
     */
    @Query("UPDATE podcast_download SET progress = :progress WHERE podcastId = :podcastId")
    fun updateProgress(progress: Int, podcastId: String)

    @Query("UPDATE podcast_download SET fileUri = :fileUri WHERE podcastId = :podcastId")
    fun updateFileUri(fileUri: String, podcastId: String)

    @Query("UPDATE podcast_download SET imageFileUri = :imageFileUri WHERE podcastId = :podcastId")
    fun updateImageFileUri(imageFileUri: String, podcastId: String)

    @Query("UPDATE podcast_download SET fullFileSize = :fileSize WHERE podcastId = :podcastId")
    fun updateFileSize(fileSize: Long, podcastId: String)

    @Query("UPDATE podcast_download SET failed = 0 WHERE podcastId = :podcastId")
    fun setNotFailed(podcastId: String)

    @Query("UPDATE podcast_download SET failed = 1 WHERE podcastId = :podcastId")
    fun setFailed(podcastId: String)

    @Query("DELETE FROM podcast_download")
    fun deleteAllPodcasts(): Completable
}

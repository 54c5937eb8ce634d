/*
 * Keeps the playback queue in memory as a StateFlow and puts every operation behind one Mutex.
 * Only updateQueue changes state, while setCurrentPlayback and replaceQueueForParent just log
 * under the lock.
 */
package app.playback4

import queue.ProgramRepository

import androidx.media3.common.MediaItem

import logging.AppLog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PlaybackQueueStore : ProgramRepository {

    private val mutex = Mutex()
    private val queueItems = MutableStateFlow<List<MediaItem>>(emptyList())
    override val queue: StateFlow<List<MediaItem>> = queueItems

    override suspend fun updateQueue(items: List<MediaItem>) {
        mutex.withLock {
            AppLog.info("Queue updated with ${items.size} MediaItems")
            // StateFlow skips emission when the new list equals the current one, so collectors see
            // only real changes.
            queueItems.value = items
        }
    }

    override suspend fun setCurrentPlayback(playback: String) {
        mutex.withLock {
            AppLog.info("Current playback changed to: $playback")
        }
    }

    override suspend fun replaceQueueForParent(parentId: String) {
        mutex.withLock {
            AppLog.info("Replacing queue for parent: $parentId")
        }
    }
}

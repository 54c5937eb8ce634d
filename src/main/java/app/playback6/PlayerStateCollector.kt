/*
 * Reacts to each chapter value. An active chapter triggers a station sync on the host, and any
 * other chapter clears the state holder's items to an empty list.
 */
package app.playback6

import chapters.ActiveChapter
import chapters.ChapterInfo
import state.StateHolder
import app.stations.reorder.AccountStationSync

class PlayerStateCollector(private val host: PlaybackHost) {

    suspend fun collect(chapter: ChapterInfo) {
        if (chapter is ActiveChapter) {
            (host.accountStationSync as AccountStationSync).syncStations()
        } else {
            (host.stateHolder as StateHolder).items.value = emptyList()
        }
    }
}

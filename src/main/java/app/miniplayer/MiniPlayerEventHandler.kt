/*
 * Routes mini-player events to the view model's collaborators. Wrapped UI events go to the sleep
 * timer, the playback guard or the analytics tracker. A resume event checks the parking state and
 * then sends either a toast or HideUnavailable on eventChannel.
 */
package app.miniplayer

import androidx.lifecycle.viewModelScope
import app.ui4.AnalyticsEvent
import app.ui4.PlaybackStateEvent
import app.ui4.SleepTimerEvent
import com.norrelor.android.resources.R
import kotlinx.coroutines.launch

suspend fun handleMiniPlayerEvent(event: MiniPlayerEvent, vm: MainViewModel) {
    when (event) {
        is MiniPlayerEventWrapper -> {
            when (event.event) {
                SleepTimerEvent -> {
                    vm.pauseGate.handle()
                }
                PlaybackStateEvent -> {
                    vm.playbackPolicy.handlePlayState()
                }
                AnalyticsEvent -> {
                    vm.analyticsTracker.track()
                }
            }
        }
        ResumeEvent -> {
            // Launched rather than awaited, so the caller returns before the parking check
            // completes.
            vm.viewModelScope.launch {
                val isParked = vm.movementTracker.isParked()
                if (isParked) {
                    vm.eventChannel.send(
                        DisplayToast(R.string.automotive_unavailable)
                    )
                } else {
                    vm.eventChannel.send(HideUnavailable)
                }
            }
        }
    }
}

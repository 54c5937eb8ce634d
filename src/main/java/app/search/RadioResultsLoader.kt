/*
 * Queues playback from the radio results of a sectioned search. It converts the items of the
 * stations section, saves them to settings, then plays them starting from the target's permalink.
 */
package app.search

import androidx.lifecycle.viewModelScope

import java.util.ArrayList

import kotlinx.coroutines.launch

import logging.AppLog

class RadioResultsLoader(
    private val viewModel: SearchViewModel,
    private val target: SearchAction,
) {
    suspend fun load() {
        val state = viewModel.mutableState.value
        val sections =
            (state.searchState as? SectionsSearchQuery)?.sections
                ?.find { it.category.id == "stations" }?.items

        if (sections.isNullOrEmpty()) {
            AppLog.info("SearchViewModel: No radio search results, skipping queue")
        } else {
            val stations = ArrayList(sections.map { it.toRadioStation() })
            viewModel.settings.saveStations(stations)
            // Playback runs in a new coroutine, so load returns before it starts. A target other
            // than NavigateToRadio fails inside that coroutine.
            viewModel.viewModelScope.launch {
                viewModel.queueManager.playStation((target as NavigateToRadio).permalink, stations)
            }
        }
    }
}

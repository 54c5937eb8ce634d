/*
 * Watches settings changes and passes each value SelectorFlow produces to SelectorCollector,
 * skipping repeats.
 */
package app.geo

import app.collect.SelectorCollector
import app.flow.SelectorFlow
import app.prefs.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class DistinctStateCollector(
    private val repository: GeoCategoriesRepositoryImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val store = repository.settings as SettingsStore
        // distinctUntilChanged drops a value equal to the one just before it, so the collector
        // only sees actual changes.
        val flow = SelectorFlow(store.changes, 6).distinctUntilChanged()
        flow.collect(SelectorCollector(repository, 8))
    }
}

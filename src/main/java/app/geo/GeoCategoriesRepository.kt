/*
 * Holds the dependencies the geo fetcher and collector read, and starts the settings collector as
 * soon as it is built.
 */
package app.geo

import auth.bearer.AuthPolicyEvaluator
import app.countries.CountryProvider
import app.inspection.InspectionQueue
import app.settings.Settings
import io.ktor.client.HttpClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GeoCategoriesRepositoryImpl(
    val httpClient: HttpClient,
    val settings: Settings,
    val contentCountries: CountryProvider,
    val inspectionQueue: InspectionQueue,
    val authPolicy: AuthPolicyEvaluator,
    externalScope: GlobalScope
) {
    init {
        // The collector receives this while init is still running; every property is already
        // assigned because each is a constructor property.
        externalScope.launch(block = DistinctStateCollector(this))
    }
}

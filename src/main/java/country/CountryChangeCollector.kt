/*
 * Wraps a downstream FlowCollector and reshapes each emitted value before passing it on. The mode
 * fixed at construction picks the path. In mode 0 values are treated as ChapterInfo. In any other
 * mode they are country codes that become Country objects, and each change is logged under the
 * Shared tag.
 */
package country

import logging.AppLog
import app.catalog.Country
import chapter.ChapterInfo
import kotlinx.coroutines.flow.FlowCollector
import lookup.CountryLookup

public class CountryChangeCollector(
    private val collector: FlowCollector<Any?>,
    private val repository: CountryRepository,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any mode other than 0, negative values included, takes the country branch.
        when (mode) {
            0 -> {
                // A missing value is replaced by the one loaded from the repository
                val chapter = (value as ChapterInfo?) ?: repository.chapterSource.load()
                collector.emit(chapter)
            }
            else -> {
                // A value that is neither null nor a String throws ClassCastException here, and a
                // provider that is not a CountryLookup fails the same way below.
                val countryCode = value as String?
                val lookup = repository.countryProvider
                val country = if (countryCode == null) {
                    val default = (lookup as CountryLookup).getDefaultCountry()
                    val message = "Country change to default: ${default.code}"
                    val logger = AppLog.logger
                    logger.tag("Shared")
                    logger.log(message)
                    Country(default.code, default.name, null)
                } else {
                    val message = "Country change to default: $countryCode"
                    val logger = AppLog.logger
                    logger.tag("Shared")
                    logger.log(message)
                    Country(countryCode, (lookup as CountryLookup).getCountryName(countryCode), null)
                }
                collector.emit(country)
            }
        }
    }
}

package app.country

/**
 * What the countries screen sends to its view model.
 */
sealed interface CountriesIntent

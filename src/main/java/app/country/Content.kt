/*
 * Countries UI state holding a continent, a country list and a loading flag.
 */
package app.country

import app.catalog.Continent
import app.catalog.Country

data class Content(
  val continent: Continent,
  val countries: List<Country>,
  val isLoading: Boolean
) : CountriesUiState

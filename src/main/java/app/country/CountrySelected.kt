/*
 * Countries intent that carries one selected Country value.
 */
package app.country

import app.catalog.Country

data class CountrySelected(val country: Country) : CountriesIntent

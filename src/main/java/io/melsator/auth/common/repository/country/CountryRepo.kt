/*
 * Supplies the countries of the phone screen; both calls report failures through Result.
 */
package io.melsator.auth.common.repository.country

interface CountryRepo {
    /** Countries whose name or dial code contains the query; all of them for an empty query. */
    suspend fun getCountries(query: String): Result<List<Country>>

    /** The country of the device's region. */
    suspend fun getDefaultCountry(): Result<Country>
}

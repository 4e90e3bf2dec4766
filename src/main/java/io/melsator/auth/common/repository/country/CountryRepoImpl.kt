/*
 * Builds the country list from libphonenumber's supported regions and their country codes, named
 * in the device's language by java.util.Locale and sorted by name. Flags are looked up as assets
 * under flags/ (a host app may ship them); a missing one leaves the flag view's placeholder.
 */
package io.melsator.auth.common.repository.country

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import java.util.Locale
import kotlinx.coroutines.withContext

class CountryRepoImpl(
    private val context: Context,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : CountryRepo {

    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    private val countries: List<Country> by lazy {
        phoneNumberUtil.supportedRegions.map(::country).sortedBy { it.name }
    }

    private fun country(region: String) = Country(
        code = region,
        name = Locale("", region).getDisplayCountry(locale()),
        dialCode = "+${phoneNumberUtil.getCountryCodeForRegion(region)}",
        flag = "file:///android_asset/flags/${region.lowercase(Locale.ROOT)}.png",
    )

    private fun locale(): Locale = context.resources.configuration.locales[0]

    override suspend fun getCountries(query: String): Result<List<Country>> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching {
                val text = query.trim()
                countries.filter { it.name.contains(text, ignoreCase = true) || it.dialCode.contains(text) }
            }
        }

    override suspend fun getDefaultCountry(): Result<Country> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching {
                val region = locale().country.uppercase(Locale.ROOT)
                countries.first { it.code == region }
            }
        }
}

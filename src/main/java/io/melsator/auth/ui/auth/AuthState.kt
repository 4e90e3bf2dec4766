/*
 * Immutable auth screen state; defaults start a 20-second countdown with nothing chosen or loaded.
 */
package io.melsator.auth.ui.auth

import io.melsator.auth.common.repository.country.Country

data class AuthState(
    val phoneNumber: String? = null,
    val secondsLeft: Int = TIMER_SECONDS,
    val countries: List<Country> = emptyList(),
    val selectedCountry: Country? = null,
)

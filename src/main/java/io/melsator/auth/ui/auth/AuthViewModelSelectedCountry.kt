/*
 * Selector that reads the selected country out of an AuthState.
 */
package io.melsator.auth.ui.auth

import io.melsator.auth.common.repository.country.Country

internal object AuthViewModelSelectedCountry : (AuthState) -> Country? {
    override fun invoke(state: AuthState): Country? {
        return state.selectedCountry
    }
}

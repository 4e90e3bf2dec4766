/*
 * Holds the sign-in screen state: phone number, resend countdown, the country list and the
 * selected country. Construction loads the full country list with an empty query and also loads
 * the default country. A successful phone submit stores the number and starts the countdown.
 * Verification then logs in with that stored number. Each country search and each countdown runs
 * in its own job, and that job is cancelled before the next one starts, so only the latest one
 * updates state.
 */
package io.melsator.auth.ui.auth

import androidx.lifecycle.viewModelScope
import io.melsator.auth.common.repository.auth.AuthRepo
import io.melsator.auth.common.repository.country.Country
import io.melsator.auth.common.repository.country.CountryRepo
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.mvi.SLRViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Length of the resend countdown in seconds; AuthViewModelStartResentTimerReset uses it too.
 */
internal const val TIMER_SECONDS = 20

private const val TIMER_INTERVAL = 1000L

class AuthViewModel(
    internal val authRepo: AuthRepo,
    private val repo: CountryRepo,
    coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<AuthState>(AuthState(), coroutineDispatcherProvider) {
    /**
     * Kept so a new countdown cancels the running one; two live loops would each decrement
     * secondsLeft every tick.
     */
    private var resendJob: Job? = null
    /**
     * Cancelled on each new query so a slower, older search cannot overwrite the results of a
     * newer one.
     */
    private var countriesJob: Job? = null

    val phoneNumber = stateSlice { phoneNumber }
    val secondsLeft = stateSlice { secondsLeft }
    val countries = stateSlice { countries }
    val selectedCountry = stateSlice { selectedCountry }

    init {
        getCountries("")
        fetchDefaultCountry()
    }

    private fun fetchDefaultCountry() = viewModelScope.launch {
        consume(repo.getDefaultCountry()) {
            updateState {
                copy(selectedCountry = it)
            }
        }
    }

    private fun startResentTimer() {
        resendJob?.cancel()
        resendJob = viewModelScope.launch {
            updateState { copy(secondsLeft = TIMER_SECONDS) }
            // Counts down once per second for 20 ticks, never going below zero
            repeat(TIMER_SECONDS) {
                delay(TIMER_INTERVAL)
                // Reads currentState rather than the loop index, so it decrements whatever is
                // stored: 20 becomes 19 after one second and reaches 0 after twenty ticks.
                currentState.secondsLeft.minus(1).takeIf { it >= 0 }?.let {
                    updateState { copy(secondsLeft = it) }
                }
            }
        }
    }

    /**
     * A failed lookup is ignored, so the previous countries list stays in state.
     */
    fun getCountries(query: String) {
        countriesJob?.cancel()
        countriesJob = viewModelScope.launch {
            repo.getCountries(query).onSuccess {
                updateState { copy (countries = it) }
            }
        }
    }

    /**
     * Clearing the stored number makes resubmitPhoneNumber and submitVerificationCode no-ops until
     * a new number is sent successfully.
     */
    fun selectCountry(country: Country) {
        updateState {
            copy(phoneNumber = null, selectedCountry = country)
        }
    }

    /**
     * The timer is passed as a callback, so the countdown starts only after the code was sent
     * successfully.
     */
    fun submitPhoneNumber(phoneNumber: String) = viewModelScope.launch {
        submitPhoneNumberRequest(phoneNumber, ::startResentTimer)
    }

    fun resubmitPhoneNumber() {
        currentState.phoneNumber?.let {
            submitPhoneNumber(it)
        }
    }


    /**
     * Errors go out through trySend, while navigation uses the suspending send. A null or empty
     * user name routes to name input; otherwise it routes to the profile.
     */
    fun submitVerificationCode(code: String) {
        currentState.phoneNumber?.let {
            viewModelScope.launch {
                val result = authRepo.login(it, code)
                result.exceptionOrNull()?.let {
                    _viewEvents.trySend(ErrorEvent(it.toErrorMessage()))
                }
                if (result.isSuccess) {
                    val user = result.getOrThrow()
                    if (user.name.isNullOrEmpty()) {
                        _viewEvents.send(ToNameInputScreen)
                    } else {
                        _viewEvents.send(ToProfileScreen)
                    }
                }
            }
        }
    }
}

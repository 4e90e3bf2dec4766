/*
 * Returns a copy of the state with the countdown reset to TIMER_SECONDS.
 */
package io.melsator.auth.ui.auth

internal object AuthViewModelStartResentTimerReset : (AuthState) -> AuthState {
    override fun invoke(state: AuthState): AuthState {
        return state.copy(secondsLeft = TIMER_SECONDS)
    }
}

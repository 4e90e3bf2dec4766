/*
 * Returns a copy of the state with secondsLeft set to the given value.
 */
package io.melsator.auth.ui.auth

internal class AuthViewModelStartResentTimerSeconds(
    private val seconds: Int
) : (AuthState) -> AuthState {
    override fun invoke(state: AuthState): AuthState = state.copy(secondsLeft = seconds)
}

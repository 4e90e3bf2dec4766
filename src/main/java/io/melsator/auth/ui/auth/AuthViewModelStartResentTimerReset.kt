package io.melsator.auth.ui.auth

internal object AuthViewModelStartResentTimerReset : (AuthState) -> AuthState {
    override fun invoke(state: AuthState): AuthState {
        // Hard-coded 20 matches TIMER_SECONDS in AuthViewModel.kt; keep the two in step.
        return state.copy(secondsLeft = 20)
    }
}

/*
 * Clears the user from profile state first, then sends the logout view event.
 */
package io.melsator.auth.ui.profile

private suspend fun ProfileViewModel.sendLogout() {
    updateState { state ->
        state.copy(user = null)
    }
    _viewEvents.send(LogoutEvent)
}

/*
 * Clears the user from profile state first, then sends the logout view event.
 */
package io.melsator.auth.ui.profile

internal suspend fun ProfileViewModel.sendLogout() {
    updateState { copy(user = null) }
    _viewEvents.send(LogoutEvent)
}

/*
 * Checks a new user name, saves it through the auth repository, and reports the result as profile
 * state and view events.
 */
package io.melsator.auth.ui.profile

import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.ErrorEvent

internal suspend fun ProfileViewModel.submitUserName(name: String) {
    // Names shorter than three characters never reach the repository.
    if (name.length < 3) {
        _viewEvents.send(TooShortName)
        return
    }
    authRepo.updateUserName(name).apply {
        onFailure { _viewEvents.trySend(ErrorEvent(it.toErrorMessage())) }
        onSuccess { user ->
            updateState { copy(user = user) }
            // NameUpdated is sent only when the saved user has a non-empty name.
            if (!user.name.isNullOrEmpty()) {
                _viewEvents.send(NameUpdated)
            }
        }
    }
}

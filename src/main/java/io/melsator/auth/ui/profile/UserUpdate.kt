/*
 * Reducer that replaces the stored user with the one given at construction.
 */
package io.melsator.auth.ui.profile

import io.melsator.auth.common.repository.auth.User

private class UserUpdate(private val user: User) : (State) -> State {
    override fun invoke(state: State): State =
        state.copy(user = user)
}

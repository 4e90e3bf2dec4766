/*
 * Selector that reads only the current user, which is null before one is set or after logout.
 */
package io.melsator.auth.ui.profile

import io.melsator.auth.common.repository.auth.User

private object UserSlice : (State) -> User? {
    override fun invoke(state: State): User? = state.user
}

/*
 * State reducer that removes the temporary avatar and leaves the user unchanged.
 */
package io.melsator.auth.ui.profile

private object ClearTempAvatar : (State) -> State {
    override fun invoke(state: State): State =
        state.copy(tempAvatar = null)

}

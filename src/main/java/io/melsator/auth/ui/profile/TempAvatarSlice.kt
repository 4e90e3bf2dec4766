/*
 * Selector that reads only the temporary avatar bitmap from profile state.
 */
package io.melsator.auth.ui.profile

import android.graphics.Bitmap

private object TempAvatarSlice : (State) -> Bitmap? {
    override fun invoke(state: State): Bitmap? = state.tempAvatar
}

/*
 * Profile screen state, where both fields default to null for no user and no temporary avatar.
 */
package io.melsator.auth.ui.profile

import android.graphics.Bitmap
import io.melsator.auth.common.repository.auth.User

data class State(
    val user: User? = null,
    val tempAvatar: Bitmap? = null,
)

/*
 * Lets any fragment activity read its auth request, giving null unless it is the auth activity.
 */
@file:JvmName("MelsaTorAuthActivityKt")

package io.melsator.auth.ui

import androidx.fragment.app.FragmentActivity

internal const val EXTRA_AUTH_REQUEST = "EXTRA_AUTH_REQUEST"

val FragmentActivity.authRequest: AuthRequest?
    get() = if (this is MelsaTorAuthActivity) {
        // The nullable cast turns a missing extra into null instead of an exception.
        intent.getSerializableExtra(EXTRA_AUTH_REQUEST) as AuthRequest?
    } else null

/*
 * Wraps optional invite data so it can travel as a serializable intent extra.
 */
package io.melsator.auth.ui

import io.melsator.sdk.model.deeplink.InviteData
import java.io.Serializable

data class AuthRequest(val data: InviteData?) : Serializable

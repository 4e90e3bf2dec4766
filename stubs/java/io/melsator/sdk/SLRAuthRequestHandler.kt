/*
 * Stand-in for the MelsaTor SDK's auth hook: the SDK calls it whenever it needs a signed-in user.
 */
package io.melsator.sdk

import android.content.Context
import io.melsator.sdk.model.deeplink.InviteData

interface SLRAuthRequestHandler {
    fun onAuthRequired(context: Context, inviteData: InviteData?)
}

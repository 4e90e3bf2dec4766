/*
 * Stand-in for the MelsaTor SDK, a host that can't be had here: it keeps whether a user is
 * authorized and with which token, asks the registered handler for auth while no user is
 * authorized, and records the invites it handled.
 */
package io.melsator.sdk

import android.content.Context
import io.melsator.sdk.model.auth.SLRUnauthorizedException
import io.melsator.sdk.model.deeplink.InviteData

object MelsaTor {
    private var authHandler: SLRAuthRequestHandler? = null

    /** The token the SDK is authorized with; null while no user is authorized. */
    @Volatile
    var userToken: String? = null
        private set

    /** Invites handed to the SDK while a user was authorized, oldest first. */
    val handledInvites: MutableList<InviteData> = java.util.Collections.synchronizedList(mutableListOf())

    fun setAuthHandler(handler: SLRAuthRequestHandler) {
        authHandler = handler
    }

    fun logout() {
        userToken = null
    }

    /** Authorizes the SDK with a token of the sign-in service; any other token is refused. */
    fun authorizationBypass(schema: String, token: String) {
        if (!MelsaTorDemo.isIssued(token)) throw SLRUnauthorizedException("Token refused for $schema")
        userToken = token
    }

    fun isUserAuthorized(): Boolean = userToken != null

    fun handleInvite(inviteData: InviteData, context: Context) {
        if (isUserAuthorized()) handledInvites += inviteData
        else authHandler?.onAuthRequired(context, inviteData)
    }
}

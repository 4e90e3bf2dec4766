/*
 * Connects the auth module to the MelsaTor SDK. initializeApp builds a private dependency
 * container, registers a handler that opens the auth screen whenever the SDK asks for
 * authentication, then refreshes the stored auth state. isAuthorizedForInvite resolves the
 * repository from that same container, so it only gives a real answer after initializeApp has run.
 */
package io.melsator.auth

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.RestrictTo
import io.melsator.auth.common.koin.KoinInjector
import io.melsator.auth.common.repository.auth.AuthRepo
import io.melsator.auth.ui.AuthRequest
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.sdk.SLRAuthRequestHandler
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.deeplink.InviteData
import org.koin.core.Koin

object MelsaTorAuth {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @SuppressLint("StaticFieldLeak")
    internal lateinit var koin: Koin

    fun initializeApp(context: Context) {
        // Initialize auth modules
        this.koin = KoinInjector.build(context).koin
        // Set auth handler to open auth screen
        MelsaTor.setAuthHandler(
            object : SLRAuthRequestHandler {
                override fun onAuthRequired(context: Context, inviteData: InviteData?) {
                    // The invite data may be null and is forwarded unchanged.
                    MelsaTorAuthActivity.open(context, AuthRequest(inviteData))
                }
            }
        )
        // Refresh auth state
        koin.scopeRegistry.rootScope.get<AuthRepo>().refresh()
    }

    /**
     * Returns true if user authorized for current invite.
     * Returns false if the auth module has not been initialized.
     */
    suspend fun isAuthorizedForInvite(): Boolean = if (!this::koin.isInitialized) false else koin.run {
        scopeRegistry.rootScope.get<AuthRepo>().isAuthorizedForInvite()
    }
}

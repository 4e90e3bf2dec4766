/*
 * Runs phone-code login as a callable object: it authenticates through MelsaTorDemo, stores the
 * token and mapped user in the session, then calls bypassAuth.
 */
package io.melsator.auth.common.repository.auth

import io.melsator.sdk.MelsaTorDemo

internal class AuthRepoImplLogin(
    private val phoneNumber: String,
    private val code: String,
    private val impl: AuthRepoImpl) {
        suspend operator fun invoke(): Result<User> {
            return try {
                val authData = MelsaTorDemo.phoneAuth(phoneNumber,code)
                val user = authData.toDomain()
                // The session is updated before bypassAuth runs, so the token is already stored if
                // bypassAuth throws.
                impl.session.setLoggedIn(
                    token = authData.token,
                    user = authData.toDomain()
                )
                impl.bypassAuth(authData.token)
                Result.success(user)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
        }
    }

/*
 * Wraps the MelsaTor SDK and its demo auth calls behind AuthRepo, and keeps the local Session
 * in step with the SDK's own authorization. Work runs on the IO dispatcher, and most methods
 * report outcomes as Result. After a step that gets or reuses a session token, bypassAuth hands
 * that token to the SDK. Profile edits read the stored user and token, call the demo endpoint,
 * re-apply the token, and then save a copied user to the session.
 */
package io.melsator.auth.common.repository.auth

import android.graphics.Bitmap
import io.melsator.auth.BuildConfig
import io.melsator.auth.common.session.Session
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo
import io.melsator.sdk.model.auth.SLRUnauthorizedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthRepoImpl(
    internal val session: Session,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : AuthRepo {

    /**
     * Any exception is caught and returned as a failure. On success the result is always true,
     * because the response is not inspected.
     */
    private suspend inline fun sendCodeBlock(phoneNumber: String) = runCatching {
        MelsaTorDemo.sendCode(
            identifier = "melsator",
            verifier = "melsator",
            email = "",
            phoneNumber = phoneNumber,
        )

        true
    }

    internal suspend fun bypassAuth(token: String) {
        MelsaTor.authorizationBypass(BuildConfig.SL_BYPASS_SCHEMA, token)
    }

    /**
     * The work is fire-and-forget in a new IO scope, so callers cannot await it. If the session is
     * logged out, only the SDK is signed out. If the session is logged in but has no token, the
     * session is cleared as well.
     */
    override fun refresh() {
        CoroutineScope(coroutineDispatcherProvider.io).launch {
            if (session.isLoggedIn().not()) {
                MelsaTor.logout()
                return@launch
            }

            val token = session.token
            if (token == null) {
                logout()
            } else {
                // An unauthorized error clears both the session and the SDK. Any failure ends the
                // refresh before the bypass.
                val result = runCatching { MelsaTorDemo.updateUser(token) }
                if (result.exceptionOrNull() is SLRUnauthorizedException) {
                    logout()
                }
                if (result.isFailure) return@launch

                // If the bypass fails, only the SDK is signed out and the session keeps its token.
                val bypassResult = runCatching { bypassAuth(token) }
                if (bypassResult.isFailure) {
                    MelsaTor.logout()
                }
            }
        }
    }

    override suspend fun sendCode(phoneNumber: String): Result<Boolean> =
        withContext(coroutineDispatcherProvider.io) { sendCodeBlock(phoneNumber) }

    override suspend fun login(phoneNumber: String, code: String): Result<User> =
        withContext(coroutineDispatcherProvider.io) { AuthRepoImplLogin(phoneNumber, code, this@AuthRepoImpl)() }

    override suspend fun updateUserName(name: String): Result<User> =
        withContext(coroutineDispatcherProvider.io) {
            // If the user or the token is missing, the method returns a failure without calling
            // the endpoint.
            val oldUser =
                session.user ?: return@withContext Result.failure(RuntimeException("User is not authorized."))

            val token =
                session.token ?: return@withContext Result.failure(RuntimeException("User is not authorized."))

            runCatching { MelsaTorDemo.updateUserName(token, name) }.getOrElse { throwable ->
                return@withContext Result.failure(throwable)
            }

            // The result of re-applying the token is discarded and does not affect the returned
            // value.
            runCatching {
                bypassAuth(token)
            }

            runCatching {
                // The stored user changes only after the server call succeeds, so a failed rename
                // leaves the session as it was.
                val newUser = oldUser.copy(name = name)
                session.user = newUser
                Result.success(newUser)
            }.getOrElse {
                Result.failure(it)
            }
        }

    override suspend fun updateUserImage(image: Bitmap): Result<User> =
        withContext(coroutineDispatcherProvider.io) {
            val oldUser =
                session.user ?: return@withContext Result.failure(RuntimeException("User is not authorized."))

            val token =
                session.token ?: return@withContext Result.failure(RuntimeException("User is not authorized."))

            // The avatar value returned by the endpoint replaces the stored one in the copied
            // user.
            val avatar = runCatching {
                MelsaTorDemo.updateUserImage(token, image)
            }.getOrElse { throwable ->
                return@withContext Result.failure(throwable)
            }

            runCatching {
                bypassAuth(token)
            }

            runCatching {
                val newUser = oldUser.copy(avatar = avatar)
                session.user = newUser
                Result.success(newUser)
            }.getOrElse {
                Result.failure(it)
            }
        }

    override suspend fun deleteUserImage(): Result<User> =
        withContext(coroutineDispatcherProvider.io) {
            val oldUser =
                session.user ?: return@withContext Result.failure(RuntimeException("User is not authorized."))

            val token =
                session.token ?: return@withContext Result.failure(RuntimeException("User is not authorized."))

            runCatching {
                // The current avatar, which may be null, is passed to the endpoint. On success the
                // stored avatar becomes null.
                MelsaTorDemo.deleteUserImage(token, oldUser.avatar)
            }.getOrElse { throwable ->
                return@withContext Result.failure(throwable)
            }

            runCatching {
                bypassAuth(token)
            }

            runCatching {
                val newUser = oldUser.copy(avatar = null)
                session.user = newUser
                Result.success(newUser)
            }.getOrElse {
                Result.failure(it)
            }
        }

    override suspend fun logout(): Result<Boolean> =
        withContext(coroutineDispatcherProvider.io) {
            runCatching {
                // The session is cleared first, so it is reset even if the SDK logout throws. In
                // that case the result is a failure.
                session.setLoggedIn(null, null)
                MelsaTor.logout()
                true
            }
        }

    /**
     * A missing local login gives false, and an already authorized SDK gives true. Only otherwise
     * is the token re-applied. For example, a user who is logged in, with the SDK unauthorized and
     * a successful bypass, gets true.
     */
    override suspend fun isAuthorizedForInvite(): Boolean =
        withContext(coroutineDispatcherProvider.io) {
            if (session.isLoggedIn().not()) return@withContext false

            if (MelsaTor.isUserAuthorized()) return@withContext true

            val token = session.token
            if (token == null) {
                logout()
                return@withContext false
            }

            runCatching {
                bypassAuth(token)
            }.onFailure {
                return@withContext false
            }
            return@withContext true
        }
}

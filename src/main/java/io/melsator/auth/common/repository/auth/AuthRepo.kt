/*
 * Declares suspend authentication and profile operations; most report success or failure through
 * Result instead of throwing.
 */
package io.melsator.auth.common.repository.auth

import android.graphics.Bitmap

interface AuthRepo {
    suspend fun sendCode(phoneNumber: String): Result<Boolean>
    suspend fun login(phoneNumber: String, code: String): Result<User>
    suspend fun logout(): Result<Boolean>
    /**
     * Returns a plain Boolean rather than a Result, so its callers get no exception wrapped in a
     * Result.
     */
    suspend fun isAuthorizedForInvite(): Boolean
    suspend fun updateUserName(name : String): Result<User>
    suspend fun updateUserImage(image : Bitmap): Result<User>
    suspend fun deleteUserImage(): Result<User>
    fun refresh()
}

/*
 * Asks MelsaTorDemo to send a verification code to a phone number and wraps the returned
 * Boolean or any thrown Throwable in a Result.
 */
package io.melsator.auth.common.repository.auth

import io.melsator.sdk.MelsaTorDemo

internal class AuthRepoImplSendCode(
    private val phoneNumber: String
) {
    suspend operator fun invoke(): Result<Boolean> {
        return try {
            Result.success(MelsaTorDemo.sendCode(phoneNumber))
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }
}

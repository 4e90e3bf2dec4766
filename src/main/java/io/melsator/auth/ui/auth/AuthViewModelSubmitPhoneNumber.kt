/*
 * Does nothing for an empty number. Otherwise it sends a code. A failure emits an error event.
 * Success stores the number, emits OnPhoneSubmitted and then runs the timer callback, in that
 * order.
 */
package io.melsator.auth.ui.auth

import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.ErrorEvent

suspend fun AuthViewModel.submitPhoneNumberRequest(phoneNumber: String, startResentTimer: () -> Unit) {
    if (phoneNumber.isNotEmpty()) {
        val sendResult = authRepo.sendCode(phoneNumber)
        sendResult.exceptionOrNull()?.let {
            _viewEvents.trySend(ErrorEvent(it.toErrorMessage()))
        }
        if (sendResult.isSuccess) {
            updateState { copy(phoneNumber = phoneNumber) }
            _viewEvents.send(OnPhoneSubmitted)
            startResentTimer()
        }
    }
}

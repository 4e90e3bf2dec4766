/*
 * Emitted after a code is sent successfully for a phone number.
 */
package io.melsator.auth.ui.auth

import io.melsator.common.mvi.SLRViewEvent

object OnPhoneSubmitted : SLRViewEvent

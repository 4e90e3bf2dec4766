/*
 * Emitted when a logged-in user has a null or empty name.
 */
package io.melsator.auth.ui.auth

import io.melsator.common.mvi.SLRViewEvent

object ToNameInputScreen : SLRViewEvent

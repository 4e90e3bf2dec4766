/*
 * A one-off view event for logout that carries no data.
 */
package io.melsator.auth.ui.profile

import io.melsator.common.mvi.SLRViewEvent

internal object LogoutEvent : SLRViewEvent

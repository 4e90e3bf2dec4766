/*
 * Stand-in for the MelsaTor shared module's one-off view events.
 */
package io.melsator.common.mvi

interface SLRViewEvent

data class ErrorEvent(val message: String?) : SLRViewEvent

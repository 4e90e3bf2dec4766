package io.melsator.auth.ui.auth

/**
 * Length of the resend countdown, in ticks of TIMER_INTERVAL.
 */
private const val TIMER_SECONDS = 20

private const val TIMER_INTERVAL = 1000L

/*
 * Declares a log tag constant that is private to this file.
 */
package io.melsator.auth.common.repository.auth

private const val TAG = "MelsaTorAuthRepo"

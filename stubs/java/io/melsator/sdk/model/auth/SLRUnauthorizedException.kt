/*
 * Stand-in for the MelsaTor SDK's error for a token the service does not accept.
 */
package io.melsator.sdk.model.auth

class SLRUnauthorizedException(message: String) : Exception(message)

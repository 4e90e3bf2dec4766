/*
 * Stand-in for the MelsaTor SDK's invite deep-link data.
 */
package io.melsator.sdk.model.deeplink

import java.io.Serializable

data class InviteData(val code: String) : Serializable

/*
 * A serializable user record in which only id is required and name and avatar default to null.
 */
package io.melsator.auth.common.repository.auth

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: String,
    val name: String? = null,
    val avatar: String? = null
)

/*
 * Copies id, name and avatar from a PhoneAuth into a User.
 */
package io.melsator.auth.common.repository.auth

import io.melsator.sdk.MelsaTorDemo

fun MelsaTorDemo.PhoneAuth.toDomain(): User {
    return User(
        id = id,
        name = name,
        avatar = avatar
    )
}

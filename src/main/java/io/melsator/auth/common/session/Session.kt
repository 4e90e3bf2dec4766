/*
 * Contract for holding the signed-in token and user, with a flow reporting user changes.
 */
package io.melsator.auth.common.session

import io.melsator.auth.common.repository.auth.User
import kotlinx.coroutines.flow.Flow

interface Session {
    var token: String?
    var user: User?
    fun setLoggedIn(token: String?, user: User?)
    val userChangeListener: Flow<User?>
    fun isLoggedIn(): Boolean
}

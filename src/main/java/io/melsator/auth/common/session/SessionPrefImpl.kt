/*
 * Persists the session token and user in a Preferences DataStore, storing the user as JSON text
 * through the shared json instance. Property accessors and setLoggedIn wrap the suspending
 * DataStore calls in runBlocking, so each access blocks the calling thread. userChangeListener
 * instead exposes the stored user as a flow.
 */
package io.melsator.auth.common.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import io.melsator.auth.common.repository.auth.User
import io.melsator.common.extensions.getValue
import io.melsator.common.extensions.setValue
import io.melsator.common.extensions.update
import io.melsator.common.utils.json
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class SessionPrefImpl(
    private val context: Context
) : Session {

    companion object {
        /**
         * The file name joins the prefix with AUTH_SESSION_PREF, so changing either constant points at
         * a different file and leaves earlier sessions unread. Kept here, so every instance on one
         * context shares the single DataStore that the file allows.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "io.melsator.sdk$AUTH_SESSION_PREF")
        private const val AUTH_SESSION_PREF = "_stream_layer_auth_session_pref"
        private val KEY_USER = stringPreferencesKey("session_user")
        private val KEY_TOKEN = stringPreferencesKey("session_token")
    }

    private val dataStore: DataStore<Preferences> get() = context.dataStore

    // Reads and writes block the calling thread until the DataStore operation completes
    override var token: String?
        get() = runBlocking { dataStore.getValue(KEY_TOKEN) }
        set(value) {
            runBlocking { dataStore.setValue(KEY_TOKEN, value) }
        }

    override var user: User?
        get() = runBlocking {
            // Text that fails to decode yields null, and the trace is printed only for non-empty
            // text.
            dataStore.getValue(KEY_USER)?.let { value ->
                runCatching { json.decodeFromString<User?>(value) }
                    .onFailure { if (value.isNotEmpty()) it.printStackTrace() }
                    .getOrNull()
            }
        }
        set(value) {
            // A null user is written as JSON null text, which the getter decodes back to null.
            runBlocking { dataStore.setValue(KEY_USER, json.encodeToString<User?>(value)) }
        }

    /**
     * distinctUntilChanged drops emissions where only other keys, such as the token, changed and
     * the decoded user is equal.
     */
    override val userChangeListener: Flow<User?> get() = dataStore.data.map { preferences ->
        preferences[KEY_USER]?.let { value ->
            runCatching { json.decodeFromString<User>(value) }
                .onFailure { if (value.isNotEmpty()) it.printStackTrace() }
                .getOrNull()
        }
    }.distinctUntilChanged()

    /**
     * Both keys go through one update call instead of two separate blocking writes.
     */
    override fun setLoggedIn(token: String?, user: User?) {
        runBlocking {
            dataStore.update(
                KEY_USER to json.encodeToString<User?>(user),
                KEY_TOKEN to token
            )
        }
    }

    override fun isLoggedIn(): Boolean {
        // Each check is its own blocking read, and undecodable user text counts as logged out.
        return !token.isNullOrEmpty() && user != null
    }
}

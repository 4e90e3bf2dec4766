/*
 * Checks that SessionPrefImpl keeps its token and user in DataStore. Values must survive a new
 * instance, and unreadable user text must read as logged out. The user-change flow must emit
 * updates. setUp stores null for both so every test starts signed out.
 */
package io.melsator.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import io.melsator.auth.AuthTestSupport.app
import io.melsator.auth.common.repository.auth.User
import io.melsator.auth.common.session.SessionPrefImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import kotlin.properties.ReadOnlyProperty

/** The session in DataStore. */
@RunWith(RobolectricTestRunner::class)
class SessionPrefImplTest {
    private val user = User("id-1", "Ann", "file:///tmp/a.png")

    @Before
    fun setUp() = SessionPrefImpl(app).setLoggedIn(null, null)

    @Test
    fun tokenAndUserSurviveANewInstance() {
        SessionPrefImpl(app).setLoggedIn("token-1", user)

        // A second instance reads the same stored values, so nothing is held only in the first
        // one.
        val again = SessionPrefImpl(app)

        assertEquals("token-1", again.token)
        assertEquals(user, again.user)
        assertTrue(again.isLoggedIn())
    }

    @Test
    fun undecodableUserTextReadsAsLoggedOut() {
        val session = SessionPrefImpl(app)
        session.setLoggedIn("token-1", user)

        // Writes JSON with no id straight under the user key, bypassing SessionPrefImpl. The
        // session then reads no user and reports logged out, so a token alone does not count as
        // logged in.
        runBlocking { dataStore().edit { it[stringPreferencesKey("session_user")] = "{\"name\":\"no id\"}" } }

        assertNull(session.user)
        assertFalse(session.isLoggedIn())
    }

    @Test
    fun userChangeListenerEmitsAChangedUser() = runBlocking {
        val session = SessionPrefImpl(app)
        val seen = Collections.synchronizedList(mutableListOf<User?>())
        // Collected on IO because the runBlocking thread is busy polling in waitFor.
        val job = launch(Dispatchers.IO) { session.userChangeListener.collect { seen += it } }
        // Waiting for the first emission keeps the initial value apart from the change made below.
        AuthTestSupport.waitFor("first value") { seen.isNotEmpty() }

        session.user = user

        AuthTestSupport.waitFor("changed user") { seen.lastOrNull() == user }
        // The collector never completes by itself, and runBlocking waits for its children, so
        // without cancel the test would hang.
        job.cancel()
    }

    /** The one DataStore the session file allows, as SessionPrefImpl holds it. */
    @Suppress("UNCHECKED_CAST")
    private fun dataStore(): DataStore<Preferences> {
        // The delegate is read with get(null) as a static field of SessionPrefImpl's class, then
        // resolved against the application context.
        val field = SessionPrefImpl::class.java.getDeclaredField("dataStore\$delegate").apply { isAccessible = true }
        return (field.get(null) as ReadOnlyProperty<Context, DataStore<Preferences>>).getValue(app, SessionPrefImpl::token)
    }
}

package io.melsator.auth

import io.melsator.auth.AuthTestSupport.app
import io.melsator.auth.AuthTestSupport.destination
import io.melsator.auth.AuthTestSupport.initialize
import io.melsator.auth.AuthTestSupport.launch
import io.melsator.auth.AuthTestSupport.session
import io.melsator.auth.AuthTestSupport.signIn
import io.melsator.auth.AuthTestSupport.waitFor
import io.melsator.auth.common.repository.auth.User
import io.melsator.auth.ui.AuthRequest
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.deeplink.InviteData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** initializeApp and its refresh, isAuthorizedForInvite, the SDK's auth request and routing. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = initialize()

    @Test
    fun sdkAuthRequestOpensTheActivityOnThePhoneScreen() {
        val invite = InviteData("invite-42")
        val host = AuthTestSupport.hostActivity()
        MelsaTor.handleInvite(invite, host)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MelsaTorAuthActivity::class.java.name, intent.component?.className)
        assertEquals(AuthRequest(invite), intent.getSerializableExtra("EXTRA_AUTH_REQUEST"))

        val activity = launch(intent).get()
        assertEquals(R.id.fragmentAuthVerifyPhone, destination(activity))
    }

    @Test
    fun refreshHandsAStoredTokenToTheSdk() {
        signIn("12015550101", "Ann")
        MelsaTor.logout()

        MelsaTorAuth.initializeApp(app)

        waitFor("SDK authorized") { MelsaTor.isUserAuthorized() }
        assertEquals(session.token, MelsaTor.userToken)
    }

    @Test
    fun refreshClearsASessionTheServiceRefuses() {
        session.setLoggedIn("forged-token", User("u-1", "Ann"))

        MelsaTorAuth.initializeApp(app)

        waitFor("session cleared") { !session.isLoggedIn() }
        assertFalse(MelsaTor.isUserAuthorized())
    }

    @Test
    fun refreshSignsTheSdkOutWhenTheSessionIsLoggedOut() {
        signIn("12015550102", "Bob")
        session.setLoggedIn(null, null)
        assertTrue(MelsaTor.isUserAuthorized())

        MelsaTorAuth.initializeApp(app)

        waitFor("SDK signed out") { !MelsaTor.isUserAuthorized() }
    }

    @Test
    fun isAuthorizedForInviteFollowsSessionAndSdk() = runBlocking {
        assertFalse("logged out", MelsaTorAuth.isAuthorizedForInvite())

        signIn("12015550103", "Cid")
        assertTrue("SDK authorized", MelsaTorAuth.isAuthorizedForInvite())

        MelsaTor.logout()
        assertTrue("token re-applied", MelsaTorAuth.isAuthorizedForInvite())
        assertEquals(session.token, MelsaTor.userToken)

        MelsaTor.logout()
        session.token = "forged-token"
        assertFalse("token refused", MelsaTorAuth.isAuthorizedForInvite())
    }

    @Test
    fun signedInUserWithAnInviteHandsItToTheSdkAndFinishes() {
        signIn("12015550104", "Dee")
        val invite = InviteData("invite-7")

        val activity = launch(requestIntent(invite)).get()

        assertEquals(listOf(invite), MelsaTor.handledInvites.takeLast(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userWithoutANameIsRoutedToTheNameScreen() {
        signIn("12015550105")

        val activity = launch().get()

        assertEquals(R.id.fragmentAuthUserName, destination(activity))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun namedUserSeesTheProfile() {
        signIn("12015550106", "Eve")

        val activity = launch().get()

        assertEquals(R.id.fragmentProfile, destination(activity))
        assertEquals("Eve", activity.findViewById<android.widget.TextView>(R.id.profileName).text.toString())
    }

    private fun requestIntent(invite: InviteData) =
        android.content.Intent(app, MelsaTorAuthActivity::class.java).putExtra("EXTRA_AUTH_REQUEST", AuthRequest(invite))
}

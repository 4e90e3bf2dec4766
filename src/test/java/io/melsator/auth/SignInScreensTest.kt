/*
 * Drives the phone, PIN and name screens of the auth activity. Most tests launch the activity
 * directly; one opens it through the SDK's invite handling. After typing, tests advance the main
 * looper clock, typically 300 ms, so delayed reactions to the text run. SMS codes and send counts
 * are read back from the MelsaTorDemo log lines that name the full number, country code included.
 * Some tests sign in through the repository first, so the activity opens past the phone screen.
 */
package io.melsator.auth

import android.view.KeyEvent
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.melsator.auth.AuthTestSupport.advance
import io.melsator.auth.AuthTestSupport.authRepo
import io.melsator.auth.AuthTestSupport.destination
import io.melsator.auth.AuthTestSupport.idle
import io.melsator.auth.AuthTestSupport.initialize
import io.melsator.auth.AuthTestSupport.launch
import io.melsator.auth.AuthTestSupport.openFromSdk
import io.melsator.auth.AuthTestSupport.session
import io.melsator.auth.AuthTestSupport.signIn
import io.melsator.auth.AuthTestSupport.smsCode
import io.melsator.auth.AuthTestSupport.waitFor
import io.melsator.auth.common.repository.auth.AuthRepo
import io.melsator.auth.databinding.SlrFragmentAuthVerifyPhoneBinding
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.auth.ui.auth.VerifyCodeView
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.deeplink.InviteData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.IOException

/** Phone number with the country picker, SMS code, name. */
@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {

    @Before
    fun setUp() = initialize()

    @Test
    fun signInRunsFromThePhoneScreenToTheProfile() {
        val invite = InviteData("invite-sign-in")
        // The host hands the invite to the SDK, and the returned activity is the one the SDK's
        // request started.
        val activity = openFromSdk(invite).get()

        enterPhone(activity, "2015550110")
        activity.view<TextView>(R.id.nextButton).performClick()
        waitFor("PIN screen") { destination(activity) == R.id.fragmentAuthVerifyPin }
        // The label shows the number with its dial code in international format.
        assertEquals("We sent a code by SMS to +1 201-555-0110", activity.view<TextView>(R.id.infoLabelTV).text)

        // The log is searched by the full number, "1" plus the national digits typed above.
        typeCode(activity, smsCode("12015550110"))
        waitFor("signed in") { MelsaTor.isUserAuthorized() }
        // The SDK receives the same token the module's session stores.
        assertEquals(session.token, MelsaTor.userToken)
        // The move to the next screen happens after a delay, which this clock advance lets run.
        advance(1000)
        // A new user has no name yet, so the flow goes to the name screen.
        waitFor("name screen") { destination(activity) == R.id.fragmentAuthUserName }

        activity.view<TextView>(R.id.inputET).text = "Alice"
        activity.view<TextView>(R.id.nextButton).performClick()
        waitFor("back on the profile") { destination(activity) == R.id.fragmentProfile }

        assertEquals("Alice", session.user?.name)
        // Finishing the flow records the invite as handled by the SDK and closes the activity,
        // returning to the host.
        assertEquals(invite, MelsaTor.handledInvites.last())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun phoneNumberIsFormattedAndValidatedForTheCountry() {
        val activity = launch().get()
        val binding = phoneBinding(activity)
        // The prefix and hint come from the default country, taken from the device region.
        assertEquals("+1", binding.inputPrefix.text.toString())
        assertEquals("000-000-0000", binding.input.hint.toString())

        binding.input.setText("2015550111")
        advance(300)
        // Ten digits are reformatted in national style and make a valid number.
        assertEquals("(201) 555-0111", binding.input.text.toString())
        assertTrue("valid number", binding.nextButton.isEnabled)

        binding.input.setText("20155")
        advance(300)
        // Five digits are incomplete, so Next stays disabled.
        assertFalse("incomplete number", binding.nextButton.isEnabled)
    }

    @Test
    fun countrySheetSearchesPicksAndCloses() {
        val activity = launch().get()
        val binding = phoneBinding(activity)
        val sheet = BottomSheetBehavior.from(binding.overlaySheet)
        // The full count of supported countries, restored when the search is cancelled.
        val all = binding.rv.adapter!!.itemCount

        binding.pickerBtn.performClick()
        advance(500)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)

        // The search matches the name case-insensitively, leaving one country.
        binding.searchET.setText("germ")
        advance(300)
        waitFor("filtered list") { binding.rv.adapter!!.itemCount == 1 }
        assertTrue(binding.searchCancelBtn.isShown)

        binding.searchCancelBtn.performClick()
        waitFor("full list") { binding.rv.adapter!!.itemCount == all }

        // The query also matches dial codes by containment, again leaving one row.
        binding.searchET.setText("+49")
        advance(300)
        waitFor("dial code search") { binding.rv.adapter!!.itemCount == 1 }
        // Laid out by hand so the RecyclerView creates its first row to click.
        binding.rv.measure(0, 0)
        binding.rv.layout(0, 0, 1000, 1000)
        binding.rv.getChildAt(0).performClick()
        advance(500)

        assertEquals("+49", binding.inputPrefix.text.toString())
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
    }

    @Test
    fun backClosesTheOpenSheetFirstThenFinishes() {
        val activity = launch().get()
        val sheet = BottomSheetBehavior.from(phoneBinding(activity).overlaySheet)
        phoneBinding(activity).pickerBtn.performClick()
        advance(500)

        // The first back press only hides the open sheet; the second finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        advance(500)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedSendShowsAToastAndStays() {
        val real = authRepo
        // Replaces AuthRepo in the module's Koin with a wrapper whose sendCode fails and whose
        // other calls reach the real repo. allowOverride is needed because a definition already
        // exists.
        MelsaTorAuth.koin.loadModules(listOf(module {
            single<AuthRepo> {
                object : AuthRepo by real {
                    override suspend fun sendCode(phoneNumber: String) = Result.failure<Boolean>(IOException("SMS gateway down"))
                }
            }
        }), allowOverride = true)
        val activity = launch().get()

        enterPhone(activity, "2015550112")
        activity.view<TextView>(R.id.nextButton).performClick()

        // The toast shows the failure's message.
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "SMS gateway down" }
        assertEquals(R.id.fragmentAuthVerifyPhone, destination(activity))
    }

    @Test
    fun resendCountsDownThenSendsAgain() {
        val activity = toPinScreen("2015550113")
        val resend = activity.view<TextView>(R.id.resendActionBT)
        assertFalse(resend.isEnabled)
        // The countdown starts at 20 s. After 19 one-second advances it reads 1 s, and the
        // twentieth enables the button.
        assertEquals("Resend code in 20 s", resend.text.toString())

        repeat(19) { advance(1_000) }
        assertEquals("Resend code in 1 s", resend.text.toString())
        advance(1_000)
        assertTrue(resend.isEnabled)
        assertEquals("Resend code", resend.text.toString())

        resend.performClick()
        // Two log lines for the number: the first send and the resend.
        waitFor("second SMS") { smsCount("12015550113") == 2 }
        assertFalse("countdown restarted", resend.isEnabled)
    }

    @Test
    fun wrongCodeMarksTheCellsAndStays() {
        val activity = toPinScreen("2015550114")
        // Picks a code guaranteed to differ from the one sent.
        val wrong = if (smsCode("12015550114") == "0000") "1111" else "0000"

        typeCode(activity, wrong)
        idle()

        // Each cell's bottom compound drawable switches to the error background.
        waitFor("error cells") { cellIcons(activity).all { it == R.drawable.slr_bg_verify_code_error } }
        assertEquals(R.id.fragmentAuthVerifyPin, destination(activity))
        assertFalse(MelsaTor.isUserAuthorized())
    }

    @Test
    fun knownNumberWithANameReturnsToTheProfile() {
        signIn("12015550115", "Bea")
        // Signing out both the session and the SDK leaves a known user with a name, so the PIN
        // flow runs again.
        session.setLoggedIn(null, null)
        MelsaTor.logout()
        val activity = toPinScreen("2015550115")

        typeCode(activity, smsCode("12015550115"))
        waitFor("signed in") { MelsaTor.isUserAuthorized() }
        advance(1000)

        // Because the name is already set, the flow skips the name screen and goes back to the
        // profile.
        waitFor("profile") { destination(activity) == R.id.fragmentProfile }
        assertEquals("Bea", activity.view<TextView>(R.id.profileName).text.toString())
    }

    @Test
    fun shortNameIsMarkedAndNotSaved() {
        // Signed in without a name, so launch opens the name screen.
        signIn("12015550116")
        val activity = launch().get()
        val input = activity.view<TextView>(R.id.inputET)

        input.text = "Al"
        activity.view<TextView>(R.id.nextButton).performClick()
        idle()

        assertEquals("The name needs at least 3 characters", input.error.toString())
        assertNull(session.user?.name)
        assertEquals(R.id.fragmentAuthUserName, destination(activity))
    }

    @Test
    fun nameScreenShowsAFailureAndBackFinishes() {
        signIn("12015550117")
        val activity = launch().get()
        // Revoked after launch so the screen opens normally and only saving the name fails.
        session.token = "revoked-token"

        activity.view<TextView>(R.id.inputET).text = "Carl"
        activity.view<TextView>(R.id.nextButton).performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Unknown token" }

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    private fun <T : android.view.View> MelsaTorAuthActivity.view(id: Int): T = findViewById(id)

    /**
     * Binds the current screen's view, so it is valid only while the phone screen is shown.
     */
    private fun phoneBinding(activity: MelsaTorAuthActivity) =
        SlrFragmentAuthVerifyPhoneBinding.bind(AuthTestSupport.currentScreen(activity).requireView())

    private fun enterPhone(activity: MelsaTorAuthActivity, national: String) {
        phoneBinding(activity).input.setText(national)
        advance(300)
        // Next is enabled only for a number that is valid for the chosen country.
        assertTrue(phoneBinding(activity).nextButton.isEnabled)
    }

    private fun toPinScreen(national: String): MelsaTorAuthActivity {
        val activity = launch().get()
        enterPhone(activity, national)
        activity.view<TextView>(R.id.nextButton).performClick()
        waitFor("PIN screen") { destination(activity) == R.id.fragmentAuthVerifyPin }
        return activity
    }

    private fun typeCode(activity: MelsaTorAuthActivity, code: String) {
        val view = activity.view<VerifyCodeView>(R.id.verifyCodeView)
        code.forEach {
            // Digit key codes are consecutive, so '7' gives KEYCODE_0 + 7, which is KEYCODE_7.
            // Only the characters 0 to 9 map correctly.
            val key = KeyEvent.KEYCODE_0 + (it - '0')
            view.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
    }

    private fun cellIcons(activity: MelsaTorAuthActivity) =
        activity.view<VerifyCodeView>(R.id.verifyCodeView).children
            .map { shadowOf((it as TextView).compoundDrawables[3]).createdFromResId }.toList()

    /**
     * Counts every log line naming the number, one per code sent.
     */
    private fun smsCount(phone: String) = ShadowLog.getLogsForTag("MelsaTorDemo").count { it.msg.contains(phone) }
}

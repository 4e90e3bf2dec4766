package io.melsator.auth

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import io.melsator.auth.common.repository.auth.AuthRepo
import io.melsator.auth.common.session.Session
import io.melsator.auth.common.session.SessionPrefImpl
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.deeplink.InviteData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Helpers shared by the tests: the host's start, the clock and the stand-in service's SMS log. */
object AuthTestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** A fresh start: no session, SDK signed out, the module initialized as a host app does. */
    fun initialize() {
        ShadowLog.clear()
        SessionPrefImpl(app).setLoggedIn(null, null)
        MelsaTor.logout()
        MelsaTorAuth.initializeApp(app)
        idle()
    }

    val session: Session get() = MelsaTorAuth.koin.get()
    val authRepo: AuthRepo get() = MelsaTorAuth.koin.get()

    /** Runs the main looper and waits for background work until [done] holds. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
        assertTrue("timed out waiting for $what", done())
    }

    fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        idle()
    }

    /** The code the stand-in service last "sent by SMS" to [phone]. */
    fun smsCode(phone: String): String =
        ShadowLog.getLogsForTag("MelsaTorDemo").last { it.msg.contains(phone) }.msg.takeLast(4)

    /** Signs [phone] in through the module's repository and the stand-in service. */
    fun signIn(phone: String, name: String? = null) = runBlocking {
        authRepo.sendCode(phone).getOrThrow()
        authRepo.login(phone, smsCode(phone)).getOrThrow()
        name?.let { authRepo.updateUserName(it).getOrThrow() }
    }

    /** An activity of the host app, from which it hands invites to the SDK. */
    fun hostActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The host hands [invite] to the SDK; returns the auth activity the SDK's request started. */
    fun openFromSdk(invite: InviteData = InviteData("invite-1")): ActivityController<MelsaTorAuthActivity> {
        val host = hostActivity()
        MelsaTor.handleInvite(invite, host)
        return launch(shadowOf(host).nextStartedActivity)
    }

    fun launch(intent: Intent = Intent(app, MelsaTorAuthActivity::class.java)): ActivityController<MelsaTorAuthActivity> =
        Robolectric.buildActivity(MelsaTorAuthActivity::class.java, intent).setup().also { idle() }

    fun navHost(activity: MelsaTorAuthActivity): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun destination(activity: MelsaTorAuthActivity): Int? = navHost(activity).navController.currentDestination?.id

    fun currentScreen(activity: MelsaTorAuthActivity): Fragment =
        navHost(activity).childFragmentManager.primaryNavigationFragment!!
}

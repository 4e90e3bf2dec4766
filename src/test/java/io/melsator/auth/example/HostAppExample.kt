package io.melsator.auth.example

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.melsator.auth.MelsaTorAuth
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.deeplink.InviteData
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The README's start: Robolectric plays the host app, which does its part and no more. */
@RunWith(RobolectricTestRunner::class)
class HostAppExample {

    @Test
    fun start() {
        // The host app's part.
        val application = RuntimeEnvironment.getApplication()
        MelsaTorAuth.initializeApp(application)
        val hostActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MelsaTor.handleInvite(InviteData("welcome"), hostActivity)

        // Android's part: start the activity the SDK's auth request asked for, and show it.
        val started = shadowOf(hostActivity).nextStartedActivity
        val auth = Robolectric.buildActivity(MelsaTorAuthActivity::class.java, started).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        println("Started ${started.component?.className}")
        print(auth.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.let { " text=\"${it.text}\" hint=\"${it.hint ?: ""}\"" }.orEmpty()
        if (id != null) println("$indent${view.javaClass.simpleName} #$id$text")
        if (view is RecyclerView) println("$indent  (${view.adapter?.itemCount} rows)")
        else if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}

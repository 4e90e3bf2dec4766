/*
 * Small fragment helpers: a short toast, the view-lifecycle coroutine scope, and the loader dialog
 * used by BaseFragment.showLoader.
 */
package io.melsator.auth.ui.base

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import io.melsator.auth.R

fun Fragment.toast(message: String?) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

/**
 * Reading this before onCreateView or after onDestroyView throws, because viewLifecycleOwner is
 * unavailable then.
 */
val BaseFragment.uiScope: LifecycleCoroutineScope get() = this.viewLifecycleOwner.lifecycleScope

fun Context.buildLoaderDialog() = Dialog(this, R.style.MelsaTorSDK_LoadingDialog).apply {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.slr_dialog_loader)
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    )
    // Back presses and outside taps cannot dismiss the loader, so the code that shows it must also
    // dismiss it.
    setCancelable(false)
}

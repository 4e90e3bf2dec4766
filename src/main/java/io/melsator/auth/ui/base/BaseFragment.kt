/*
 * Base for the auth screens that binds the view after creation and installs a back handler tied to
 * the view lifecycle. It also manages a single loader dialog. showLoader(true) creates the dialog
 * lazily and reuses it. showLoader(false) and onDestroyView dismiss and discard it, so a loader
 * never survives its view.
 */
package io.melsator.auth.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBinding
import io.melsator.auth.MelsaTorAuth
import io.melsator.common.extensions.KeyboardDismissBackCallback
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.mvi.collectWhenResumed
import io.melsator.common.mvi.collectWhenStarted
import kotlinx.coroutines.flow.Flow
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseFragment(
    @LayoutRes val contentLayoutId: Int,
    private val viewBinder: ((View) -> ViewBinding)? = null,
) : Fragment(contentLayoutId), KoinComponent {

    protected var viewBinding: ViewBinding? = null
        private set

    private var progressDialog: Dialog? = null

    override fun getKoin(): Koin = MelsaTorAuth.koin

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = viewBinder?.invoke(view)
        overrideBackPress(view)
    }

    override fun onDestroyView() {
        // Tearing down the loader here keeps the dialog from outliving the view. This is harmless
        // when no loader was shown.
        showLoader(false)
        viewBinding = null
        super.onDestroyView()
    }

    protected fun showLoader(show: Boolean) {
        if (show) {
            // Repeated show calls while the loader is visible do nothing, so only one loader is on
            // screen at a time.
            if (progressDialog?.isShowing == true) {
                return
            }
            if (progressDialog == null) {
                progressDialog = requireContext().buildLoaderDialog()
            }
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
            // Dropped after dismissing, so the next show builds a fresh dialog.
            progressDialog = null
        }
    }

    open fun overrideBackPress(view: View?) {
        // The callback is registered against viewLifecycleOwner, so it is removed with the view.
        // The lambda hides the keyboard and pops the navigation back stack.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            KeyboardDismissBackCallback(view) {
                view?.hideKeyboard()
                view?.findNavController()?.popBackStack()
            },
        )
    }

    protected inline fun <T> Flow<T>.collectWhenStarted(crossinline block: suspend (T) -> Unit) {
        // This passes viewLifecycleOwner, so subclasses never need to name the owner themselves.
        collectWhenStarted(viewLifecycleOwner) { block(it) }
    }

    protected inline fun <T> Flow<T>.collectWhenResumed(crossinline block: suspend (T) -> Unit) {
        collectWhenResumed(viewLifecycleOwner) { block(it) }
    }

    @JvmName("collectFlowWhenStarted")
    protected inline fun <T> collectWhenStarted(flow: Flow<T>, crossinline block: suspend (T) -> Unit) =
        flow.collectWhenStarted(block)

    @JvmName("collectFlowWhenResumed")
    protected inline fun <T> collectWhenResumed(flow: Flow<T>, crossinline block: suspend (T) -> Unit) =
        flow.collectWhenResumed(block)
}

/*
 * Base for plain dialogs that inflates the given layout and builds a view binding after
 * onViewCreated. It releases the binding in onDestroyView. With no binder, viewBinding is always
 * null.
 */
package io.melsator.auth.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.melsator.auth.MelsaTorAuth
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseDialogFragment(
    @LayoutRes val contentLayoutId: Int = 0,
    private val viewBinder: ((View) -> ViewBinding)? = null,
) : DialogFragment(contentLayoutId), KoinComponent {

    protected var viewBinding: ViewBinding? = null
        private set

    /**
     * Subclass injections use the MelsaTorAuth Koin container.
     */
    override fun getKoin(): Koin = MelsaTorAuth.koin

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = viewBinder?.invoke(view)
    }

    override fun onDestroyView() {
        // Released first so nothing keeps the destroyed view hierarchy reachable.
        viewBinding = null
        super.onDestroyView()
    }
}

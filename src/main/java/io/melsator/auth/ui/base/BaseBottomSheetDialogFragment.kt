/*
 * Base for bottom-sheet dialogs that inflates the given layout and builds a view binding once the
 * view exists. The binding is dropped when the view is torn down. With no binder, viewBinding
 * stays null for the whole lifecycle.
 */
package io.melsator.auth.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.melsator.auth.MelsaTorAuth
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

abstract class BaseBottomSheetDialogFragment(
    @LayoutRes val contentLayoutId: Int = 0,
    private val viewBinder: ((View) -> ViewBinding)? = null,
) : BottomSheetDialogFragment(contentLayoutId), KoinComponent {

    protected var viewBinding: ViewBinding? = null
        private set

    /**
     * Koin injections made by subclasses resolve from MelsaTorAuth.koin.
     */
    override fun getKoin(): Koin = MelsaTorAuth.koin

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = viewBinder?.invoke(view)
    }

    override fun onDestroyView() {
        // Cleared before super so the binding never outlives the view it wraps.
        viewBinding = null
        super.onDestroyView()
    }
}

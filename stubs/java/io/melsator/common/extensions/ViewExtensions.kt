/*
 * Stand-in for the MelsaTor shared module's view helpers: visibility, keyboard, editor action,
 * image loading and sizes.
 */
package io.melsator.common.extensions

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import coil.Coil
import coil.ImageLoader
import coil.dispose as disposeRequest

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

fun View.invisibleIf(condition: Boolean) {
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

fun View.showKeyboard() {
    requestFocus()
    context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
}

private fun View.isKeyboardVisible(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

/** Back first closes an open keyboard; otherwise it runs onBack. */
class KeyboardDismissBackCallback(
    private val view: View?,
    private val onBack: () -> Unit,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (view?.isKeyboardVisible() == true) view.hideKeyboard() else onBack()
    }
}

/** Reports each change of the keyboard's visibility over this fragment's view. */
fun Fragment.setInputKeyboardEventListener(listener: (Boolean) -> Unit) {
    var shown: Boolean? = null
    ViewCompat.setOnApplyWindowInsetsListener(requireView()) { _, insets ->
        val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
        if (visible != shown) {
            shown = visible
            listener(visible)
        }
        insets
    }
}

/** The editor action closes the keyboard and leaves the field. */
fun EditText.defaultActionListener() {
    setOnEditorActionListener { view, _, _ ->
        view.hideKeyboard()
        view.clearFocus()
        true
    }
}

val Context.imageLoader: ImageLoader get() = Coil.imageLoader(this)

fun Context.imageLoader(): ImageLoader = Coil.imageLoader(this)

/** Cancels the image request of this view, then runs block. */
fun ImageView.dispose(block: ImageView.() -> Unit) {
    disposeRequest()
    block()
}

fun View.getDp(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun Throwable.toErrorMessage(): String = message ?: javaClass.simpleName

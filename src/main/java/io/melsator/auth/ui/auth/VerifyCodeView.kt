/*
 * Collects a four-digit code straight from the soft keyboard without an EditText. It adds four
 * TextView cells and keeps the typed digits in a StringBuilder. Touching the view focuses it and
 * shows the keyboard, onCreateInputConnection asks for a number keypad, and key presses arrive in
 * onKeyDown. Every edit redraws the cells and calls onComplete. showError and showSuccess recolour
 * the underlines only until the next key press redraws them.
 */
package io.melsator.auth.ui.auth

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import io.melsator.auth.R
import io.melsator.auth.databinding.SlrItemVerifyCodeBinding
import io.melsator.common.extensions.getDp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.showKeyboard

@Suppress("unused")
class VerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Typed digits in order; appends are gated so its length never exceeds childCount.
     */
    private val stringBuilder = StringBuilder()
    private val selectedIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.slr_bg_verify_code_selected)
    private val unselectedIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.slr_bg_verify_code_unselected)
    private val errorIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.slr_bg_verify_code_error)
    private val successIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.slr_bg_verify_code_success)

    /**
     * Underline size in pixels; setup sets it before creating cells because each cell's underline
     * uses it for its bounds.
     */
    private var bottomIconHeight = 0
    private var bottomIconWidth = 0

    /**
     * Called after every edit with the full code once all cells are filled, otherwise with null,
     * so a delete after completion reports null again.
     */
    var onComplete: ((String?) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        isFocusableInTouchMode = true
        setup()
    }

    private fun setup() {
        bottomIconHeight = getDp(3f)
        bottomIconWidth = getDp(20f)
        // The number of cells fixes the code length; the rest of the class reads it back as
        // childCount.
        repeat(4) {
            addView(getUnderLineView(), LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun getUnderLineView(): TextView {
        val binding = SlrItemVerifyCodeBinding.inflate(LayoutInflater.from(context))
        updateBottomIcon(binding.root, unselectedIcon)
        return binding.root
    }

    private fun updateCodeViews() {
        if (childCount <= 0)
            return

        children.forEachIndexed { index, view ->
            if (view is TextView) {
                // With "12" typed, cells 0 and 1 show digits with the selected underline, while
                // cells 2 and 3 are blank and unselected.
                view.text = if (index < stringBuilder.length) stringBuilder[index].toString() else ""
                val icon = if (index < stringBuilder.length) selectedIcon else unselectedIcon
                updateBottomIcon(view, icon)
            }
        }

        onComplete?.invoke(if (stringBuilder.length == childCount) stringBuilder.toString() else null)
    }

    /**
     * Bounds are required because setCompoundDrawables draws at the drawable's own bounds. A null
     * drawable leaves the current underline unchanged.
     */
    private fun updateBottomIcon(view: TextView, drawable: Drawable?) {
        drawable?.apply {
            setBounds(0, 0, bottomIconWidth, bottomIconHeight)
            view.setCompoundDrawables(null, null, null, this)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes every touch event on this view.
        requestFocus()
        if (event.action == MotionEvent.ACTION_DOWN) {
            showKeyboard()
        }
        return true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // With fullEditor false, the framework delivers typed text as key events, so digits reach
        // onKeyDown.
        val connection = BaseInputConnection(this, false)
        outAttrs.apply {
            actionLabel = null
            inputType = InputType.TYPE_CLASS_NUMBER
            imeOptions = EditorInfo.IME_ACTION_NONE
        }
        return connection
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && stringBuilder.isNotEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.length - 1)
            updateCodeViews()
        } else if (event?.number?.code in (48..57) && stringBuilder.length < childCount) {
            stringBuilder.append(event?.number)
            updateCodeViews()
        }
        // The keyboard is hidden once every cell is filled or Enter is pressed.
        if (stringBuilder.length >= childCount || keyCode == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard()
        }
        // The key is still passed to LinearLayout after local handling.
        return super.onKeyDown(keyCode, event)
    }

    fun showError() {
        children.forEach {
            if (it is TextView) updateBottomIcon(it, errorIcon)
        }
    }

    fun showSuccess() {
        children.forEach {
            if (it is TextView) updateBottomIcon(it, successIcon)
        }
    }
}

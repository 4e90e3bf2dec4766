/*
 * A function object that copies a boolean onto a Material button's enabled state.
 */
package io.melsator.auth.ui.auth

import com.google.android.material.button.MaterialButton

private class ButtonEnabledSetter(private val button: MaterialButton) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        button.isEnabled = isEnabled
    }
}

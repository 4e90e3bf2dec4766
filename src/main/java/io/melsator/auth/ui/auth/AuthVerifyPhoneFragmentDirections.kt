/*
 * Navigation directions for this screen; the single action takes no arguments, so it carries only
 * the action id to the PIN screen.
 */
package io.melsator.auth.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.auth.R

class AuthVerifyPhoneFragmentDirections private constructor() {
  companion object {
    fun actionFragmentAuthVerifyPhoneToFragmentAuthVerifyPin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentAuthVerifyPhone_to_fragmentAuthVerifyPin)
  }
}

/*
 * Supplies the argument-free navigation action from the PIN screen to the user-name screen,
 * through a companion method on a class that cannot be instantiated.
 */
package io.melsator.auth.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.auth.R

public class AuthVerifyPinFragmentDirections private constructor() {
  public companion object {
    public fun actionFragmentAuthVerifyPinToFragmentAuthUserName(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentAuthVerifyPin_to_fragmentAuthUserName)
  }
}

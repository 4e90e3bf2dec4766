/*
 * Builds argument-free navigation actions that lead from the profile screen to profile editing,
 * phone verification or user name entry.
 */
package io.melsator.auth.ui.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.melsator.auth.R

/**
 * The private constructor allows no instances; callers use only the companion's factories.
 */
internal class ProfileFragmentDirections private constructor() {
    companion object {
        fun actionFragmentProfileToFragmentEditProfile(): NavDirections =
            ActionOnlyNavDirections(R.id.action_fragmentProfile_to_fragmentEditProfile)

        fun actionFragmentProfileToFragmentAuthVerifyPhone(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_fragmentProfile_to_fragmentAuthVerifyPhone)

        fun actionFragmentProfileToFragmentAuthUserName(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_fragmentProfile_to_fragmentAuthUserName)
    }
}

/*
 * Passes an edited user name to the profile view model, ignoring null or empty input.
 */
package io.melsator.auth.ui.profile

internal class ProfileEditUserNameCallback(private val fragment: ProfileEditFragment) : (String?) -> Unit {
    override fun invoke(value: String?) {
        value?.takeIf { it.isNotEmpty() }?.let { fragment.viewModel.setUserName(it) }
    }

}

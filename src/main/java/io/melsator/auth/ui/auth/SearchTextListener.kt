/*
 * A debounced search callback that queries the shared view model's countries with the typed text.
 * It shows the cancel button only while the text is non-empty.
 */
package io.melsator.auth.ui.auth

import io.melsator.auth.databinding.SlrFragmentAuthVerifyPhoneBinding
import io.melsator.common.extensions.visibleIf

internal class SearchTextListener(
    private val fragment: AuthVerifyPhoneFragment,
    private val binding: SlrFragmentAuthVerifyPhoneBinding
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        fragment.viewModel.getCountries(text.toString())
        binding.searchET.isFocusable = true

        binding.searchCancelBtn.visibleIf(!text.isNullOrEmpty())
    }
}

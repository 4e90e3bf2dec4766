package io.melsator.auth.ui.auth

import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.melsator.auth.databinding.SlrFragmentAuthVerifyPhoneBinding
import io.melsator.common.extensions.invisibleIf

/**
 * Keeps the next button invisible, not gone, so the layout does not shift when it hides.
 */
private class NextButtonVisibilityListener(
    private val binding: SlrFragmentAuthVerifyPhoneBinding,
    private val fragment: AuthVerifyPhoneFragment
) : (Boolean) -> Unit {
    /**
     * The sheet state is read on each call, so an expanded sheet keeps the button hidden even when
     * the flag is false.
     */
    override fun invoke(show: Boolean) {
        // Hide the next button while the flag is set or the bottom sheet is expanded
        binding.nextButton.invisibleIf(
            show ||
                fragment.getBottomSheetBehavior()?.state == BottomSheetBehavior.STATE_EXPANDED
        )
    }
}

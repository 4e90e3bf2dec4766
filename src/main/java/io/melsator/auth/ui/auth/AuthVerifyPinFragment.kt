/*
 * Runs the PIN-entry step of phone sign-in. Entered codes go to an AuthViewModel shared with the
 * parent fragment, and this screen shows that model's phone number, resend countdown and events. A
 * success event shows the success state and waits one second. It then hides the keyboard and
 * either opens name input or pops back to the profile screen.
 */
package io.melsator.auth.ui.auth

import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.melsator.auth.R
import io.melsator.auth.databinding.SlrFragmentAuthVerifyPinBinding
import io.melsator.auth.ui.base.BaseFragment
import io.melsator.auth.ui.base.uiScope
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.mvi.ErrorEvent
import io.melsator.sdk.R as SLR
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthVerifyPinFragment : BaseFragment(R.layout.slr_fragment_auth_verify_pin, SlrFragmentAuthVerifyPinBinding::bind) {

    private val binding: SlrFragmentAuthVerifyPinBinding
        get() = viewBinding as SlrFragmentAuthVerifyPinBinding

    /**
     * requireParentFragment throws if this fragment is not nested in a parent fragment.
     */
    private val viewModel by viewModel<AuthViewModel>(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    private fun setupUi() = with(binding) {
        toolbar.toolbarTitle.setText(R.string.slr_profile)
        toolbar.toolbarNavButton.setOnClickListener { view?.findNavController()?.popBackStack() }

        // A null code from the view is dropped, so only non-null codes reach the view model.
        verifyCodeView.onComplete = { verifyCode ->
            verifyCode?.let(viewModel::submitVerificationCode)
        }

        resendActionBT.setOnClickListener { viewModel.resubmitPhoneNumber() }

        verifyCodeView.showKeyboard()
    }

    private fun bind() = with(binding) {
        collectWhenStarted(viewModel.phoneNumber) {
            it ?: return@collectWhenStarted
            // A plus sign is added so the number parses with a null default region. Any parse or
            // format failure leaves an empty number in the label.
            val formattedPhoneNumber = runCatching {
                PhoneNumberUtil.getInstance().format(
                    PhoneNumberUtil.getInstance().parse("+$it", null),
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                )
            }.getOrNull().orEmpty()
            infoLabelTV.text = getString(R.string.slr_auth_pin_label, formattedPhoneNumber)
        }

        collectWhenStarted(viewModel.secondsLeft) { seconds ->
            if (seconds == 0) {
                resendActionBT.isEnabled = true
                resendActionBT.setText(R.string.slr_auth_resend_action)
            } else {
                resendActionBT.isEnabled = false
                resendActionBT.text = getString(R.string.slr_auth_resend_elapsed, "$seconds")
            }
        }

        // Events are collected only while resumed, but the state flows above are collected from
        // started.
        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is ErrorEvent -> verifyCodeView.showError()
                is ToProfileScreen -> goToSuccessScreen()
                is ToNameInputScreen -> goToNameInput()
            }
        }
    }

    private fun goToNameInput() = uiScope.launch {
        binding.verifyCodeView.showSuccess()
        // The pause keeps the success state visible. The view may be gone afterwards, hence the
        // null checks.
        delay(1000)
        view?.hideKeyboard()
        view?.findNavController()
            ?.navigate(
                AuthVerifyPinFragmentDirections.actionFragmentAuthVerifyPinToFragmentAuthUserName(),
                NavOptions.Builder()
                    .setPopUpTo(R.id.fragmentProfile, inclusive = false)
                    .setEnterAnim(SLR.anim.slr_slide_from_right)
                    .setExitAnim(SLR.anim.slr_slide_to_left)
                    .setPopEnterAnim(SLR.anim.slr_slide_from_left)
                    .setPopExitAnim(SLR.anim.slr_slide_to_right)
                    .build()
            )
    }

    private fun goToSuccessScreen() = uiScope.launch {
        binding.verifyCodeView.showSuccess()
        delay(1000)
        view?.hideKeyboard()
        view?.findNavController()
            ?.popBackStack(R.id.fragmentProfile, inclusive = false)
    }
}

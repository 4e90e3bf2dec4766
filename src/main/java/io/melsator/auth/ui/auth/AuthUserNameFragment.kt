/*
 * Collects a user name in the profile flow and hands it to the profile view model shared with the
 * parent fragment. setupUi wires the toolbar, input and button once the view exists. bind then
 * collects view events while resumed: an error shows a toast, a too-short name marks the field,
 * and a successful update hides the keyboard and returns to the profile screen. Back presses from
 * the toolbar or the system close the whole activity.
 */
package io.melsator.auth.ui.auth

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import io.melsator.auth.R
import io.melsator.auth.databinding.SlrFragmentAuthUserNameBinding
import io.melsator.auth.ui.base.BaseFragment
import io.melsator.auth.ui.base.toast
import io.melsator.auth.ui.profile.NameUpdated
import io.melsator.auth.ui.profile.ProfileViewModel
import io.melsator.auth.ui.profile.TooShortName
import io.melsator.common.extensions.KeyboardDismissBackCallback
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.mvi.ErrorEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthUserNameFragment :
    BaseFragment(R.layout.slr_fragment_auth_user_name, SlrFragmentAuthUserNameBinding::bind) {
    // Shared with the parent fragment so the profile flow uses one view model
    private val viewModel: ProfileViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private val binding: SlrFragmentAuthUserNameBinding
        get() = viewBinding as SlrFragmentAuthUserNameBinding

    private fun setupUi() = with(binding) {
        toolbar.toolbarTitle.setText(R.string.slr_profile)
        toolbar.toolbarNavButton.setOnClickListener {
            handleBackPress()
        }

        // Puts the cursor at the start of the field.
        inputET.setSelection(0)
        nextButton.setOnClickListener {
            // A null text is sent as an empty string; the view model judges the length and answers
            // with TooShortName.
            val name = inputET.text?.toString().orEmpty()
            viewModel.setUserName(name)
        }

        // The next button is hidden while the keyboard is showing and reappears when it closes.
        setInputKeyboardEventListener { visible ->
            nextButton.invisibleIf(visible)
        }
    }

    private fun bind() = with(viewModel) {
        collectWhenResumed(viewEvents) { event ->
            when (event) {
                is ErrorEvent -> toast(event.message)
                is TooShortName -> {
                    binding.inputET.error = getString(R.string.slr_name_symbols_error)
                }
                is NameUpdated -> {
                    binding.inputET.hideKeyboard()
                    // The profile destination is not inclusive here, so it stays and becomes the
                    // visible screen.
                    view?.findNavController()?.popBackStack(R.id.fragmentProfile, false)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    override fun overrideBackPress(view: View?) {
        // Tying the callback to viewLifecycleOwner removes it when this view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            KeyboardDismissBackCallback(view) {
                handleBackPress()
            }
        )
    }

    private fun handleBackPress() {
        view?.hideKeyboard()
        // Finishing the activity, rather than popping the nav stack, exits the whole auth flow.
        requireActivity().finish()
    }
}

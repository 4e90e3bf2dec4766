/*
 * Drives the phone-number entry screen, where the user picks a country from a bottom-sheet
 * overlay, types a number and submits it to the view model shared with the parent fragment.
 * setupUI wires the listeners and the phone input adapter, then bind collects the view model's
 * country list, selected country and one-off events; onViewCreated runs them in that order.
 * Choosing a country feeds its code and dial code into the input adapter. A submitted number is
 * parsed with libphonenumber and sent on, and an OnPhoneSubmitted event then navigates to the PIN
 * screen.
 */
package io.melsator.auth.ui.auth

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import coil.load
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import io.melsator.auth.R
import io.melsator.auth.common.utils.PhoneNumberInputAdapter
import io.melsator.auth.databinding.SlrFragmentAuthVerifyPhoneBinding
import io.melsator.auth.ui.base.BaseFragment
import io.melsator.auth.ui.base.toast
import io.melsator.auth.ui.base.uiScope
import io.melsator.common.extensions.KeyboardDismissBackCallback
import io.melsator.common.extensions.defaultActionListener
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.views.SLRDebounceTextWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TAG = "AuthVerifyPhoneFragment"

internal class AuthVerifyPhoneFragment : BaseFragment(
    R.layout.slr_fragment_auth_verify_phone, SlrFragmentAuthVerifyPhoneBinding::bind,
) {
    // shared with the parent fragment
    internal val viewModel: AuthViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val binding get() = viewBinding as SlrFragmentAuthVerifyPhoneBinding
    /**
     * Invoking the factory object gives this fragment its own adapter, built over the shared
     * PhoneNumberUtil instance.
     */
    private val phoneAdapter by lazy { PhoneNumberInputAdapterFactory() }

    /**
     * A picked row only stores the country and closes the overlay; the flag and dial code update
     * later through the selectedCountry collector in bind.
     */
    private val countryPickerAdapter by lazy {
        CountryPickerAdapter { country ->
            viewModel.selectCountry(country)
            hideCountryOverlay()
        }
    }

    private fun setupUI() = with(binding) {
        toolbar.toolbarTitle.setText(R.string.slr_profile)
        toolbar.toolbarNavButton.setOnClickListener { handleBackPress() }

        countryToolbar.toolbarTitle.setText(R.string.slr_choose_country)
        countryToolbar.toolbarNavButton.setOnClickListener { hideCountryOverlay() }

        pickerBtn.setOnClickListener { showCountryOverlay() }

        // Whatever boolean the adapter reports for the current input decides whether Next is
        // enabled.
        phoneAdapter.bind(inputPrefix, input, uiScope) { nextButton.isEnabled = it }

        // Next button — validate & submit
        nextButton.setOnClickListener {
            // The field is cleared only after a successful parse; unparseable input stays as
            // typed. Country code 44 and national number 7911123456 are sent as "447911123456",
            // with no plus sign.
            checkPhoneNumber()?.let {
                input.setText(null)
                viewModel.submitPhoneNumber("${it.countryCode}${it.nationalNumber}")
            }
        }

        rv.adapter = countryPickerAdapter

        searchCancelBtn.setOnClickListener {
            searchET.setText(null)
            // Reloads at once with the now-empty query instead of waiting for the debounced
            // watcher.
            viewModel.getCountries(searchET.text.toString())
        }

        // Typing is debounced by 300 ms before SearchTextListener queries countries and toggles
        // the cancel button.
        searchET.post {
            searchET.defaultActionListener()
            searchET.addTextChangedListener(
                SLRDebounceTextWatcher(300L, uiScope, SearchTextListener(this@AuthVerifyPhoneFragment, binding))
            )
        }

        // When the keyboard closes, the number field gives up focus.
        setInputKeyboardEventListener { isOpen -> if (!isOpen) input.clearFocus() }

        input.requestFocus()
        input.showKeyboard()
    }

    private fun bind() {
        // Each new list replaces the adapter's items and scrolls back to the top.
        collectWhenStarted(viewModel.countries) { list ->
            countryPickerAdapter.setItems(list)
            binding.rv.smoothScrollToPosition(0)
        }

        collectWhenStarted(viewModel.selectedCountry) { country ->
            if (country != null) {
                with(binding.flagIcon) { load(country.flag, context.imageLoader) }
                phoneAdapter.setCountry(country.code, country.dialCode)
            }
        }

        // Errors appear as toasts, and a successful submit moves on to the PIN screen.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is ErrorEvent -> toast(event.message)
                is OnPhoneSubmitted -> goToVerifyPin()
            }
        }
    }

    /**
     * Focus and keyboard leave the number field before the sheet expands, and the terms disclaimer
     * is hidden while the overlay covers the screen.
     */
    private fun showCountryOverlay() {
        binding.input.clearFocus()
        binding.input.hideKeyboard()
        getBottomSheetBehavior()?.state = STATE_EXPANDED
        binding.tosDisclaimer.gone()
    }

    /**
     * Reverses showCountryOverlay and returns focus and keyboard to the number field.
     */
    private fun hideCountryOverlay() {
        binding.searchET.clearFocus()
        binding.searchET.hideKeyboard()
        getBottomSheetBehavior()?.state = STATE_HIDDEN
        binding.tosDisclaimer.visible()
        binding.input.requestFocus()
        binding.input.showKeyboard()
    }

    /**
     * Returns null when both fields are empty or parsing throws, because runCatching swallows the
     * exception. The region hint is empty when no country is selected, and then the text must
     * carry its own international prefix to parse.
     */
    private fun checkPhoneNumber(): Phonenumber.PhoneNumber? {
        val mainInput = binding.input.text?.toString().orEmpty()
        val prefixInput = binding.inputPrefix.text?.toString().orEmpty()
        if (mainInput.isEmpty() && prefixInput.isEmpty()) return null
        return runCatching {
            PhoneNumberUtil.getInstance().parse(
                "$prefixInput$mainInput",
                viewModel.currentState.selectedCountry?.toString().orEmpty(),
            )
        }.getOrNull()
    }

    /**
     * BottomSheetBehavior.from throws when the view has no bottom-sheet behavior attached. Any
     * exception becomes null, so callers use safe calls.
     */
    internal fun getBottomSheetBehavior(): BottomSheetBehavior<ConstraintLayout>? =
        try {
            BottomSheetBehavior.from(binding.overlaySheet)
        } catch (e: Exception) {
            null
        }

    private fun handleBackPress() {
        val sheet = getBottomSheetBehavior()
        // An expanded overlay is closed first; otherwise back finishes the whole activity.
        if (sheet?.state == STATE_EXPANDED) {
            hideCountryOverlay()
        } else {
            view?.hideKeyboard()
            requireActivity().finish()
        }
    }

    private fun goToVerifyPin() {
        binding.input.clearFocus()
        view?.findNavController()?.navigate(
            AuthVerifyPhoneFragmentDirections.actionFragmentAuthVerifyPhoneToFragmentAuthVerifyPin()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
     * handleBackPress is passed in as its action.
     */
    override fun overrideBackPress(view: View?) {
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, KeyboardDismissBackCallback(view) { handleBackPress() }
        )
    }
}

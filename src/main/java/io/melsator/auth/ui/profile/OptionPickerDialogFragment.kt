/*
 * Shows a bottom sheet with a title and a list of options, both read from the arguments that
 * newInstance writes. Picking an option publishes it as a fragment result under REQUEST_KEY with
 * the item under RESPONSE_KEY, then dismisses the sheet. A caller must listen for REQUEST_KEY to
 * receive the choice.
 */
package io.melsator.auth.ui.profile

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.melsator.auth.R
import io.melsator.auth.databinding.SlrFragmentBottomsheetOptionPickerBinding
import io.melsator.auth.ui.base.BaseBottomSheetDialogFragment

internal class OptionPickerDialogFragment :
  BaseBottomSheetDialogFragment(
    R.layout.slr_fragment_bottomsheet_option_picker,
    SlrFragmentBottomsheetOptionPickerBinding::bind
  ) {

  /**
   * The adapter lives as long as the fragment, not the view, so onDestroyView detaches it.
   */
  private val pickerAdapter by lazy {
    OptionPickerAdapter { item ->
      setFragmentResult(REQUEST_KEY, bundleOf(RESPONSE_KEY to item))
      dismiss()
    }
  }

  private val binding: SlrFragmentBottomsheetOptionPickerBinding
    get() = viewBinding as SlrFragmentBottomsheetOptionPickerBinding

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(binding.optionsTitle) {
      setText(arguments?.getString(TITLE_EXTRA))
    }

    binding.optionsList.adapter = pickerAdapter
    // The arguments are expected to come from newInstance, which stores an ArrayList of
    // OptionPickerItem under this key.
    pickerAdapter.setItems(arguments?.getSerializable(OPTIONS_EXTRA) as ArrayList<OptionPickerItem>)

    val dialog = requireDialog() as BottomSheetDialog
    // The sheet opens fully expanded, so long lists do not start half hidden.
    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  override fun onDestroyView() {
    // Detaching the adapter stops the destroyed RecyclerView from being held by an adapter that
    // outlives it.
    binding.optionsList.adapter = null
    super.onDestroyView()
  }

  companion object {

    private const val TITLE_EXTRA = "TITLE_EXTRA"
    private const val OPTIONS_EXTRA = "OPTIONS_EXTRA"

    const val REQUEST_KEY = "OptionPickerDialogFragment_REQUEST_KEY"
    const val RESPONSE_KEY = "OptionPickerDialogFragment_RESPONSE_KEY"

    /**
     * Use this instead of the constructor, because onViewCreated reads the title and options from
     * these arguments.
     */
    fun newInstance(title: String, options: ArrayList<OptionPickerItem>): OptionPickerDialogFragment {
      val fragment = OptionPickerDialogFragment()
      fragment.arguments = Bundle().apply {
        putString(TITLE_EXTRA, title)
        putSerializable(OPTIONS_EXTRA, options)
      }
      return fragment
    }
  }
}

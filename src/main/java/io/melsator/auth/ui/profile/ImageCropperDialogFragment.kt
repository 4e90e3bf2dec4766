/*
 * Shows a fullscreen crop view filled from the profile view model's temporary avatar and, on
 * confirm, hands the cropped bitmap back to that view model. The view model comes from the
 * grandparent fragment, so this dialog and the profile screen share one instance and one state.
 */
package io.melsator.auth.ui.profile

import android.os.Bundle
import android.view.View
import io.melsator.auth.R
import io.melsator.auth.databinding.SlrFragmentImageCropperBinding
import io.melsator.auth.ui.base.BaseDialogFragment
import io.melsator.auth.ui.base.toast
import io.melsator.common.mvi.collectWhenResumed
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class ImageCropperDialogFragment :
  BaseDialogFragment(
    R.layout.slr_fragment_image_cropper,
    SlrFragmentImageCropperBinding::bind
  ) {

  // shared with the profile screen two levels up
  private val viewModel by lazy {
    getViewModel<ProfileViewModel>(ownerProducer = { requireParentFragment().requireParentFragment() })
  }

  private val binding: SlrFragmentImageCropperBinding get() = viewBinding as SlrFragmentImageCropperBinding

  private fun setupUI() = with(binding) {
    cropButton.setOnClickListener {
      // runCatching turns any exception from the crop into null, so a failed crop takes the toast
      // path instead of crashing.
      val cropBitmap = runCatching { cropView.getCroppedBitmap() }.getOrNull()

      // This counts as success only when a bitmap exists and setUserAvatar returns non-null.
      val isSucceed = cropBitmap?.let { viewModel.setUserAvatar(it) } != null
      if (isSucceed.not()) toast("Crop image failed")

      // The dialog closes whether or not the crop worked.
      dismiss()
    }
  }

  private fun bind() {
    viewModel.tempAvatar.collectWhenResumed(viewLifecycleOwner) { binding.cropView.setBitmap(it) }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupUI()
    bind()
  }
}

/*
 * Supplies the photo picker choices for profile editing: camera, gallery, and a delete entry
 * tinted red.
 */
package io.melsator.auth.ui.profile

import io.melsator.auth.R

internal object ProfileEditOptionPickerOptions : () -> List<OptionPickerItem> {
    override fun invoke() = listOf(
        OptionPickerItem(R.string.slr_common_photo_pick_camera),
        OptionPickerItem(R.string.slr_common_photo_pick_gallery),
        OptionPickerItem(R.string.slr_common_photo_pick_delete, R.color.slr_red)
    )
}

/*
 * One picker option, made of a string resource and a color resource that defaults to white. It is
 * Serializable so it can travel in bundles.
 */
package io.melsator.auth.ui.profile

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import io.melsator.auth.R
import java.io.Serializable

internal data class OptionPickerItem(
  @StringRes val text: Int,
  @ColorRes val color: Int = R.color.slr_white
) : Serializable

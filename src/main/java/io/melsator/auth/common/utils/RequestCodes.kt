/*
 * Integer request codes for picking a gallery picture and taking one.
 */
package io.melsator.auth.common.utils

object RequestCodes {
    const val PICK_PICTURE_FROM_GALLERY = 0x8892
    const val TAKE_PICTURE = 0x8894
}

package io.melsator.auth.common.utils

/**
 * Receives what ImagePicker.handleActivityResult made of a camera or gallery result; override
 * what you need.
 */
abstract class DefaultCallback {
    open fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) = Unit

    open fun onCanceled(source: MediaSource) = Unit
}

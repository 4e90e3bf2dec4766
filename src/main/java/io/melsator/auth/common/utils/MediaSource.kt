package io.melsator.auth.common.utils

/**
 * Where a picked image came from.
 */
enum class MediaSource {
    CAMERA_IMAGE,
    GALLERY,
}

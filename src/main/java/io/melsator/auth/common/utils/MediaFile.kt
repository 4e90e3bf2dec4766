package io.melsator.auth.common.utils

import java.io.File

/**
 * A picked image, held in a local file.
 */
class MediaFile(val file: File)

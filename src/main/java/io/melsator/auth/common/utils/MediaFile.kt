package io.melsator.auth.common.utils

import android.net.Uri
import java.io.File

/**
 * A picked image: the URI it came from and the local file that holds it.
 */
class MediaFile(val uri: Uri, val file: File)

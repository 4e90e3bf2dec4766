package io.melsator.auth.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/**
 * Starts the camera or the gallery for a result and turns the result into a local image file.
 * The camera writes into a file this picker creates under the cache folder (shared through the
 * module's FileProvider); a gallery pick is copied into such a file.
 */
class ImagePicker private constructor(private val context: Context) {

    private var cameraFile: File? = null

    class Builder(private val context: Context) {
        fun build() = ImagePicker(context.applicationContext)
    }

    @Suppress("DEPRECATION")
    fun openCameraForImage(fragment: Fragment) {
        val file = newImageFile()
        cameraFile = file
        val uri = FileProvider.getUriForFile(context, context.packageName + AUTHORITY_SUFFIX, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivityForResult(intent, RequestCodes.TAKE_PICTURE)
    }

    @Suppress("DEPRECATION")
    fun openGallery(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_PICK).setType("image/*")
        fragment.startActivityForResult(intent, RequestCodes.PICK_PICTURE_FROM_GALLERY)
    }

    /**
     * Answers only the request codes this picker used; a result that is not OK, or brings no
     * image, is reported as cancelled.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callback: DefaultCallback) {
        when (requestCode) {
            RequestCodes.TAKE_PICTURE -> {
                val file = cameraFile
                cameraFile = null
                if (resultCode == Activity.RESULT_OK && file != null && file.length() > 0) {
                    callback.onMediaFilesPicked(arrayOf(MediaFile(file)), MediaSource.CAMERA_IMAGE)
                } else {
                    file?.delete()
                    callback.onCanceled(MediaSource.CAMERA_IMAGE)
                }
            }
            RequestCodes.PICK_PICTURE_FROM_GALLERY -> {
                val file = data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { copyToFile(activity, it) }
                if (file != null) {
                    callback.onMediaFilesPicked(arrayOf(MediaFile(file)), MediaSource.GALLERY)
                } else {
                    callback.onCanceled(MediaSource.GALLERY)
                }
            }
        }
    }

    private fun copyToFile(activity: Activity, uri: Uri): File? = runCatching {
        val file = newImageFile()
        activity.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file
    }.getOrNull()

    private fun newImageFile(): File {
        val folder = File(context.cacheDir, FOLDER).apply { mkdirs() }
        return File.createTempFile("image_", ".jpg", folder)
    }

    companion object {
        private const val FOLDER = "melsator_images"
        private const val AUTHORITY_SUFFIX = ".melsator.auth.fileprovider"
    }
}

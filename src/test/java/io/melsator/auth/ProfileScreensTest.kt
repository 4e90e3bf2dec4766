/*
 * Drives the profile and edit-profile screens of the auth activity under Robolectric, signing a
 * user in through the repository first so the activity opens on the profile. Each test starts from
 * initialize() and a fresh FileProvider cache. It then clicks views and polls with waitFor until
 * navigation or session state settles. Avatar changes run through the option sheet, then a camera
 * or gallery result delivered with receiveResult, then the cropper dialog. Camera tests write a
 * PNG into the file the camera request names. Gallery tests serve the image through MediaProvider
 * and a registered input stream.
 */
package io.melsator.auth

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.melsator.auth.AuthTestSupport.advance
import io.melsator.auth.AuthTestSupport.app
import io.melsator.auth.AuthTestSupport.authRepo
import io.melsator.auth.AuthTestSupport.destination
import io.melsator.auth.AuthTestSupport.idle
import io.melsator.auth.AuthTestSupport.initialize
import io.melsator.auth.AuthTestSupport.launch
import io.melsator.auth.AuthTestSupport.navHost
import io.melsator.auth.AuthTestSupport.session
import io.melsator.auth.AuthTestSupport.signIn
import io.melsator.auth.AuthTestSupport.waitFor
import io.melsator.auth.ui.MelsaTorAuthActivity
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.MelsaTorDemo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileInputStream
import javax.imageio.ImageIO

/** Profile, logout, edit profile, avatar from camera or gallery, cropper, delete. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    /**
     * Set by openProfile. Every helper below reads it, so each test must call openProfile before
     * touching views.
     */
    private lateinit var activity: MelsaTorAuthActivity

    @Before
    fun setUp() {
        initialize()
        // FileProvider keeps the roots of the first test's cache folder; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Registers MediaProvider under the authority media.test, the one in pickFromGallery's
        // content URI, so a query on that URI reaches it.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media.test")
    }

    @Test
    fun profileShowsTheUserAndOpensPolicyAndEdit() {
        openProfile("12015550120", "Ann Lee")
        assertEquals("Ann Lee", text(R.id.profileName))
        // Polled because the avatar drawable arrives after background work. The assertion below
        // expects the initials of the two words of the name.
        waitFor("acronym avatar") { avatar().drawable is SLRAcronymDrawable }
        assertEquals("AL", (avatar().drawable as SLRAcronymDrawable).acronym)

        activity.findViewById<android.view.View>(R.id.policyView).performClick()
        // The click starts the browser intent; nextStartedActivity takes it off the shadow's queue
        // so its action and data can be checked.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.sdk-vendor.example/privacy-policy", browser.dataString)

        openEdit()
        assertEquals(R.id.fragmentEditProfile, destination(activity))
    }

    @Test
    fun logoutClearsSessionAndSdkAndShowsThePhoneScreen() {
        openProfile("12015550121", "Bob")

        // Logout works asynchronously. The test waits for the phone screen and then checks that
        // both the module's session and the SDK are signed out.
        activity.findViewById<android.view.View>(R.id.logoutView).performClick()

        waitFor("phone screen") { destination(activity) == R.id.fragmentAuthVerifyPhone }
        assertFalse(session.isLoggedIn())
        assertFalse(MelsaTor.isUserAuthorized())
    }

    @Test
    fun editedNameIsSavedAfterThePause() {
        openProfile("12015550122", "Cid")
        openEdit()
        val field = activity.findViewById<TextView>(R.id.slProfileName)
        assertEquals("Cid", field.text.toString())

        // Two characters are below the three the screen requires. After the 500 ms advance the
        // field shows the error and the stored name stays unchanged.
        field.text = "Al"
        advance(500)
        assertEquals("The name needs at least 3 characters", field.error.toString())
        assertEquals("Cid", session.user?.name)

        // Six characters pass. The save is checked in the session and in what
        // MelsaTorDemo.updateUser returns for the session token.
        field.text = "Cidney"
        advance(500)
        waitFor("saved name") { session.user?.name == "Cidney" }
        assertEquals("Cidney", runBlocking { MelsaTorDemo.updateUser(session.token!!).name })
    }

    @Test
    fun cameraPhotoIsCroppedAndUploaded() {
        openProfile("12015550123", "Dee")
        openEdit()
        // With no avatar the sheet offers two options. After the upload a third, Delete photo,
        // appears.
        assertEquals(listOf("Take a photo", "Choose from gallery"), openOptions())
        // With CAMERA granted, "Take a photo" starts the camera at once instead of asking;
        // cameraRefusedOrCancelledShowsAToast covers the asking path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        pick("Take a photo")
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // ImagePicker creates its output file under cacheDir/melsator_images, and the FileProvider
        // URI ends with that file's name. lastPathSegment therefore rebuilds the path, and the
        // test fills the file where a camera would.
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        writeImage(File(app.cacheDir, "melsator_images/${output.lastPathSegment}"))
        // The data is null because ImagePicker reads the photo from its own file. That file must
        // be non-empty, or the result counts as cancelled.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)

        crop()
        waitFor("uploaded avatar") { session.user?.avatar != null }
        // The stored avatar is a file URI whose path must exist on disk.
        assertTrue(File(Uri.parse(session.user!!.avatar).path!!).exists())
        // FIT_CENTER marks that a loaded image replaced the placeholder, which uses CENTER_INSIDE.
        waitFor("avatar shown") { avatar().scaleType == ImageView.ScaleType.FIT_CENTER }
        assertEquals(listOf("Take a photo", "Choose from gallery", "Delete photo"), openOptions())
    }

    @Test
    fun cameraRefusedOrCancelledShowsAToast() {
        openProfile("12015550124", "Eve")
        openEdit()

        openOptions()
        pick("Take a photo")
        // Without the grant, picking the camera asks for permission. The test answers DENIED by
        // calling the activity's permission callback directly.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals("The camera permission is needed to take a photo", ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openOptions()
        pick("Take a photo")
        // RESULT_CANCELED makes ImagePicker delete its empty file and call onCanceled, which the
        // screen shows as a toast.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals("Take picture canceled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun galleryPickReachesTheCropper() {
        openProfile("12015550125", "Fay")
        openEdit()
        // The image is written to a plain file but handed over only as a content URI.
        pickFromGallery(File(app.cacheDir, "gallery.png").also(::writeImage))

        crop()
        waitFor("uploaded avatar") { session.user?.avatar != null }
    }

    @Test
    fun cropOrUploadFailuresShowAToast() {
        openProfile("12015550126", "Gus")
        openEdit()
        // missing.png is never written, so its size reads 0 and its stream cannot open. The
        // cropper still appears, but tapping Crop ends in the failure toast.
        pickFromGallery(File(app.cacheDir, "missing.png"))
        crop()
        assertEquals("Crop image failed", ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With a token the service does not know, the photo crops but the upload is refused, so
        // the avatar stays null.
        session.token = "revoked-token"
        openOptions()
        pick("Take a photo")
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        writeImage(File(app.cacheDir, "melsator_images/${again.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment}"))
        shadowOf(activity).receiveResult(again, Activity.RESULT_OK, null)
        crop()
        waitFor("upload error") { ShadowToast.getTextOfLatestToast() == "Unknown token" }
        assertNull(session.user?.avatar)
    }

    @Test
    fun deleteRemovesTheAvatar() {
        signIn("12015550127", "Hal")
        // An 8x8 bitmap uploaded through the repository gives the user an avatar before launch, so
        // the sheet offers Delete photo.
        runBlocking { authRepo.updateUserImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).getOrThrow() }
        openProfile()
        openEdit()

        openOptions()
        pick("Delete photo")

        waitFor("avatar deleted") { session.user?.avatar == null }
        waitFor("placeholder") { avatar().scaleType == ImageView.ScaleType.CENTER_INSIDE }
        // createdFromResId shows the placeholder is the camera icon resource.
        assertEquals(R.drawable.slr_ic_auth_photo_camera, shadowOf(avatar().drawable).createdFromResId)
        assertEquals(listOf("Take a photo", "Choose from gallery"), openOptions())
    }

    /**
     * With no phone the current session is reused, as deleteRemovesTheAvatar signs in itself
     * before uploading.
     */
    private fun openProfile(phone: String? = null, name: String? = null) {
        phone?.let { signIn(it, name) }
        activity = launch().get()
        waitFor("profile") { destination(activity) == R.id.fragmentProfile }
    }

    private fun openEdit() {
        activity.findViewById<android.view.View>(R.id.editView).performClick()
        waitFor("edit screen") { destination(activity) == R.id.fragmentEditProfile }
        // A few more looper rounds after navigation let the edit screen finish its start-up before
        // views are touched.
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun avatar() = activity.findViewById<ImageView>(R.id.profileAvatar)

    /** Taps the avatar; returns the options of the sheet that opens. */
    private fun openOptions(): List<String> {
        avatar().performClick()
        idle()
        return optionRows().map { (it.findViewById<TextView>(R.id.optionText)).text.toString() }
    }

    private fun pick(option: String) {
        optionRows().first { it.findViewById<TextView>(R.id.optionText).text == option }.performClick()
        idle()
    }

    private fun optionRows(): List<android.view.View> {
        // The sheet is looked up by this tag in the nav host's child fragment manager, so it must
        // be shown from there.
        val sheet = navHost(activity).childFragmentManager.findFragmentByTag("OptionPickerDialogFragment_REQUEST_KEY") as DialogFragment
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.optionsList)
        // A RecyclerView creates row views only on layout, and the dialog is not laid out here.
        // Without this measure and layout, childCount would be 0.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map(list::getChildAt)
    }

    /** Waits for the cropper on the edit screen and taps Crop. */
    private fun crop() {
        val edit = navHost(activity).childFragmentManager.primaryNavigationFragment!!
        // The cropper is a DialogFragment in the edit screen's own child fragment manager and
        // appears only after the picked image is handled.
        waitFor("cropper") { edit.childFragmentManager.fragments.any { it is DialogFragment } }
        idle()
        val cropper = edit.childFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        cropper.requireDialog().findViewById<android.view.View>(R.id.cropButton).performClick()
        idle()
        // The dialog must be gone after Crop, whether cropping succeeded or failed.
        assertFalse(cropper.isAdded)
    }

    /** The photo picker (API 33 and up) returns [image] through a content URI with no file path. */
    private fun pickFromGallery(image: File) {
        // Set before the pick so MediaProvider.query reports this file's size.
        MediaProvider.path = image.absolutePath
        openOptions()
        pick("Choose from gallery")
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        val uri = Uri.parse("content://media.test/images/1")
        // Robolectric's content resolver serves the stream for this URI from the supplier.
        // MediaProvider only answers the name and size query.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(image) }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun writeImage(file: File) {
        file.parentFile?.mkdirs()
        // A small real PNG that the cropper can decode; its pixels are left at their default.
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file)
    }

    /** One image, served as the photo picker serves it: a name and a size, no DATA column. */
    class MediaProvider : ContentProvider() {
        companion object {
            /**
             * Shared static state, set by pickFromGallery before each gallery pick.
             */
            var path = ""
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf("1.png", File(path).length())) }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Write operations change nothing.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}

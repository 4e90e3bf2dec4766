/*
 * Lets the user edit their profile name and avatar inside a parent fragment that owns the shared
 * ProfileViewModel. Edits to the name go through a debounced watcher to the view model, and user
 * state flowing back redraws the name and avatar. Tapping the avatar opens an option picker
 * dialog. Its choice comes back through the fragment result listener registered in onCreate and is
 * routed to camera, gallery or delete. Images arrive either through the photo picker launcher or
 * through onActivityResult via ImagePicker, and both paths end in launchCropper.
 */
package io.melsator.auth.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.findNavController

import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import io.melsator.auth.R
import io.melsator.auth.common.utils.DefaultCallback
import io.melsator.auth.common.utils.ImagePicker
import io.melsator.auth.common.utils.MediaFile
import io.melsator.auth.common.utils.MediaSource
import io.melsator.auth.databinding.SlrFragmentProfileEditBinding
import io.melsator.auth.ui.base.BaseFragment
import io.melsator.auth.ui.base.uiScope
import io.melsator.auth.ui.base.toast
import io.melsator.common.extensions.dispose
import io.melsator.common.extensions.imageLoader
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.permissions.PermissionManager
import io.melsator.common.views.SLRDebounceTextWatcher

import java.io.File

import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileEditFragment :
    BaseFragment(
        R.layout.slr_fragment_profile_edit,
        SlrFragmentProfileEditBinding::bind
    ) {

    /**
     * Built on first use because requireContext needs an attached fragment. takePhoto, pickPhoto
     * and onActivityResult share this one instance.
     */
    private val imagePicker: ImagePicker by lazy {
        ImagePicker.Builder(requireContext()).build()
    }

    private val permissionManager = PermissionManager.from(this)

    /**
     * Scoped to the parent fragment rather than this one, so the user state and events seen here
     * belong to the parent's view model instance.
     */
    internal val viewModel: ProfileViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private val binding: SlrFragmentProfileEditBinding
        get() = viewBinding as SlrFragmentProfileEditBinding

    /**
     * Built with a 500 ms delay and uiScope. Each text it emits is sent to the view model as the
     * new name.
     */
    private val debounceTextWatcher: SLRDebounceTextWatcher by lazy {
        SLRDebounceTextWatcher(500L, uiScope, ProfileEditUserNameCallback(this))
    }

    /**
     * onOptionPicked and showPhotoOptions match these string ids, so a new entry needs a matching
     * branch there.
     */
    private val optionPickerOptions by lazy {
        ProfileEditOptionPickerOptions()
    }

    private fun setupUI() {
        with(binding) {
            toolbar.toolbarTitle.setText(R.string.slr_profile)
            toolbar.toolbarNavButton.setOnClickListener {
                view?.findNavController()?.popBackStack()
            }

            profileAvatar.setOnClickListener {
                showPhotoOptions()
            }
        }
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created. pickPhoto uses it only on API 33 and up.
     */
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                val context = requireContext()
                // Turns the content URI into a file path through MediaStore's DATA column, or into a
                // copy of its content, so the cropper receives a File just as it does on the
                // ImagePicker path.
                val realPath = context.getRealPathFromURI(uri)
                val imageFile = File(realPath)
                launchCropper(imageFile)
            } else {
                toast("Error on pick image")
            }
        }

    private fun bind() {
        // Null users are skipped, so the form keeps its last contents until a user arrives.
        collectWhenStarted(viewModel.user) { user ->
            if (user == null) return@collectWhenStarted
            with(binding) {
                profileName.setText(user.name)
                // Rewrites slProfileName only when the user id differs from the one stored in its
                // tag. Repeated emissions for the same user therefore leave the typed text alone.
                setProfileName(user.id, user.name)

                profileAvatar.run {
                    // A null or empty avatar shows the centered camera placeholder. Otherwise Coil
                    // loads the avatar with a circle crop into this view.
                    if (user.avatar.isNullOrEmpty()) {
                        dispose {
                            scaleType = ImageView.ScaleType.CENTER_INSIDE
                            setImageResource(R.drawable.slr_ic_auth_photo_camera)
                        }
                    } else {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        context.imageLoader().enqueue(ImageRequest.Builder(context)
                            .data(user.avatar)
                            .target(this)
                            .transformations(CircleCropTransformation())
                            .build())
                    }
                }
            }
        }

        // Collected only while resumed. TooShortName marks the name field with an error, and an
        // ErrorEvent shows its message as a toast.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when(event) {
                is TooShortName -> {
                    binding.slProfileName.error = getString(R.string.slr_name_symbols_error)
                }
                is ErrorEvent -> {
                    toast(event.message)
                }
            }
        }
    }

    /**
     * The field's tag holds the id of the user last written. The watcher is detached around
     * setTextKeepState so this write is not sent back as an edit. For example, switching from user
     * a to user b writes b's name once and triggers no updateUserInfo call.
     */
    internal fun setProfileName(id: String?, name: String?) {
        if(binding.slProfileName.tag != id) {
            binding.slProfileName.tag = id
            binding.slProfileName.removeTextChangedListener(debounceTextWatcher)
            binding.slProfileName.setTextKeepState(name ?: "")
            // Reattached only while resumed; otherwise onResume attaches it, once.
            if (isResumed) binding.slProfileName.addTextChangedListener(debounceTextWatcher)
        }
    }

    private fun launchCropper(imageFile: File) {
        // Stages the file in the view model first, then shows the cropper as a child dialog tagged
        // with its class name.
        viewModel.loadTempAvatar(imageFile)
        ImageCropperDialogFragment().show(childFragmentManager, ImageCropperDialogFragment::class.java.simpleName)
    }

    @Suppress("DEPRECATION")
    private fun takePhoto() {
        // When the permission is granted, ImagePicker opens the camera with this fragment as the
        // result target, so the photo returns through onActivityResult. When it is denied, only a
        // toast is shown.
        permissionManager.askPermission(android.Manifest.permission.CAMERA, {
            imagePicker.openCameraForImage(this)
        }, {
            toast(getString(R.string.slr_common_photo_permission_camera))
        })
    }

    @Suppress("DEPRECATION")
    private fun pickPhoto() {
        // The storage permission is not granted from API 33 on, so the system photo picker is used there
        if (Build.VERSION.SDK_INT >= 33) {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            // Below API 33 the gallery needs the storage permission. The chosen image then returns
            // through onActivityResult, not through pickMedia.
            permissionManager.askPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, {
                imagePicker.openGallery(this)
            }, {
                toast(getString(R.string.slr_common_photo_permission_storage))
            })
        }
    }

    private fun showPhotoOptions() {
        // Does nothing until the view model holds a user.
        val user = viewModel.currentState.user ?: return
        val options = arrayListOf<OptionPickerItem>()

        // Camera and gallery always pass this filter. Delete is offered only when the user has a
        // non-empty avatar.
        options.addAll(optionPickerOptions.filter {
            it.text != R.string.slr_common_photo_pick_delete || user.avatar
                .isNullOrEmpty().not()
        })

        val title = getString(R.string.slr_common_photo_pick_title)
        // Shown on parentFragmentManager under the same key that the listener from onCreate waits
        // on, so the dialog's result must be posted there under that key.
        OptionPickerDialogFragment.newInstance(title, options)
            .show(parentFragmentManager, "OptionPickerDialogFragment_REQUEST_KEY")
    }

    private fun onOptionPicked(option: OptionPickerItem) {
        // Matching is by string resource id, so an item with any other text id is ignored.
        when (option.text) {
            R.string.slr_common_photo_pick_camera -> takePhoto()
            R.string.slr_common_photo_pick_gallery -> pickPhoto()
            R.string.slr_common_photo_pick_delete -> viewModel.deleteUserAvatar()
        }
    }

    private fun Context.getRealPathFromURI(uri: Uri): String {
        var path = ""
        contentResolver?.query(uri, null, null, null, null)?.let {
            val idx = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            if (it.moveToFirst() && idx >= 0) path = it.getString(idx) ?: ""
            it.close()
        }
        // Photo picker URIs have no DATA column or no readable file there, so the image is copied
        // into a new cache file instead. Content that can't be read keeps the path as it was, and
        // the cropper reports the failure.
        if (!File(path).canRead()) runCatching {
            contentResolver.openInputStream(uri)?.use { input ->
                path = File.createTempFile("picked_", ".jpg", cacheDir).apply { outputStream().use { input.copyTo(it) } }.path
            }
        }
        return path
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance. A missing or null item in the bundle ends the
        // callback with no action.
        setFragmentResultListener(OptionPickerDialogFragment.REQUEST_KEY) { _, bundle ->
            val response = bundle.getSerializable(OptionPickerDialogFragment.RESPONSE_KEY) as OptionPickerItem?
            onOptionPicked(option = response ?: return@setFragmentResultListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the watcher is attached only while the fragment is resumed. Text
        // set at other times is not sent as an edit.
        binding.slProfileName.addTextChangedListener(debounceTextWatcher)
    }

    override fun onPause() {
        binding.slProfileName.removeTextChangedListener(debounceTextWatcher)
        super.onPause()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ImagePicker interprets the results of the camera and gallery intents it started. Only
        // the first returned file goes to the cropper, and a cancel shows a toast.
        imagePicker.handleActivityResult(requestCode, resultCode, data, requireActivity(),
            object : DefaultCallback() {
                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                    imageFiles.firstOrNull()?.file?.let {
                        launchCropper(it)
                    }
                }

                override fun onCanceled(source: MediaSource) {
                    toast("Take picture canceled")
                }

            })
    }
}

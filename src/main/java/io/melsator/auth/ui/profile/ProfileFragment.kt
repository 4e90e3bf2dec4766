/*
 * Shows the signed-in user's profile and routes away when it should not be shown. On view creation
 * it reads the current user once and picks a route: no user goes to phone verification, a pending
 * auth request closes the activity, and a nameless user goes to name entry. Only a named user gets
 * the toolbar, click handlers and collectors wired up. Logout is requested from the view model,
 * and its event returns to phone verification.
 */
package io.melsator.auth.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.melsator.auth.R
import io.melsator.auth.ui.base.BaseFragment
import io.melsator.auth.ui.base.toast
import io.melsator.auth.ui.authRequest
import io.melsator.common.extensions.KeyboardDismissBackCallback
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.imageLoader
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.ErrorEvent
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.auth.databinding.SlrFragmentAuthProfileBinding
import io.melsator.sdk.MelsaTor
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import kotlin.LazyThreadSafetyMode

internal class ProfileFragment : BaseFragment(
    R.layout.slr_fragment_auth_profile,
    SlrFragmentAuthProfileBinding::bind
) {

    /**
     * Taken from the parent fragment's store, so it outlives this fragment and is shared with
     * other screens that resolve it there; the unsynchronized lazy assumes main-thread access
     * only.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            ProfileViewModel::class,
            requireParentFragment().viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
    }
    private val binding get() = viewBinding as SlrFragmentAuthProfileBinding

    private fun setupUI() = with(binding) {
        slContainerView.visible()
        toolbar.root.visible()
        toolbar.toolbarTitle.setText(R.string.slr_profile)
        toolbar.toolbarNavButton.setOnClickListener { handleBackPress() }
        editView.setOnClickListener {
            this@ProfileFragment.view?.findNavController()
                ?.navigate(ProfileFragmentDirections.actionFragmentProfileToFragmentEditProfile())
        }
        policyView.setOnClickListener {
            // Swallows the exception startActivity throws when no app can open the link.
            runCatching {
                // Opens the privacy policy page
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://www.sdk-vendor.example/privacy-policy")
                })
            }
        }
        logoutView.setOnClickListener {
            viewModel.logout()
        }
    }

    /**
     * Used by both the toolbar button and system back, it closes the whole activity rather than
     * popping the back stack.
     */
    private fun handleBackPress() {
        view?.hideKeyboard()
        requireActivity().finish()
    }

    private fun bind() {
        // Null users are skipped, leaving the previous name and avatar on screen.
        collectWhenStarted(viewModel.user) { user ->
            user?.let { user ->
                with(binding) {
                    profileName.text = user.name
                    profileAvatar.context.imageLoader().enqueue(
                        ImageRequest.Builder(profileAvatar.context)
                            .data(user.avatar)
                            .target(profileAvatar)
                            .apply {
                                // Shown when the avatar fails to load; a null name gives an empty
                                // string.
                                error(SLRAcronymDrawable(user.name.orEmpty(), requireContext()))
                                transformations(CircleCropTransformation())
                            }
                            .build()
                    )
                }
            }
        }
        // Events are handled only while resumed; other event types are ignored.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is ErrorEvent -> toast(event.message)
                is LogoutEvent -> view?.findNavController()
                    ?.navigate(ProfileFragmentDirections.actionFragmentProfileToFragmentAuthVerifyPhone())
            }
        }
    }

    override fun overrideBackPress(view: View?) {
        // Bound to the view lifecycle, so the callback is dropped when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            KeyboardDismissBackCallback(view) { handleBackPress() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State is read once, not collected, so routing is decided a single time per view
        // creation.
        viewModel.currentState.user?.also { user ->
            // Set once a pending invite from the auth request has been handed to the SDK
            var processed = false
            requireActivity().authRequest?.also { data ->
                handleBackPress()
                data.data?.also { inviteData ->
                    MelsaTor.handleInvite(inviteData, requireContext())
                    processed = true
                }
            }
            // A request without invite data leaves this false, so the name check still runs while
            // the activity finishes.
            if (!processed) {
                when (user.name.isNullOrEmpty()) {
                    true -> view.findNavController()
                        .navigate(ProfileFragmentDirections.actionFragmentProfileToFragmentAuthUserName())
                    else -> {
                        setupUI()
                        bind()
                    }
                }
            }
        } ?: view.findNavController()
            .navigate(ProfileFragmentDirections.actionFragmentProfileToFragmentAuthVerifyPhone())
    }
}

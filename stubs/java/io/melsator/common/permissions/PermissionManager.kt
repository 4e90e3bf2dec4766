/*
 * Stand-in for the MelsaTor shared module's runtime permission helper. from() must run while the
 * fragment is being constructed, since it registers the permission request.
 */
package io.melsator.common.permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionManager private constructor(private val fragment: Fragment) {
    private var onGranted: (() -> Unit)? = null
    private var onDenied: (() -> Unit)? = null

    private val request = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        (if (granted) onGranted else onDenied)?.invoke()
    }

    fun askPermission(permission: String, onGranted: () -> Unit, onDenied: () -> Unit) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        this.onGranted = onGranted
        this.onDenied = onDenied
        request.launch(permission)
    }

    companion object {
        fun from(fragment: Fragment) = PermissionManager(fragment)
    }
}

/*
 * Requests runtime permissions from a fragment and interprets the system's answers.
 * requestContactsPermission reports a grant at once if the permission is already held; otherwise
 * it asks the system. The caller must then pass the system's callback into
 * onRequestPermissionsResult. That method reports each result to the listener or, when forced, may
 * open the settings screen. Both paths pass the request code to the listener so the caller can
 * match answers to requests.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionHelper {
    /**
     * Each request code is handed back to the listener and the system callback to identify which
     * request a result belongs to.
     */
    private val CONTACTS_REQUEST_CODE = 50000
    private val SECOND_REQUEST_CODE = 50001
    private val THIRD_REQUEST_CODE = 50002
    private val FOURTH_REQUEST_CODE = 50003

    interface PermissionListener {
        fun onPermissionGranted(requestCode: Int)
        fun onPermissionDenied(requestCode: Int)
    }

    /**
     * Opens the settings details page for the package in the URI. If no activity handles that
     * intent, it falls back to the general application list.
     */
    private fun openAppSettings(activity: Activity) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:com.example.wallet")
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Fall back to the general application list
            activity.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
        }
    }

    private fun requestPermission(
        fragment: Fragment,
        permission: String,
        requestCode: Int,
        listener: PermissionListener
    ) {
        // With no attached activity, nothing happens and the listener is never called.
        if (fragment.activity != null) {
            // Only a denied permission triggers the system request. A permission already held is
            // reported straight away through the listener with the same code.
            if (ContextCompat.checkSelfPermission(fragment.activity!!, permission) == PackageManager.PERMISSION_DENIED) {
                fragment.requestPermissions(arrayOf(permission), requestCode)
            } else {
                listener.onPermissionGranted(requestCode)
            }
        }
    }

    fun requestContactsPermission(fragment: Fragment, listener: PermissionListener) =
        requestPermission(
            fragment,
            Manifest.permission.READ_CONTACTS,
            CONTACTS_REQUEST_CODE,
            listener
        )

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        forceAskPermission: Boolean,
        listener: PermissionListener?
    ) {
        // Walks permissions and grantResults in step by index, so grantResults must be at least as
        // long as permissions.
        for (i in permissions.indices) {
            val result = grantResults[i]
            val permission = permissions[i]
            when (result) {
                PackageManager.PERMISSION_DENIED -> {
                    // When forced, a denial never reaches the listener. Settings open only when
                    // the system will no longer show a rationale for that permission.
                    if (forceAskPermission) {
                        // The system no longer shows the dialog, so send the user to the settings screen
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            openAppSettings(activity)
                        }
                    } else {
                        listener?.onPermissionDenied(requestCode)
                    }
                }
                // The listener is called once for each granted entry, so a result covering several
                // permissions can trigger several callbacks.
                PackageManager.PERMISSION_GRANTED -> listener?.onPermissionGranted(requestCode)
            }
        }
    }
}

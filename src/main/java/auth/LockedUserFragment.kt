/*
 * Shows a full-screen dialog for a locked user with three actions: close it, open the contact-us
 * flow, or phone support. The call path needs CALL_PHONE. If the permission is already held, it
 * dials at once. If not, it asks through EasyPermissions, and the system result comes back via
 * onRequestPermissionsResult. EasyPermissions then routes that result to onPermissionsGranted,
 * which dials, or to onPermissionsDenied, which may open the app settings dialog.
 */
package auth

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bakmiandroid.app.R
import com.eldarel.wallet.databinding.FragmentLockedUserBinding
import app.contact.ContactNavigation
import app.util.viewBinding
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class LockedUserFragment : DialogFragment(), EasyPermissions.PermissionCallbacks {
    /**
     * Binds to the view inflated in onCreateView, so it is only usable from onViewCreated until
     * the view is destroyed.
     */
    private val binding by viewBinding(FragmentLockedUserBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it sits in onCreate.
        // The app theme replaces the default dialog look.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_locked_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        closeButton.setOnClickListener { onCloseClicked(it) }
        shareButton.setOnClickListener { onShareClicked(it) }
        callButton.setOnClickListener { onCallClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onShareClicked(view: View) {
        // Hands the host activity and the clicked view to the shared contact flow and does not
        // dismiss this dialog.
        ContactNavigation.navigateContactUsAsync(requireActivity(), view, null)
    }

    private fun onCallClicked(view: View) {
        onCallClickedAsync()
    }

    private fun onCallClickedAsync() {
        val permissions = arrayOf(
            Manifest.permission.CALL_PHONE
        )
        // Dials straight away when the permission was granted earlier, so the prompt is shown only
        // once.
        if (EasyPermissions.hasPermissions(requireContext(), *permissions)) {
            dialSupportNumber()
        } else {
            // Requests only while attached to an activity; when detached the tap does nothing.
            activity?.let {
                // Request code 1 is the only code this class uses, so both permission callbacks
                // ignore requestCode.
                EasyPermissions.requestPermissions(
                    this@LockedUserFragment,
                    getString(R.string.permission_title_contact) + "\n" + getString(R.string.permission_desc_contact),
                    1,
                    *permissions
                )
            }
        }
    }

    private fun dialSupportNumber() {
        try {
            // Pay attention to the "tel:" part.
            val uri = "tel:5550100"
            // ACTION_CALL places the call without the dialer screen, which is why it is gated on
            // CALL_PHONE.
            val intent = Intent(Intent.ACTION_CALL, Uri.parse(uri))
            startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as a missing permission or no app that handles the intent, is
            // printed and swallowed, so the dialog stays open.
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so EasyPermissions can call back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        dialSupportNumber()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // After an ordinary denial nothing happens and the user can tap call again. Only a
        // permanent denial sends them to the system settings screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(requireActivity(), perms)) {
            AppSettingsDialog.Builder(requireActivity()).build().show()
        }
    }

    companion object
}

package extensions

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Shows [message] in an alert with one button that closes it. Does nothing when the fragment is
 * not attached.
 */
fun Fragment.showAlert(message: String) {
    val context = context ?: return
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

fun Fragment.showAlertRes(@StringRes message: Int) = showAlert(getString(message))

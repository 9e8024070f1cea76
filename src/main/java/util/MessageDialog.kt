package util

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bakmiandroid.app.R

/** Shows [message] with an OK button; [onDismiss] runs however the dialog closes. */
fun Fragment.showMessageDialog(message: String, onDismiss: () -> Unit) {
    AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(R.string.button_ok, null)
        .setOnDismissListener { onDismiss() }
        .show()
}

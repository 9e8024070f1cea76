package app.loading

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog

/**
 * A two-button confirmation dialog with an icon, as WalletCardListFragment shows it: the positive
 * button calls onConfirm, the negative button onCancel.
 */
class ConfirmDialogHelper(
    private val context: Context,
    @DrawableRes private val icon: Int,
    private val title: String,
    private val content: String,
    private val positiveText: String,
    private val negativeText: String,
    private val listener: Listener
) {
    interface Listener {
        fun onCancel()
        fun onConfirm()
    }

    fun show() {
        AlertDialog.Builder(context)
            .setIcon(icon)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(positiveText) { _, _ -> listener.onConfirm() }
            .setNegativeButton(negativeText) { _, _ -> listener.onCancel() }
            .show()
    }
}

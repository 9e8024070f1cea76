package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Tells that the order is below the voucher's minimum [minimum]; its button runs [onBack]. */
class MinimumNotMetDialog(private val minimum: Double, private val onBack: () -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("The voucher needs an order of at least $minimum")
            .setPositiveButton(android.R.string.ok) { _, _ -> onBack() }
            .create()
}

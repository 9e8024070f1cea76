package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.util.CurrencyFormatter
import com.bakmiandroid.app.R
import com.eldarel.catalog.ui.checkout.CheckoutViewModel

/** Tells that the order is below the voucher's minimum [minimum]; its button runs [onBack]. */
class MinimumNotMetDialog(private val minimum: Double = 0.0, private val onBack: () -> Unit = {}) : DialogFragment() {
    /** The checkout's, whose conditions format the minimum as its subtotal (`subtotalStr`). */
    private val viewModel: CheckoutViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog that the system recreates has lost its minimum and callback, and closes itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val conditions = viewModel.checkoutConditions.value!!
        val amount = CurrencyFormatter.formatByMode(conditions.isPointProgram, conditions.isStamps && !viewModel.buyMode, minimum, conditions.currency, conditions.decimal)
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.message_voucher_minimum_not_met, amount))
            .setPositiveButton(android.R.string.ok) { _, _ -> onBack() }
            .create()
    }
}

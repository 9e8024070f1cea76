/*
 * Shows a balance's name with its before and after values in three text fields of an inflated
 * layout. Each setter writes directly to one field, and a null value clears that field.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.BalanceChangeBinding

class BalanceChangeView @JvmOverloads constructor(
    context: Context
) : LinearLayout(context) {

    private val binding = BalanceChangeBinding.inflate(LayoutInflater.from(context), this, true)

    fun setAfter(after: String?) {
        binding.textAfter.text = after
    }

    fun setBalanceName(name: String) {
        binding.textBalanceName.text = name
    }

    fun setBefore(before: String?) {
        binding.textBefore.text = before
    }
}

package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.BalanceBinding
import com.bakmiandroid.app.R

class BalanceView(context: Context): LinearLayout(context) {
    private val binding: BalanceBinding =
        BalanceBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        // you can set up view behavior here
        // like click listeners, etc.
        // and customize the view via XML attributes if you want.
    }

    /**
     * A null label falls back to label_balance. The amount is shown as given, always with a
     * leading minus.
     */
    fun setBalance(label: String?, amount: String?) {
        with(binding) {
            textLabel.text = label ?: context.getString(R.string.label_balance)
            textAmount.text = "-$amount"
        }
    }
}

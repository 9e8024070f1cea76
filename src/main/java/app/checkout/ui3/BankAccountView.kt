package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.BankAccountBinding

class BankAccountView(context: Context): LinearLayout(context) {
    private val binding: BankAccountBinding =
        BankAccountBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        // you can set up view behavior here
        // like click listeners, etc.
        // and customize the view via XML attributes if you want.
    }

    /**
     * Each setter writes one field on its own, and passing null clears that field.
     */
    fun setBankName(bankName: String?) {
        binding.textBankName.text = bankName
    }

    fun setAccountNumber(accountNumber: String?) {
        binding.textAccountNumber.text = accountNumber
    }

    fun setAccountHolderName(accountHolderName: String?) {
        binding.textAccountHolderName.text = accountHolderName
    }
}

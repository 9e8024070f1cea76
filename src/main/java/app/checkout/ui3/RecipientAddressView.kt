/*
 * Fills the recipient name, phone number and address labels. Each setter writes its value
 * directly, so a null or blank value leaves an empty label rather than hiding anything.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.binding.RecipientAddressBinding

class RecipientAddressView(context: Context) : LinearLayout(context) {
    private val binding = RecipientAddressBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
    }

    fun setAddress(address: String?) {
        binding.tvAddress.text = address
    }

    fun setPhoneNumber(phoneNo: String?) {
        binding.tvPhoneNumber.text = phoneNo
    }

    fun setRecipient(recipient: String?) {
        binding.tvRecipient.text = recipient
    }
}

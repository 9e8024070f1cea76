package com.eldarel.wallet.ui.home.dranoto

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.DecimalFormat

/**
 * Keeps an amount field grouped in the default locale as it is typed, e.g. "150000" becomes
 * "150,000"; anything but digits is dropped.
 */
class AmountTextWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val digits = s?.toString().orEmpty().filter { it.isDigit() }
        val formatted = if (digits.isEmpty()) "" else DecimalFormat("#,###").format(digits.toBigInteger())
        if (formatted == s?.toString().orEmpty()) return
        // Removed while setting the text, so the change does not come back here.
        editText.removeTextChangedListener(this)
        editText.setText(formatted)
        editText.setSelection(formatted.length)
        editText.addTextChangedListener(this)
    }
}

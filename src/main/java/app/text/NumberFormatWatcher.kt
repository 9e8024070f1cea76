package app.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.NumberFormatter

/**
 * Keeps an amount field grouped as it is typed ("1234" becomes "1,234") and hands the typed
 * amount, or null when blank, to the listener.
 */
class NumberFormatWatcher(private val editText: EditText) : TextWatcher {

    private var onAmountChanged: ((EditText, Double?) -> Unit)? = null

    fun setOnAmountChanged(listener: (EditText, Double?) -> Unit) {
        onAmountChanged = listener
    }

    fun setValue(value: Double) {
        editText.setText(NumberFormatter.formatGrouped(value))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val digits = s?.toString().orEmpty().filter { it.isDigit() }
        val formatted = if (digits.isEmpty()) "" else NumberFormatter.formatGrouped(digits.toDouble())
        if (formatted != s?.toString().orEmpty()) {
            // Removed while setting the text, so the change does not come back here.
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
        onAmountChanged?.invoke(editText, digits.toDoubleOrNull())
    }
}

package textwatcher

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the two-digit expiry month a month: a first digit above 1 gets a leading zero ("5" gives
 * "05"), and a second digit that makes "00" or more than 12 is dropped.
 */
class ExpiryMonthWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        val text = s.toString()
        if (text.length == 1 && text[0] in '2'..'9') {
            s.insert(0, "0")
        } else if (text.length >= 2) {
            val month = text.take(2).toIntOrNull() ?: return
            if (month !in 1..12) s.delete(1, s.length)
        }
    }
}

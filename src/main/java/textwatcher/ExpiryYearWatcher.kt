package textwatcher

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the expiry year at its last two digits ("2027" pasted gives "27"), since the form puts
 * "20" in front of it.
 */
class ExpiryYearWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s ?: return
        if (s.length > 2) s.delete(0, s.length - 2)
    }
}

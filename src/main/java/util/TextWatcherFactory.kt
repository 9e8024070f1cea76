/*
 * Wraps a callback in a TextWatcher that reports each change from onTextChanged; the before and
 * after hooks do nothing.
 */
package util

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that hands each changed text to [onChanged]. */
object TextWatcherFactory {
    fun create(onChanged: (CharSequence) -> Unit): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // A null text reaches onChanged as an empty string.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { onChanged(s ?: "") }
        override fun afterTextChanged(s: Editable?) {}
    }
}

package app.util

import android.text.Editable
import android.text.TextWatcher

object TextWatchers {

    /**
     * A watcher that hands the text to onChanged after each edit, including text set in code.
     */
    fun create(onChanged: (CharSequence) -> Unit): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            onChanged(s)
        }
    }
}

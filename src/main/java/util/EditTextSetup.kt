package util

import android.widget.EditText
import app.util.TextWatchers

/**
 * Hands the field's text to onChanged after every edit, including text set in code.
 */
fun EditText.setup(onChanged: (CharSequence) -> Unit) {
    addTextChangedListener(TextWatchers.create(onChanged))
}

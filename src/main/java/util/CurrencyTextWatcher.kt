package util

import android.text.TextWatcher
import android.widget.EditText
import app.util.SeparatorTextWatcher
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Groups a typed amount by thousands with the locale's separator, the one stripCurrencyFormatting removes. */
fun createCurrencyTextWatcher(editText: EditText): TextWatcher = SeparatorTextWatcher(
    editText, 3, DecimalFormatSymbols(Locale.getDefault()).groupingSeparator.toString(), SeparatorTextWatcher.Direction.RIGHT_TO_LEFT, null
)

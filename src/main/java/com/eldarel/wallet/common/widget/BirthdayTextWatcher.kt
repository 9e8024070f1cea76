package com.eldarel.wallet.common.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Calendar

/**
 * Watches the day, month and year fields of a BirthdayInputTextView together and tells the
 * listener what the three make after each edit:
 * - all three empty: onInputCleared;
 * - all three filled to full length (dd, mm, yyyy) and a real calendar date: onDateSelected with
 *   the numbers, then onDateTextChanged with the texts;
 * - all three filled to full length but no real date (such as 31-02-1990): onInputComplete;
 * - anything else is still being typed and is not reported.
 */
class BirthdayTextWatcher(
    private val day: EditText,
    private val month: EditText,
    private val year: EditText,
    private val listener: BirthdayInputTextView.OnBirthdayListener
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val dd = day.text?.toString().orEmpty()
        val mm = month.text?.toString().orEmpty()
        val yyyy = year.text?.toString().orEmpty()

        if (dd.isEmpty() && mm.isEmpty() && yyyy.isEmpty()) {
            listener.onInputCleared()
            return
        }
        if (dd.length < 2 || mm.length < 2 || yyyy.length < 4) return

        val d = dd.toIntOrNull()
        val m = mm.toIntOrNull()
        val y = yyyy.toIntOrNull()
        if (d != null && m != null && y != null && isDate(d, m, y)) {
            listener.onDateSelected(d, m, y)
            listener.onDateTextChanged(dd, mm, yyyy)
        } else {
            listener.onInputComplete()
        }
    }

    private fun isDate(d: Int, m: Int, y: Int): Boolean {
        if (m !in 1..12 || y < 1) return false
        val calendar = Calendar.getInstance().apply {
            clear()
            set(y, m - 1, 1)
        }
        return d in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}

/*
 * Collects a birthday in three text fields, day, month and year. Watchers pad single digits, drop
 * digits that would make an impossible or future date, and move focus from day to month to year.
 * Each watcher edits its own field's Editable and reads the other two fields through isFutureDate,
 * which compares the typed date with the moment the view was created. A caller's
 * OnBirthdayListener is wrapped in a BirthdayTextWatcher added after these watchers. fillDate and
 * setBirthday prefill the fields, and setError or setErrorText show a message below them.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.text.Editable
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import databinding.BirthdayInputTextViewBinding
import app.history.mapper.BirthdayDate
import app.util.parseIntOrNull
import com.bakmiandroid.app.R
import java.util.Calendar

class BirthdayInputTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: BirthdayInputTextViewBinding =
        BirthdayInputTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only one BirthdayTextWatcher is attached at a time, because setOnBirthdayListener removes
     * the previous one before adding a new one.
     */
    private var watcher: BirthdayTextWatcher? = null
    /**
     * Fixed at construction. Both the "now" that isFutureDate compares against and currentYear
     * come from this instance and are never refreshed.
     */
    private val calendar = Calendar.getInstance()
    private val currentYear = calendar.get(Calendar.YEAR)

    init {
        setupViews(context, attrs)
    }

    private fun setupViews(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BirthdayInputTextView)

            setLabel(ta.getString(R.styleable.BirthdayInputTextView_label))

            ta.recycle()
        }

        // Starts with the error text hidden, since a null text takes the hidden branch.
        setError(null)

        binding.etDay.hint = resources.getString(R.string.birthday_inputfield_day_placeholder)
        binding.etMonth.hint = resources.getString(R.string.birthday_inputfield_month_placeholder)
        binding.etYear.hint = resources.getString(R.string.birthday_inputfield_year_placeholder)

        addInputWatchers()
    }

    /**
     * Returns null when any part is missing or out of range, and every caller treats null like
     * not-future. Calendar months are zero-based, hence month - 1. Example: 15, 6, 2090 becomes
     * June 15th 2090 at midnight, which is after now, so the result is true. A month of 0 passes
     * the check and becomes -1, which the default lenient Calendar rolls into the previous
     * December.
     */
    private fun isFutureDate(day: Int?, month: Int?, year: Int?): Boolean? {
        if (day == null || day <= 0) return null
        if (month == null || month < 0) return null
        if (year == null || year <= 0) return null

        val temp = Calendar.getInstance()
        temp.set(year, month - 1, day, 0, 0, 0)

        return temp.after(calendar)
    }

    private fun addInputWatchers() {
        binding.etDay.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, startPos: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(p0: CharSequence, startPos: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // Empty or non-digit text is left as it is.
                if (text.isNotEmpty() && TextUtils.isDigitsOnly(text)) {
                    val value = text.toInt()

                    // A first digit from 4 to 9 can't begin a two-digit day. It is padded to 04–09
                    // and focus moves to month, unless that day makes the date future, in which
                    // case the digit is removed.
                    if (value in 4..9) {
                        val isFuture = isFutureDate(
                            day = editable.parseIntOrNull(),
                            month = binding.etMonth.text?.let(Editable::parseIntOrNull),
                            year = binding.etYear.text?.let(Editable::parseIntOrNull)
                        )

                        if (isFuture == true) {
                            editable.delete(editable.length - 1, editable.length)
                        } else {
                            editable.insert(0, "0")
                            binding.etMonth.requestFocus()
                        }
                    } else if (value > 31) {
                        editable.delete(editable.length - 1, editable.length)
                    } else if (editable.length > 1) {
                        val isFuture = isFutureDate(
                            day = editable.parseIntOrNull(),
                            month = binding.etMonth.text?.let(Editable::parseIntOrNull),
                            year = binding.etYear.text?.let(Editable::parseIntOrNull)
                        )

                        if (isFuture == true) {
                            editable.delete(editable.length - 1, editable.length)
                        } else {
                            binding.etMonth.requestFocus()
                        }
                    }
                }
            }
        })

        binding.etMonth.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, startPos: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(p0: CharSequence, startPos: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                if (text.isNotEmpty() && TextUtils.isDigitsOnly(text)) {
                    val value = text.toInt()

                    // A single 2–9 becomes 02–09. If the date is then future, the day is cleared
                    // and focused rather than the month trimmed. Otherwise focus goes to year.
                    if (value in 2..9) {
                        editable.insert(0, "0")

                        val isFuture = isFutureDate(
                            day = binding.etDay.text?.let(Editable::parseIntOrNull),
                            month = editable.parseIntOrNull(),
                            year = binding.etYear.text?.let(Editable::parseIntOrNull)
                        )

                        if (isFuture == true) {
                            binding.etDay.text?.clear()
                            binding.etDay.requestFocus()
                        } else {
                            binding.etYear.requestFocus()
                        }
                    } else {
                        val isFuture = isFutureDate(
                            day = binding.etDay.text?.let(Editable::parseIntOrNull),
                            month = editable.parseIntOrNull(),
                            year = binding.etYear.text?.let(Editable::parseIntOrNull)
                        )

                        // A future date clears the day here too. A month over 12, such as 13,
                        // loses its last digit. A two-character month moves focus to year, while a
                        // lone 0 or 1 waits for a second digit.
                        if (isFuture == true) {
                            binding.etDay.text?.clear()
                            binding.etDay.requestFocus()
                        } else if (value > 12) {
                            editable.delete(editable.length - 1, editable.length)
                        } else if (editable.length > 1) {
                            binding.etYear.requestFocus()
                        }
                    }
                }
            }
        })

        binding.etYear.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, startPos: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(p0: CharSequence, startPos: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                if (text.isNotEmpty() && TextUtils.isDigitsOnly(text)) {
                    val value = text.toInt()

                    // Only a number above currentYear is cut, so shorter prefixes pass. Example:
                    // with currentYear 2025, typing 2026 loses its 6.
                    if (value > currentYear) {
                        editable.delete(editable.length - 1, editable.length)
                    } else {
                        val isFuture = isFutureDate(
                            day = binding.etDay.text?.let(Editable::parseIntOrNull),
                            month = binding.etMonth.text?.let(Editable::parseIntOrNull),
                            year = editable.parseIntOrNull(),
                        )

                        // A future date clears both day and month and sends focus back to day,
                        // keeping the year.
                        if (isFuture == true) {
                            binding.etDay.text?.clear()
                            binding.etMonth.text?.clear()
                            binding.etDay.requestFocus()
                        }
                    }
                }
            }
        })
    }

    /**
     * Removing the old wrapper first keeps repeated calls from stacking several watchers on each
     * field.
     */
    fun setOnBirthdayListener(onActionListener: OnBirthdayListener) {
        watcher?.let {
            binding.etDay.removeTextChangedListener(it)
            binding.etMonth.removeTextChangedListener(it)
            binding.etYear.removeTextChangedListener(it)
        }
        watcher = BirthdayTextWatcher(
            binding.etDay,
            binding.etMonth,
            binding.etYear,
            onActionListener
        )
        binding.etDay.addTextChangedListener(watcher)
        binding.etMonth.addTextChangedListener(watcher)
        binding.etYear.addTextChangedListener(watcher)
    }

    /**
     * Out-of-range or null values leave their field unchanged. Days 1–9 are zero-padded. Month
     * pads only 1 here, so 2 to 9 are written as one digit for the month watcher to handle. Each
     * setText also runs the watchers, which can move focus.
     */
    fun fillDate(day: Int?, month: Int?, year: Int?) {
        if (day != null && IntRange(1, 31).contains(day)) {
            binding.etDay.setText(if (IntRange(1, 9).contains(day)) "0$day" else "$day")
        }

        if (month != null && IntRange(1, 12).contains(month)) {
            binding.etMonth.setText(if (month == 1) "01" else "$month")
        }

        if (year != null && IntRange(1, currentYear).contains(year)) {
            binding.etYear.setText("$year")
        }
    }

    /**
     * A null or blank text hides the view. The color is applied only when the text is shown.
     */
    fun setErrorText(text: String?, @ColorRes colorRes: Int = R.color.text_primary) {
        if (text.isNullOrBlank()) {
            binding.errorText.visibility = GONE
        } else {
            binding.errorText.setTextColor(ContextCompat.getColor(binding.errorText.context, colorRes))
            binding.errorText.visibility = VISIBLE
            binding.errorText.text = text
        }
    }

    fun setBirthday(birthday: BirthdayDate?) {
        // A null birthday leaves the fields untouched.
        birthday?.let {
            fillDate(
                day = it.day,
                month = it.month,
                year = it.year
            )
        }
    }

    /**
     * Use this function if you need to disable the input field
     */
    fun setEnable(state: Boolean) {
        binding.etDay.isEnabled = state
        binding.etMonth.isEnabled = state
        binding.etYear.isEnabled = state

        // Disabling also takes focus off every field so none of them keeps a cursor.
        if(!state){
            binding.etDay.clearFocus()
            binding.etMonth.clearFocus()
            binding.etYear.clearFocus()
        }
    }

    /**
     * Shows the text in the app's red through setErrorText. A null or blank text hides it.
     */
    fun setError(text: String?) {
        setErrorText(text, R.color.redAppColor)
    }


    fun setLabel(text: String?) {
        binding.labelText.text = text
    }

    fun setLabel(text: SpannedString?) {
        binding.labelText.text = text
    }

    interface OnBirthdayListener {
        fun onInputComplete()
        fun onInputCleared()
        fun onDateSelected(day: Int, month: Int, year: Int)
        fun onDateTextChanged(day: String, month: String, year: String)
    }
}

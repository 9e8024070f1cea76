/*
 * An integer stepper made of a minus button, an editable number field and a plus button, all
 * inflated from one layout. Every change to the field goes through one text watcher, whether it is
 * typed, comes from a button click or comes from the value setter. The watcher clamps the number
 * to the bounds, sets which buttons are enabled, writes the clamped text back and reports the
 * result to the change listener.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import app.util.parseIntOrNull
import com.bakmiandroid.app.R

class CounterButton(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var minusButton: AppCompatImageButton
    private lateinit var editText: EditText
    private lateinit var plusButton: AppCompatImageButton

    /**
     * Both bounds are inclusive and are read only when an edit happens, so changing them does not
     * re-clamp the current text until the next edit.
     */
    var minValue = Int.MIN_VALUE
    var maxValue = Int.MAX_VALUE
    /**
     * When true, a blank field is left blank and reported as 0 instead of being replaced by
     * minValue.
     */
    var allowEmpty = false
    private var valueChangeListener: ((Int) -> Unit)? = null

    /**
     * Reads and writes go straight through the field's text, so setting this runs the watcher
     * below, which clamps the number and notifies the listener.
     */
    var value: Int?
        get() = editText.text.parseIntOrNull()
        set(value) = editText.setText("$value")

    init {
        initView(context, attrs)
    }

    fun setValueChangeListener(listener: (Int) -> Unit) {
        valueChangeListener = listener
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        inflate(context, R.layout.view_counter, this)

        minusButton = findViewById(R.id.ivMinus)
        editText = findViewById(R.id.etCount)
        plusButton = findViewById(R.id.ivPlus)

        minusButton.setOnClickListener(::onMinusClick)
        plusButton.setOnClickListener(::onPlusClick)
        editText.addTextChangedListener(object : TextWatcher {

            // Set while the clamped value is written back, so that write is ignored here
            private var updating = false

            override fun afterTextChanged(editable: Editable?) {
                if (updating) return

                // In this case the enabled state of the buttons is left as it was.
                if (allowEmpty && editable.isNullOrBlank()) {
                    valueChangeListener?.invoke(0)
                    return
                }

                // Text that does not parse becomes minValue, and so does a blank field when
                // allowEmpty is false. Example: with min 1 and max 5, typing 9 gives 5, plus is
                // disabled, the field is rewritten to 5 and the listener gets 5.
                var newValue = editable?.parseIntOrNull() ?: minValue

                if (newValue < minValue) {
                    newValue = minValue
                } else if (newValue > maxValue) {
                    newValue = maxValue
                }

                plusButton.isEnabled = newValue < maxValue
                minusButton.isEnabled = newValue > minValue

                updating = true
                // setTextKeepState tries to keep the cursor and selection while the clamped text
                // replaces the typed text.
                editText.setTextKeepState(newValue.toString())
                updating = false

                valueChangeListener?.invoke(newValue)
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })
        editText.setOnKeyListener { view, keyCode, event ->
            onEnterKey(context, view, keyCode, event)
        }
    }

    private fun onMinusClick(view: View) {
        if (!view.isEnabled) return

        // The comparison stops count - 1 from going below minValue, which also avoids wrapping
        // when minValue is Int.MIN_VALUE. The new text then passes through the watcher for
        // clamping and notification.
        val count = editText.text.parseIntOrNull() ?: minValue
        editText.setText("${if (count > minValue) count - 1 else minValue}")
    }

    private fun onPlusClick(view: View) {
        if (!view.isEnabled) return

        val count = editText.text.parseIntOrNull() ?: minValue
        // The same guard stops count + 1 from going past maxValue or wrapping at Int.MAX_VALUE.
        editText.setText("${if (count < maxValue) count + 1 else maxValue}")
    }

    private fun onEnterKey(context: Context, view: View, keyCode: Int, event: KeyEvent): Boolean {
        var handled = false

        // Returning true consumes the Enter key after the field loses focus and the soft keyboard
        // is hidden; any other key is left to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            view.clearFocus()

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)

            handled = true
        }

        return handled
    }

    /**
     * The button states come from comparing the current number with the bounds, not from the
     * enabled flag; only the field and this layout receive the flag.
     */
    override fun setEnabled(enabled: Boolean) {
        val value = editText.text.toString().toIntOrNull() ?: minValue

        plusButton.isEnabled = value < maxValue
        minusButton.isEnabled = value > minValue

        editText.isEnabled = enabled

        super.setEnabled(enabled)
    }
}

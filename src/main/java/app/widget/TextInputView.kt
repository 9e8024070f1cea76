/*
 * Stacks a title, an editable field and a message line from a bound layout. Every text edit is
 * forwarded to onChangeListener with the current string. setMaxLength installs a length filter on
 * the field. showMessage and setError show or hide the message line in a given color.
 */
package app.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.SpannedString
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bakmiandroid.app.R
import app.binding.TextInputViewBinding
import app.res.StyleableIds

class TextInputView(context: Context) : LinearLayout(context) {

    /**
     * Inflated and attached to this view right away, so binding views exist before init runs.
     */
    private val binding = TextInputViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var maxLength = 0
    var onChangeListener: OnTextChangeListener? = null

    /**
     * The setter only stores the value and installs no filter; setMaxLength is what limits input.
     */
    var inputMaxLength: Int
        get() = maxLength
        set(value: Int) {
            maxLength = value
        }

    init {
        // Passing null skips the styled-attribute branch, so the title starts empty.
        setupView(context, null)
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupView(context: Context, attrs: AttributeSet?) {
        val title = if (attrs != null) context.obtainStyledAttributes(attrs, StyleableIds.TextInputView)
            .run {
                val label = getString(0)
                // The typed array must be recycled after its value is read.
                recycle()
                label
            } else ""

        binding.tvTitle.setText(title)
        binding.etInputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This also fires for programmatic setContent calls, not just user typing.
                onChangeListener?.onValueChanged(this@TextInputView, s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                // do nothing
            }
        })
    }

    /**
     * A null or blank message hides the line. color is a resource id that is resolved here, not a
     * color value.
     */
    fun showMessage(message: String?, color: Int = R.color.text_primary) {
        if (message.isNullOrBlank()) {
            binding.tvMessage.visibility = GONE
            return
        }
        binding.tvMessage.setTextColor(ContextCompat.getColor(binding.tvMessage.context, color))
        binding.tvMessage.visibility = VISIBLE
        binding.tvMessage.text = message
    }

    fun setContent(text: String) {
        binding.etInputText.setText(text)
    }

    fun setError(message: String?) {
        showMessage(message, R.color.redAppColor)
    }

    fun setHint(hint: String) {
        binding.etInputText.hint = hint
    }

    fun setMaxLength(length: Int) {
        // Negative lengths are clamped to 0; for example, setMaxLength(-5) lets no characters in.
        // Any existing filters on the field are replaced by this single one.
        maxLength = if (length < 0) 0 else length
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(maxLength)
        binding.etInputText.filters = filters
    }

    fun setTitle(text: String) {
        binding.tvTitle.text = text
    }

    fun setTitle(text: SpannedString) {
        binding.tvTitle.text = text
    }

    interface OnTextChangeListener {
        fun onValueChanged(view: TextInputView, value: String?)
    }
}

/*
 * A free-text question row whose typed text reaches the adapter through a shared AnswerTextWatcher
 * instead of a direct onAnswer call. Each bind detaches the watcher's provider, writes the stored
 * answer into the input, then installs a new provider tied to the field being bound. The provider
 * turns the current text into a field and answer pair, with blank text mapped to null, and it
 * clears every error display on each edit. Errors are shown twice, on the input layout and in a
 * separate text view, and that text view also carries the read-only notice.
 */
package app.form2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.TextInputBinding
import app.form.FormField
import app.form.upload.FormAdapter
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R

/**
 * Text input holder.
 */
class TextInputViewHolder(
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup,
    private val textWatcher: FormAdapter.AnswerTextWatcher
) : SurveyQuestionHolder(
    onAnswer, TextInputBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    private val binding = TextInputBinding.bind(itemView)

    init {
        // The watcher is attached once per holder; later binds only swap its provider.
        binding.input.addTextChangedListener(textWatcher)
    }

    override fun bindAnswer(field: FormField, answer: FormField.Answer?, errorMessage: String?) {
        val context = binding.root.context

        binding.label.setText(with(TextFormatter) { field.question.buildRequiredLabel(field.isRequired) })
        binding.input.hint = field.placeholder ?: context.getString(R.string.hint_register_fill_answer)

        // Because the provider is cleared before setText and installed after it, no provider for
        // this field exists while the stored text is being written.
        textWatcher.clearAnswerProvider()
        binding.input.setText(answer?.display)
        textWatcher.setAnswerProvider {
            val text = it.toString()
            // For example, "  " becomes null and "abc" becomes Answer("abc", "abc"). The also
            // block runs in both cases and clears the errors.
            field to (if (!text.isBlank()) FormField.Answer(text, text) else null).also {
                binding.input.error = null
                binding.inputLayout.error = null
                binding.errorText.hide()
            }
        }

        val isReadOnly = field.isReadOnly
        if (isReadOnly) {
            binding.inputLayout.isEnabled = false
            binding.input.isEnabled = false
        } else {
            binding.inputLayout.isEnabled = true
            binding.input.isEnabled = true
        }

        // Set error on inputLayout
        when {
            errorMessage != null -> {
                binding.inputLayout.error = errorMessage
                // Passing 0 removes the trailing error icon that TextInputLayout would otherwise
                // show.
                binding.inputLayout.setErrorIconDrawable(0)
            }

            else -> {
                binding.inputLayout.error = null
            }
        }

        // Set separate TextView for error/notice
        val extraText = binding.errorText
        when {
            errorMessage != null -> {
                // Show error text
                extraText.show()
                extraText.text = errorMessage
                extraText.setTextColor(ContextCompat.getColor(context, R.color.redAppColor))
            }

            // The read-only notice reuses the error text view, drawn in the primary text colour
            // instead of red.
            isReadOnly -> {
                // Show read-only notice
                extraText.show()
                extraText.text = context.resources.getString(R.string.label_form_customer_read_only)
                    .format(field.question)
                extraText.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            }

            else -> {
                // Hide errorText
                extraText.hide()
            }
        }
    }
}

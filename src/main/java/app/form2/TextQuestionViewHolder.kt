/*
 * Shows a free-text survey question in a text input and turns what is typed into an answer. One
 * AnswerTextWatcher is attached when the holder is created; each bindAnswer sets the title,
 * enabled state, hint and error or read-only note, then points the watcher's answer provider at
 * the newly bound field.
 */
package app.form2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.TextQuestionBinding
import app.form.FormField
import app.form.upload.FormAdapter
import app.form.upload.SurveyQuestionHolder
import app.util.getColorCompat
import app.util.TextFormatter
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R

class TextQuestionViewHolder(
    onAnswer: (question: FormField, answer: FormField.Answer?) -> Unit,
    parent: ViewGroup,
    private val textWatcher: FormAdapter.AnswerTextWatcher,
) : SurveyQuestionHolder(
    onAnswer,
    TextQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    private val binding = TextQuestionBinding.bind(itemView)

    init {
        // Attached only here, so recycling the holder does not stack watchers; per-field behaviour
        // comes from the provider set in bindAnswer.
        binding.input.addTextChangedListener(textWatcher)
    }

    override fun bindAnswer(
        model: FormField,
        answer: FormField.Answer?,
        error: String?,
    ) {
        binding.root.apply {
            binding.title.text = with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) }
            binding.infoLabel.hide()

            // Read-only fields are disabled with a grey box and editable ones get a transparent
            // box, reset on every bind because the holder is reused.
            if (model.isReadOnly) {
                binding.input.isEnabled = false
                binding.inputLayout.boxBackgroundColor =
                    getColorCompat(context, R.color.button_disabled_color)
            } else {
                binding.input.isEnabled = true
                binding.inputLayout.boxBackgroundColor = Color.TRANSPARENT
            }

            model.placeholder?.let {
                binding.input.hint = it
            }
            // An error, shown in red, takes priority over the read-only note; with neither, the
            // label is hidden.
            if (error != null) {
                binding.infoLabel.show()
                binding.infoLabel.text = error
                binding.infoLabel.setTextColor(ContextCompat.getColor(context, R.color.redAppColor))
            } else {
                if (model.isReadOnly) {
                    binding.infoLabel.show()
                    binding.infoLabel.text =
                        binding.root.context.resources.getString(R.string.label_form_customer_read_only)
                            .format(model.question)
                    binding.infoLabel.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                } else binding.infoLabel.hide()
            }
            textWatcher.apply {
                // The provider is cleared before setText and set again after it, so while the
                // bound text is written the watcher holds no provider for any field.
                clearAnswerProvider()
                binding.input.setText(answer?.display)
                setAnswerProvider {
                    // Blank text such as only spaces becomes a null answer; otherwise the text is
                    // both value and display, so "abc" gives Answer("abc", "abc").
                    model to it.toString().takeIf { it.isNotBlank() }
                        ?.let { FormField.Answer(value = it, display = it) }
                }
            }
        }
    }
}

/*
 * Binds a single-choice question to a RadioGroup of buttons built at runtime, one for each option
 * whose value is not blank. bindAnswer attaches the group listener, rebuilds the buttons and
 * checks the one whose value matches the stored answer. It then shows the error, a read-only
 * notice, or hides the info label. When the checked button changes, handleSelection reads its tag
 * and reports an answer whose value and display are both the option value, or null when the group
 * is cleared.
 */
package app.form2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import app.binding.RadioItemBinding
import app.form.FormField
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R

class RadioQuestionViewHolder(
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup
) : SurveyQuestionHolder(
    onAnswer,
    RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    private val binding = RadioItemBinding.bind(itemView)

    private fun handleSelection(model: FormField, group: RadioGroup, checkedId: Int) {
        // A checkedId of -1 means the group has no checked button, which is reported as a null
        // answer.
        if (checkedId != -1) {
            // If no view matches the id, the safe call makes toString produce the text "null",
            // which the next line catches so nothing is reported.
            val value = group.findViewById<RadioButton>(checkedId)?.tag.toString()

            if (value == "null") return

            val answer = FormField.Answer(
                value = value,
                display = value
            )
            onAnswer(model, answer)
        } else {
            onAnswer(model, null)
        }
    }

    private fun hideKeyboardOnFocusLost(context: Context, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun bindAnswer(model: FormField, answer: FormField.Answer?, error: String?) {
        val context = binding.root.context

        binding.tvLabel.text = with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) }

        val radioGroup = binding.radioGroup
        // The listener is set on every bind, so selections are reported against the model now
        // bound.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            handleSelection(model, group, checkedId)
        }

        radioGroup.removeAllViews()

        val isReadOnly = model.isReadOnly

        model.options.forEach { option ->
            if (option.value.isNotBlank()) {
                val radioButton = AppCompatRadioButton(context).apply {
                    id = View.generateViewId()
                    text = option.label
                    tag = option.value
                    // A button starts checked only when its value exactly equals the stored answer
                    // value.
                    isChecked = answer?.value == option.value
                    // Clearing the minimum height lets each button shrink to fit its content.
                    minimumHeight = 0
                    buttonTintList = ContextCompat.getColorStateList(context, R.color.color_state_material_button)
                    setTextColor(ContextCompat.getColorStateList(context, R.color.state_color_text_main))
                    // Disabled buttons cannot be checked by the user, so a read-only question
                    // produces no selection changes even though the group listener stays set.
                    isEnabled = !isReadOnly
                    setOnFocusChangeListener { view, hasFocus ->
                        hideKeyboardOnFocusLost(context, view, hasFocus)
                    }
                }
                radioGroup.addView(radioButton)
            }
        }

        val errorLabel = binding.lbInfo
        if (error != null) {
            errorLabel.show()
            errorLabel.text = error
            errorLabel.setTextColor(
                ContextCompat.getColor(context, R.color.redAppColor)
            )
        } else if (isReadOnly) {
            errorLabel.show()
            errorLabel.text = String.format(
                context.resources.getString(R.string.label_form_customer_read_only),
                model.question
            )
            errorLabel.setTextColor(
                ContextCompat.getColor(context, R.color.text_primary)
            )
        } else {
            errorLabel.hide()
        }
    }
}

/*
 * Binds a multiple-choice question to checkboxes built at runtime, one for each option whose value
 * is not blank. bindAnswer splits the stored answer on ";" to decide which boxes start checked. It
 * rebuilds the list from scratch, then shows the incoming error, a read-only notice, or nothing
 * below it. When the user toggles a box, onCheckChanged reads the checked tags back from the
 * layout and reports either a ";"-joined answer or null through onAnswer.
 */
package app.form2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.binding.CheckboxItemBinding
import app.form.FormField
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.hide
import app.util.show
import com.bakmiandroid.app.R

class CheckboxQuestionViewHolder(
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup
) : SurveyQuestionHolder(
    onAnswer,
    CheckboxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    private val binding = CheckboxItemBinding.bind(itemView)

    /**
     * Only CheckBox children are counted, and each tag holds the option value set in bindAnswer,
     * so toString returns that value.
     */
    private fun collectCheckedTags(layout: LinearLayout): List<String> {
        return layout.children
            .filterIsInstance<CheckBox>()
            .filter { it.isChecked }
            .map { it.tag.toString() }
            .toList()
    }

    private fun onCheckChanged(model: FormField, button: CompoundButton, checked: Boolean) {
        val layout = binding.llCheckbox

        val selectedValues = collectCheckedTags(layout)

        // Filtering model.options keeps the answer in option order rather than click order; with
        // options a, b and c and boxes c then a checked, the answer is "a;c".
        val allValue = model.options.filter { option ->
            selectedValues.contains(option.value)
        }.joinToString(";") { option ->
            option.value
        }

        // When no box is checked, the joined string is empty, so null is reported and the field's
        // answer is cleared.
        val answer = if (allValue.isNotBlank()) {
            FormField.Answer(allValue, null)
        } else null

        onAnswer(model, answer)
        // Any toggle hides the info label, removing a shown error until the next bind.
        binding.lbInfo.hide()
    }

    /**
     * This acts when the view gains focus and hides any soft keyboard left open by a text field in
     * the form.
     */
    private fun hideKeyboardOnFocusLost(context: Context, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun bindAnswer(model: FormField, answer: FormField.Answer?, error: String?) {
        // A null answer gives null values, so no box starts checked; "a;c" becomes [a, c].
        val values: List<String>? = answer?.value?.split(";")

        val context = binding.root.context

        binding.tvLabel.text = with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) }

        // clear previously added checkboxes
        binding.llCheckbox.removeAllViews()

        val isReadOnly = model.isReadOnly

        // Options with a blank value get no checkbox, so they can never be part of an answer.
        model.options.forEach { option ->
            if (option.value.isNotBlank()) {
                val checkBox = CheckBox(context).apply {
                    id = View.generateViewId()
                    text = option.label
                    tag = option.value
                    // The checked state is set before any listener is attached, so restoring a
                    // saved answer does not call onAnswer.
                    isChecked = values?.contains(option.value) == true

                    buttonTintList = ContextCompat.getColorStateList(
                        context,
                        R.color.color_state_material_button
                    )

                    setTextColor(ContextCompat.getColorStateList(context, R.color.state_color_text_main))

                    // Read-only boxes are disabled and get no change listener, so they never
                    // report an answer.
                    if (isReadOnly) {
                        isEnabled = false
                    } else {
                        isEnabled = true
                        setOnCheckedChangeListener { button, checked ->
                            onCheckChanged(model, button, checked)
                        }
                    }
                    setOnFocusChangeListener { view, hasFocus ->
                        hideKeyboardOnFocusLost(context, view, hasFocus)
                    }
                }
                binding.llCheckbox.addView(checkBox)
            }
        }

        val errorLabel = binding.lbInfo
        // An error takes precedence over the read-only notice and is shown in red; the notice uses
        // the primary text colour.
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

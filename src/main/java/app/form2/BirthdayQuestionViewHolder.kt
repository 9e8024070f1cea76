/*
 * Binds a birthday question to a birthday input view and turns the view's callbacks into answers
 * for the shared onAnswer callback. Each bindAnswer call installs a new listener that captures the
 * current model. It then restores any stored date from the answer's display text and applies
 * either the read-only or the editable state. Text changes report an answer, while clearing the
 * input or completing an invalid date reports null and shows an error.
 */
package app.form2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.BirthdayItemBinding
import app.form.FormField
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.parseDateParts
import com.bakmiandroid.app.R
import com.eldarel.wallet.common.widget.BirthdayInputTextView

class BirthdayQuestionViewHolder(
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup
) : SurveyQuestionHolder(
    onAnswer,
    BirthdayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {

    /**
     * itemView is the root inflated in the constructor, so binding.root here is the birthday input
     * view itself.
     */
    private val binding = BirthdayItemBinding.bind(itemView)

    override fun bindAnswer(model: FormField, answer: FormField.Answer?, error: String?) {
        binding.root.apply {
            setLabel(with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) })
            // The listener is replaced on every bind, so its callbacks use the model now bound
            // rather than one from a recycled row.
            setOnBirthdayListener(object : BirthdayInputTextView.OnBirthdayListener {
                override fun onDateSelected(day: Int, month: Int, year: Int) {
                    setError(null)
                }

                override fun onInputCleared() {
                    setError(
                        String.format(
                            context.resources.getString(R.string.error_fill_field),
                            model.question
                        )
                    )
                    onAnswer(model, null)
                }

                override fun onInputComplete() {
                    setError(context.resources.getString(R.string.error_invalid_date))
                    onAnswer(model, null)
                }

                // For example, dd "05", mm "03" and yyyy "1990" give the value "1990-03-05" and
                // the display "05-03-1990".
                override fun onDateTextChanged(dd: String, mm: String, yyyy: String) {
                    val value = "$yyyy-$mm-$dd"
                    val display = "$dd-$mm-$yyyy"
                    val answer = FormField.Answer(value = value, display = display)
                    onAnswer(model, answer)
                }
            })

            // The stored date is parsed from display, which is in day-month-year order, not from
            // value; a null answer passes null to setBirthday.
            val birthday = answer?.display?.parseDateParts()
            setBirthday(birthday)

            // read only logic
            if (model.isReadOnly) {
                // Read-only fields show the notice through setErrorText, while editable fields
                // pass the incoming error, which may be null to clear it.
                setEnable(false)
                setErrorText(
                    String.format(
                        context.resources.getString(R.string.label_form_customer_read_only),
                        model.question
                    )
                )
            } else {
                setEnable(true)
                setError(error)
            }
        }
    }
}

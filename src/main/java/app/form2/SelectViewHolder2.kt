/*
 * Binds one selector question: bindAnswer sets the enabled state, title, hint and error or
 * read-only message, then shows the answer the adapter passes. A click opens the picker that fits
 * the field type. The pick goes to onAnswer, clears the error and is shown at once. The holder
 * keeps no answer of its own.
 */
package app.form2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.binding.ItemSelectAnswerBinding
import app.form.FormField
import app.form.upload.FormAttachmentController
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import com.bakmiandroid.app.R
import com.eldarel.wallet.common.widget.FormSelectView
import java.util.Calendar
import java.util.Locale

/**
 * Holder for the fields FormAdapter shows as a selector: Select (one of the options) and the date
 * and time pickers. Values are kept as FormField.formatDate reads them: "yyyy-MM-dd" for a date (a
 * DateRange too), "HH:mm" for a time, "yyyy-MM-dd HH:mm" for both; the display is formatDate's.
 */
class SelectViewHolder2(
    val host: FormAttachmentController,
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup,
) : SurveyQuestionHolder(
    onAnswer,
    ItemSelectAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    private val binding = ItemSelectAnswerBinding.bind(itemView)

    override fun bindAnswer(model: FormField, answer: FormField.Answer?, error: String?) {
        val isReadOnly = model.isReadOnly
        binding.vSelect.isEnabled = !isReadOnly
        // Replaced on every bind so that the callback uses the current model.
        binding.vSelect.onClick = object : FormSelectView.FormSelectClickListener {
            override fun onClick() {
                // Renders the pick right away, so the row shows it without waiting for a rebind.
                pick(model) { picked ->
                    onAnswer(model, picked)
                    binding.vSelect.setError(null)
                    renderAnswer(picked)
                }
            }
        }
        // An error takes precedence over the read-only message. When neither applies, any error
        // left from an earlier bind of this recycled view is cleared.
        if (error != null) {
            binding.vSelect.setError(error)
        } else if (isReadOnly) {
            binding.vSelect.setMessage(
                binding.root.context.resources.getString(R.string.label_form_customer_read_only)
                    .format(model.question)
            )
        } else {
            binding.vSelect.setError(null)
        }
        binding.vSelect.setTitle(with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) })
        binding.vSelect.setHint(model.placeholder ?: model.question)
        renderAnswer(answer)
    }

    private fun renderAnswer(answer: FormField.Answer?) {
        // Shows the display text, else the raw value, else an empty string, so a null answer
        // clears what a recycled row showed.
        binding.vSelect.setContent(answer?.display ?: answer?.value ?: "")
    }

    private fun pick(model: FormField, onPicked: (FormField.Answer) -> Unit) {
        val context = binding.root.context
        val now = Calendar.getInstance()
        // Keeps the raw value and shows formatDate's text for it, or the raw value when formatDate
        // returns null.
        fun answer(value: String) =
            FormField.Answer(value = value, display = FormField.formatDate(context, model.type, value) ?: value)
        // Calendar months count from 0, so month index 2 and day 5 become "03-05" in the value.
        // Locale.US keeps the digits ASCII whatever the device locale.
        fun pickDate(then: (String) -> Unit) = DatePickerDialog(context, { _, year, month, day ->
            then(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
        }, now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH]).show()
        // The dialog follows the device's 12- or 24-hour setting, but the value is always 24-hour,
        // e.g. 2:05 PM gives "14:05".
        fun pickTime(then: (String) -> Unit) = TimePickerDialog(context, { _, hour, minute ->
            then(String.format(Locale.US, "%02d:%02d", hour, minute))
        }, now[Calendar.HOUR_OF_DAY], now[Calendar.MINUTE], android.text.format.DateFormat.is24HourFormat(context)).show()

        when (model.type) {
            FormField.FieldType.TimePicker -> pickTime { onPicked(answer(it)) }
            FormField.FieldType.DatePicker, FormField.FieldType.DateRange -> pickDate { onPicked(answer(it)) }
            // The date is picked first and then the time, joined by a space. No answer is made
            // unless both dialogs are confirmed.
            FormField.FieldType.DateTimePicker -> pickDate { date -> pickTime { time -> onPicked(answer("$date $time")) } }
            else -> AlertDialog.Builder(context)
                .setTitle(model.question)
                .setItems(model.options.map { it.label ?: it.value }.toTypedArray()) { _, which ->
                    val option = model.options[which]
                    // which indexes options in the same order as the labels listed above. An
                    // option without a label shows its value.
                    onPicked(FormField.Answer(value = option.value, display = option.label ?: option.value))
                }
                .show()
        }
    }
}

/*
 * Binds a text question to an input field, where typing reports answers through a shared text
 * watcher and amount range fields are clamped and reformatted when focus leaves. The watcher is
 * attached once per holder, and each bind builds a listener that turns text into a field and
 * answer pair and hands it to the watcher as its answer provider. Every setText made by the code
 * sits between clearAnswerProvider and setAnswerProvider, so text set by the code is not read back
 * as typing. bindAnswer resets the label, subtitle, read-only note, filters, input type, text and
 * error on every call, so a reused holder keeps no state from the last field.
 */
package app.form2

import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemTextAnswerBinding
import app.form.FormField
import app.form.FormField.FieldType
import app.form.upload.FormAdapter.AnswerTextWatcher
import app.form.upload.FormAttachmentController
import app.form.upload.SurveyQuestionHolder
import app.util.LetterInputFilter
import app.util.NumberFormatter
import app.util.TextFormatter
import app.util.hide
import app.util.show
import app.util.stripGroupingSeparator
import app.util.toHtmlSpanned
import com.bakmiandroid.app.R
import java.text.DecimalFormat

class TextAnswerHolder(
    private val host: FormAttachmentController,
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup,
    private val textWatcher: AnswerTextWatcher
) : SurveyQuestionHolder(
    onAnswer = onAnswer,
    view = ItemTextAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    private val binding = ItemTextAnswerBinding.bind(itemView)

    init {
        // Added only here and not in bindAnswer, so rebinding swaps the provider instead of
        // stacking watchers.
        binding.etInput.addTextChangedListener(textWatcher)
    }

    override fun bindAnswer(
        model: FormField,
        answer: FormField.Answer?,
        error: String?
    ) {
        val context = binding.root.context
        // Blank or whitespace-only text gives a null answer, so clearing the field removes the
        // answer, and every run also clears the shown error.
        val listener = { charSequence: CharSequence ->
            val value = charSequence.toString()
            val answerByText = if (value.isNotBlank()) {
                FormField.Answer(
                    value = value,
                    display = value
                )
            } else {
                null
            }
            binding.etInput.error = null
            model to answerByText
        }

        binding.tvLabel.text = with(TextFormatter) { model.question.buildRequiredLabel(model.isRequired) }
        if (model.type == FieldType.AmountRange) {
            // Without minAmount the lower bound is the most negative double, so a typed zero or
            // negative number is kept as typed.
            val minPrice = model.additional?.minAmount ?: -Double.MAX_VALUE
            val maxPrice = model.additional?.maxAmount ?: Double.MAX_VALUE
            binding.tvSubtitle.show()
            // With no bounds set, the subtitle shows the formatted extremes of Double.
            binding.tvSubtitle.text = context.getString(R.string.label_select_between_x_until_y)
                .format(
                    NumberFormatter.formatGrouped(minPrice),
                    NumberFormatter.formatGrouped(maxPrice)
                ).toHtmlSpanned()
            binding.etInput.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    if (!hasFocus) {
                        val rawTextSelected = binding.etInput.text?.toString()
                        val price = rawTextSelected?.toDoubleOrNull()
                        if (price != null) {
                            // Clamp into the allowed range and drop a zero fraction
                            val selectPriceNormalize =
                                when {
                                    // For example, with a min of 1000 a typed 250 becomes 1000
                                    // before it is formatted.
                                    price < minPrice -> minPrice
                                    price > maxPrice -> maxPrice
                                    else -> price
                                }.let { selectedPrice ->
                                        DecimalFormat().decimalFormatSymbols.decimalSeparator.let { decimalSeparator ->
                                            textWatcher.clearAnswerProvider()
                                            // The "${0}" gives the text "0", so the suffix is the
                                            // locale decimal separator plus 0. With '.', a max of
                                            // 50000 and 75000 typed, the value becomes 50000.0,
                                            // and its stored value is the plain string "50000".
                                            val answerText =
                                                NumberFormatter.formatGrouped(selectedPrice)
                                                    .removeSuffix("$decimalSeparator${0}")
                                            binding.etInput.setText(
                                                answerText
                                            )
                                            // The stored value is the plain decimal without
                                            // trailing zeros, so 1500.50 is stored as "1500.5" and
                                            // never in exponent form.
                                            FormField.Answer(
                                                value = selectedPrice.toBigDecimal()
                                                    .stripTrailingZeros().toPlainString(),
                                                display = answerText
                                            )
                                        }
                                    }
                            // The normalized answer is reported directly because the provider was
                            // paused while the text was set.
                            binding.etInput.error = null
                            onAnswer(model, selectPriceNormalize)
                            textWatcher.setAnswerProvider(listener)
                        }
                    } else {
                        // On focus gain the grouped text is stripped of separators, so the user
                        // edits a raw number that is parsed again on focus loss.
                        val rawTextSelected = binding.etInput.text?.toString()
                        textWatcher.clearAnswerProvider()
                        binding.etInput.setText(rawTextSelected?.stripGroupingSeparator())
                        textWatcher.setAnswerProvider(listener)
                    }
                }
        } else {
            // Other types hide the range subtitle and drop any focus listener that a previous
            // range field set.
            binding.tvSubtitle.hide()
            binding.etInput.onFocusChangeListener = null
        }

        // Handle read-only state
        if (model.isReadOnly) {
            // Both branches set the enabled state and the helper text, so a reused holder does not
            // keep the last field's state.
            binding.etInput.isEnabled = false
            // Set custom read-only message
            binding.tvHelperText.text =
                context.resources.getString(R.string.label_form_customer_read_only)
                    .format(model.question)
            binding.tvHelperText.show()
        } else {
            binding.etInput.isEnabled = true
            binding.tvHelperText.text = null
            binding.tvHelperText.hide()
        }

        // Set placeholder
        binding.etInput.hint = model.placeholder

        // Reset on every bind. Only the "name" key gets a letter filter, and digits are allowed
        // only when the origin is CUSTOMER.
        binding.etInput.filters = when (model.key) {
            "name" -> {
                arrayOf<InputFilter>(
                    LetterInputFilter(
                        allowNumbers = host.type == FormAttachmentController.UploadOrigin.CUSTOMER
                    )
                )
            }

            else -> {
                emptyArray()
            }
        }

        // Handle input type based on field type
        binding.etInput.inputType = when (model.type) {
            // Email and URL keep the text class with a variation, and types not listed fall back
            // to plain text.
            FieldType.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS

            FieldType.Phone, FieldType.Tel -> InputType.TYPE_CLASS_PHONE

            FieldType.TextBoxNumeric -> InputType.TYPE_CLASS_NUMBER
            // Decimal input is allowed only when isDecimal is true; false or a missing flag gives
            // whole-number input.
            FieldType.AmountRange -> model.additional?.isDecimal?.let {
                if (it) InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                else InputType.TYPE_CLASS_NUMBER
            } ?: InputType.TYPE_CLASS_NUMBER

            FieldType.URL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            else -> InputType.TYPE_CLASS_TEXT
        }

        // Pause the answer provider while the text is set
        textWatcher.clearAnswerProvider()

        // Set answer
        binding.etInput.setText(answer?.display)

        // Re-attach answer provider
        textWatcher.setAnswerProvider(listener)

        // Handle error
        if (error != null) {
            binding.etInput.error = error
        }
    }
}

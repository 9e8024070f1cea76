/*
 * Shows a location question as a select view whose tap opens a map picker through the host
 * controller and stores the picked place as the answer. bindAnswer wires the click, then shows an
 * error or a read-only note and sets the title, hint and current content. The picker callback
 * reports the new answer through onAnswer and renders it at once, and renderAnswer turns an answer
 * into the shown text.
 */
package app.form2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemSelectAnswerBinding
import app.form.FormField
import app.form.upload.FormAttachmentController
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.showToast
import com.bakmiandroid.app.R
import com.eldarel.wallet.common.widget.FormSelectView
import com.eldarel.wallet.ui.home.detail.perk.detail.survey.here.MapsActivity

class SelectAnswerHolder(
    val host: FormAttachmentController,
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup,
) : SurveyQuestionHolder(
    onAnswer,
    ItemSelectAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    private val binding = ItemSelectAnswerBinding.bind(itemView)

    override fun bindAnswer(
        model: FormField,
        answer: FormField.Answer?,
        error: String?
    ) {
        val isReadOnly = model.isReadOnly
        binding.vSelect.isEnabled = !isReadOnly
        binding.vSelect.onClick = object : FormSelectView.FormSelectClickListener {
            override fun onClick() {
                // The callback ignores a null result and a cancel. A failure only shows a toast
                // with the generic error text and the exception message on a second line, and
                // leaves the answer as it was.
                host.launchMaps { data ->
                    if (data == null) return@launchMaps
                    if (data == MapsActivity.PickLocationResult.Cancelled) return@launchMaps
                    if (data is MapsActivity.PickLocationResult.Failure) {
                        binding.root.context.showToast(
                            binding.root.context.getString(R.string.something_went_wrong)
                                    + "\n" + data.exception.message
                        )
                    } else if (data is MapsActivity.PickLocationResult.Success) {
                        val coordinate = data.latLng
                        val display = data.address
                        // The value packs latitude, longitude and address with semicolons, so
                        // -6.2, 106.8 and "Main St" give "-6.2;106.8;Main St", while only the
                        // address is shown.
                        val answer = FormField.Answer(
                            value = "${coordinate.latitude};${coordinate.longitude};$display",
                            display = display
                        )
                        onAnswer(model, answer)
                        binding.vSelect.setError(null)
                        renderAnswer(binding, answer)
                    }
                }
            }
        }
        // An error wins over the read-only note, and a field that is neither has its error
        // cleared.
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
        renderAnswer(binding, answer)
    }

    private fun renderAnswer(binding: ItemSelectAnswerBinding, answer: FormField.Answer?) {
        // Shows display, falls back to value, and shows empty text when both are null or there is
        // no answer.
        val text = answer?.display ?: answer?.value
        binding.vSelect.setContent(text ?: "")
    }
}

/*
 * Shows a text question whose answer can be typed or filled in by a scan that the host controller
 * launches once camera permission is held. On each bind, bindAnswer swaps the text watcher so a
 * recycled row reports changes only for its current field. A scan result is written into the
 * input, so it reaches onAnswer through the same watcher. showDoneState switches between the done
 * layout and the camera icon.
 */
package app.form2

import android.Manifest
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ViewFormScanBinding
import app.form.FormField
import app.form.upload.FormAttachmentController
import app.form.upload.SurveyQuestionHolder
import app.util.TextWatchers
import app.util.hide
import app.util.show
import app.util.showFragmentToast
import com.bakmiandroid.app.R
import pub.devrel.easypermissions.EasyPermissions

class ScanViewHolder(
    private val host: FormAttachmentController,
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup
) : SurveyQuestionHolder(
    onAnswer,
    ViewFormScanBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    private val binding = ViewFormScanBinding.bind(itemView)
    /**
     * Kept so the watcher can be removed when the row is bound to another field.
     */
    private var inputWatcher: TextWatcher? = null

    override fun bindAnswer(model: FormField, lastAnswer: FormField.Answer?, error: String?) {
        binding.title.text = model.question
        binding.scanButton.setOnClickListener { requestCameraAndScan(model = model) }
        // Without this removal, the old watcher would keep sending answers for the previous field.
        inputWatcher?.let { binding.input.removeTextChangedListener(it) }
        inputWatcher = TextWatchers.create { editable: CharSequence ->
            val text = editable.toString().trim { it <= ' ' }
            val answer = if (!text.isBlank()) FormField.Answer(text, text) else null
            onAnswer(model, answer)
            showDoneState(answer)
        }.also { binding.input.addTextChangedListener(it) }
        // The initial done state follows lastAnswer.
        showDoneState(lastAnswer)
    }

    private fun requestCameraAndScan(model: FormField) {
        val requiredPermissions = listOf(Manifest.permission.CAMERA)
        val fragment = host.fragment
        // When permission is missing, it is requested. A grant calls this method again, and a
        // denial shows a toast and stops.
        if (!EasyPermissions.hasPermissions(fragment.requireContext(), *requiredPermissions.toTypedArray())) {
            host.requestPermissions(requiredPermissions) {
                if (it) {
                    requestCameraAndScan(model)
                } else {
                    val message = "${fragment.getString(R.string.something_went_wrong)}\n" +
                            "can't continue, permission denied"
                    fragment.showFragmentToast(message)
                }
            }
            return
        }
        // The scanned text goes into the input, which fires the watcher and reports the answer.
        host.launchScan {
            binding.input.setText(it)
        }
    }

    /**
     * A non-null answer shows the done layout and hides the camera icon; null does the reverse.
     */
    private fun showDoneState(answer: FormField.Answer?) {
        if (answer != null) {
            binding.layoutDone.show()
            binding.ivScanCamera.hide()
        } else {
            binding.layoutDone.hide()
            binding.ivScanCamera.show()
        }
    }
}

/*
 * An image question row that shows the stored picture in a file input view, lets the user remove
 * it or ask for a new one, and reports every change through onAnswer. Picking itself happens
 * elsewhere: onSelectClick focuses the view and calls onImageClick, and the attachment controller
 * later calls onResult. A success stores the answer and redraws the image, while each failure only
 * shows a toast on the host fragment. bindAnswer redraws the whole row on every bind and replaces
 * the action listener so that it captures the field bound at that moment.
 */
package app.form2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import app.binding.ImageInputBinding
import app.form.FormField
import app.form.upload.FormAttachmentController
import app.form.upload.FormAttachmentController.UploadResult
import app.form.upload.SurveyQuestionHolder
import app.util.TextFormatter
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import com.bakmiandroid.app.R
import com.eldarel.wallet.common.widget.FileInputView

/**
 * Holder for an image question. Picking is handed to onImageClick; the upload outcome comes back
 * through onResult.
 */
class ImageInputViewHolder(
    private val onImageClick: (FormField) -> Unit,
    onAnswer: (FormField, FormField.Answer?) -> Unit,
    parent: ViewGroup
) : SurveyQuestionHolder(
    onAnswer, ImageInputBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
), FormAttachmentController.UploadCallback {

    /**
     * itemView is the root inflated in the super constructor call, so this binding and the holder
     * point at the same view tree.
     */
    private val binding = ImageInputBinding.bind(itemView)

    init {
        // Keep the soft keyboard hidden while the picker field has focus
        binding.fileInput.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The flag value 0 asks for a plain hide with no extra conditions.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    override fun onResult(
        host: FormAttachmentController, result: FormAttachmentController.UploadResult
    ) {
        val fragment = host.fragment
        when (result) {
            is UploadResult.Success -> {
                // The answer is recorded under result.form, the field carried by the result,
                // before the view is redrawn.
                onAnswer(result.form, result.answer)
                binding.fileInput.setError(null)
                // The third argument is always true here, while bindAnswer passes !isReadOnly in
                // the same position.
                binding.fileInput.setImage(result.answer.value, result.answer.display, true)
                binding.fileInput.setError(null)
            }

            is UploadResult.Failure.FileTooLarge -> {
                fragment.showFragmentToastRes(R.string.error_upload_image_size)
            }

            is UploadResult.Failure.ErrorResult -> {
                // The generic message and the exception's message are joined on two lines of a
                // single toast.
                fragment.showFragmentToast(
                    fragment.getString(R.string.something_went_wrong) + "\n" + result.exception
                        .message,
                )
            }
        }
    }

    override fun bindAnswer(field: FormField, answer: FormField.Answer?, errorMessage: String?) {
        val fileInputView = binding.fileInput
        // Set label (sub-label will be set based on type)
        fileInputView.setLabel(with(TextFormatter) { field.question.buildRequiredLabel(field.isRequired) })
        val isReadOnly = field.isReadOnly
        // A null answer passes null value and display, which draws the empty picker state.
        fileInputView.setImage(answer?.value, answer?.display, !isReadOnly)

        // For TakePhoto type, hide the sub-label
        if (field.type == FormField.FieldType.TakePhoto) {
            // Only TakePhoto fields clear the sub-label here; other types leave whatever the view
            // already holds.
            fileInputView.setSubLabel(null)
        }

        if (isReadOnly) {
            fileInputView.setEnabled(false)
            // Dropping the listener keeps a recycled view from firing callbacks captured for a
            // previously bound editable field.
            fileInputView.onActionListener = null
        } else {
            fileInputView.setEnabled(true)
            fileInputView.onActionListener = object : FileInputView.OnActionListener {
                override fun onRemoveClick() {
                    // The answer is cleared through onAnswer first, then the view is reset to an
                    // empty, editable picker.
                    onAnswer(field, null)
                    fileInputView.setError(null)
                    fileInputView.setImage(null, null, true)
                }

                override fun onSelectClick() {
                    // Focusing the view triggers the focus listener from init, so the keyboard is
                    // hidden before the picker opens.
                    fileInputView.requestFocus()
                    onImageClick(field)
                }
            }
        }

        // Set error or notice
        when {
            // An error message wins over the read-only notice, and the two use different setters
            // on the view.
            errorMessage != null -> {
                fileInputView.setError(errorMessage)
            }

            isReadOnly -> {
                // The resource string is used as a format pattern, with the question text as its
                // argument.
                fileInputView.setErrorMessage(
                    fileInputView.context.resources.getString(R.string.label_form_customer_read_only)
                        .format(field.question),
                )
            }

            else -> {
                fileInputView.setErrorMessage(null)
            }
        }
    }
}

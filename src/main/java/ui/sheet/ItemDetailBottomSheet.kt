/*
 * Base bottom sheet with a title, one text field and a submit button. Subclasses supply the title
 * text, whether editing is allowed and how a submission is handled. On submit, the button is
 * disabled and a loading dialog is shown until the subclass calls onDismiss, while onError only
 * reveals a message. A text watcher enables submit for non-blank text and hides the error message
 * on every edit.
 */
package ui.sheet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.prefs.LoadingDialog
import app.util.hide
import app.util.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.binding.ItemDetailBinding

abstract class ItemDetailBottomSheet : BottomSheetDialogFragment() {

    /**
     * Built on first use, which needs the fragment attached because it calls requireContext.
     */
    private val loader by lazy { LoadingDialog().createDialog(requireContext()) }

    abstract fun getInitialText(): String?
    abstract fun isEditable(): Boolean?
    abstract fun submitInput(text: String, onError: (String) -> Unit, onDismiss: () -> Unit)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ItemDetailBinding.inflate(inflater, container, false)

        binding.btnBack.setOnClickListener { onBackClick(it) }

        binding.etInput.apply {
            requestFocus()
            addTextChangedListener(InputWatcher(binding))
        }

        binding.tvTitle.text = getInitialText()
        // Comparing with false keeps the sheet editable when isEditable returns null.
        if (isEditable() == false) {
            binding.lStatus.show()
            binding.etInput.isEnabled = false
            binding.btnSubmit.isEnabled = false
        }

        binding.btnSubmit.setOnClickListener { onSubmitClick(binding, it) }

        return binding.root
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onSubmitClick(binding: ItemDetailBinding, button: View) {
        val newText = binding.etInput.text.toString()
        // This check is needed because the button starts enabled before any edit triggers the
        // watcher, and blank input returns here without showing the loader.
        if (newText.isBlank()) return
        button.isEnabled = false

        loader?.show()

        // Only onDismiss hides the loader and re-enables the button, so the subclass must call it
        // after onError as well.
        submitInput(
            newText,
            onError = { error ->
                binding.tvErrorMsg.show()
                binding.tvErrorMsg.text = error
            },
            onDismiss = {
                loader?.dismiss()
                button.isEnabled = true
            }
        )
    }

    private class InputWatcher(private val binding: ItemDetailBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Runs on every edit, so it also sets the button state while a submission is still
            // pending.
            binding.btnSubmit.isEnabled = !editable.isNullOrBlank()
            binding.tvErrorMsg.hide()
        }
    }
}

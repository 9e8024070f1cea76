/*
 * Collects a code typed into a bottom sheet and passes it to the onCode callback given at
 * construction. A click on the submit button reads the field, dismisses the sheet and then calls
 * back.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.CodeEntryBinding

/**
 * The default onCode does nothing, so a sheet built without arguments only closes on submit.
 */
class CodeEntrySheet(
    private val onCode: (String) -> Unit = {},
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system recreates has lost its callback, and closes itself.
        if (savedInstanceState != null) dismiss()
    }

    private fun submitCode(binding: CodeEntryBinding, sheet: CodeEntrySheet, view: View) {
        // An empty field is not rejected, and onCode then receives an empty string.
        val code = binding.etCode.text.toString()
        sheet.dismiss()
        sheet.onCode(code)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CodeEntryBinding.inflate(inflater, container, false)

        binding.btnSubmit.setOnClickListener { view -> submitCode(binding, this, view) }

        return binding.root
    }
}

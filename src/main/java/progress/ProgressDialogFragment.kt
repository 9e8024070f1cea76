/*
 * Shows a frameless progress dialog as wide as the screen, with an optional message line.
 * newInstance stores the message in the arguments bundle, and onViewCreated reads it back to show
 * or hide the message view, so a null message leaves only the progress layout visible.
 */
package progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.util.hide
import app.util.show
import app.binding.ProgressDialogBinding
import app.util.viewBinding

class ProgressDialogFragment : DialogFragment() {
    private val binding: ProgressDialogBinding by viewBinding(ProgressDialogBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ProgressDialogBinding.inflate(inflater, container, false).root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, after the dialog and its window exist; the width fills the screen and
        // the height wraps the content.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = arguments?.getString(ARG_MESSAGE)
        if (message != null) {
            binding.message.show()
            binding.message.text = message
        } else {
            binding.message.hide()
        }
    }

    override fun setStyle(style: Int, theme: Int) {
        // Any requested style is replaced with STYLE_NO_FRAME; only the given theme is kept.
        super.setStyle(STYLE_NO_FRAME, theme)
    }

    companion object {
        private const val ARG_MESSAGE = "arg-message"
        fun newInstance(message: String?): ProgressDialogFragment {
            return ProgressDialogFragment().apply {
                arguments = bundleOf(ARG_MESSAGE to message)
            }
        }
    }
}

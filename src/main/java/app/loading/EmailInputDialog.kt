/*
 * Asks for an email address in a non-cancelable dialog and hands a valid, trimmed address to the
 * listener. Submit checks the input and shows an error on the field instead of closing when it is
 * blank or fails EmailValidator. Both outcomes dismiss first and then call the listener, which may
 * be null.
 */
package app.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.core3.EmailValidator
import app.binding.EmailInputBinding
import com.bakmiandroid.app.R

class EmailInputDialog(context: Context, private val listener: EmailInputListener?) : Dialog(context) {
    private val binding by lazy { EmailInputBinding.inflate(layoutInflater) }

    interface EmailInputListener {
        fun onEmailSubmitted(email: String)
        fun onCancel()
    }

    private fun onSubmitClicked(binding: EmailInputBinding, ignore: EmailInputDialog, dialog: View) {
        val email = binding.emailLayout.editText?.text.toString().trim()
        // A blank entry gets the required message and an invalid one the invalid message; either
        // way the dialog stays open.
        if (email.isNullOrBlank()) {
            binding.emailLayout.error = context.resources.getString(R.string.message_email_required)
        } else if (!EmailValidator.isValid(email)) {
            binding.emailLayout.error = context.resources.getString(R.string.message_email_invalid)
        } else {
            // Dismissing before the callback lets the listener open another dialog without this
            // one still showing.
            dismiss()
            listener?.onEmailSubmitted(email)
        }
    }

    private fun onCancelClicked(ignore: EmailInputDialog, dialog: View?) {
        dismiss()
        listener?.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Only the two buttons can close the dialog.
        setCancelable(false)

        binding.bSubmit.setOnClickListener { onSubmitClicked(binding, this, it) }
        binding.bCancel.setOnClickListener { onCancelClicked(this, it) }
    }

}

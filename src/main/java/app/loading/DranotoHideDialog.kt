/*
 * Shows a non-cancelable dialog with a code, a remove button, a cancel button and, when a wallet
 * id is present, a hide or unhide button. Each button reports one listener method and then
 * dismisses, so the caller learns the choice exactly once per click. isArchived decides both the
 * hide button's label and whether onHide or onUnhide is called.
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
import app.util.hide
import app.binding.DranotoHideBinding
import com.bakmiandroid.app.R

class DranotoHideDialog(
    context: Context,
    private val isArchived: Boolean,
    private val walletId: String?,
    private val code: String,
    private val listener: DranotoHideListener
) : Dialog(context) {
    /**
     * Inflated on first use in onCreate.
     */
    private val binding by lazy { DranotoHideBinding.inflate(layoutInflater) }

    interface DranotoHideListener {
        fun onHide()
        fun onRemove()
        fun onUnhide()
        fun onCancel()
    }

    private fun onCancelClicked(ignore: DranotoHideDialog, dialog: View) {
        listener.onCancel()
        dismiss()
    }

    private fun onHideOrUnhideClicked(ignore: DranotoHideDialog, dialog: View) {
        // Matches the label set in onCreate: archived shows unhide and calls onUnhide.
        if (isArchived) {
            listener.onUnhide()
        } else {
            listener.onHide()
        }
        dismiss()
    }

    private fun onRemoveClicked(ignore: DranotoHideDialog, dialog: View) {
        listener.onRemove()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // The window spans the full width and wraps its content height; the transparent background
        // leaves the layout's own shape visible.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches do nothing, so only the buttons close the dialog.
        setCancelable(false)

        binding.tvCode.text = code
        // Without a wallet id the hide button and its separator are hidden, leaving remove and
        // cancel.
        if (walletId == null) {
            binding.bHide.hide()
            binding.separator.hide()
        } else {
            binding.bHide.setText(if (isArchived) R.string.action_unhide_dranoto else R.string.action_hide_dranoto)
            binding.bHide.setOnClickListener { onHideOrUnhideClicked(this, it) }
        }
        binding.bRemove.setOnClickListener { onRemoveClicked(this, it) }
        binding.bCancel.setOnClickListener { onCancelClicked(this, it) }
    }

}

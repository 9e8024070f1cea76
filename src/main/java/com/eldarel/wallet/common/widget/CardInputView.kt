/*
 * Card number entry widget that switches between an inactive row and an active form, and reports
 * everything through onActionListener. A separator watcher groups the typed digits, mirrors them
 * into a preview and enables confirm only while the text is not empty. Confirm then strips spaces
 * and either submits a 16-character number or reports the length error. Activation state lives
 * only in which row is visible and in the onActiveChanged calls.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardInputViewBinding
import com.bakmiandroid.app.R
import app.util.SeparatorTextWatcher
import app.util.hide
import app.util.show

class CardInputView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Inflated before initViews runs, because property initializers declared above the init block
     * execute first.
     */
    private val binding = CardInputViewBinding.inflate(LayoutInflater.from(context), this, true)
    var onActionListener: OnActionListener? = null

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        bindListeners()
        // Confirm starts disabled; only the text watcher turns it on once content appears.
        setButtonEnable(false)
    }

    private fun bindListeners() {
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }
        // Groups the card number in blocks of 4 separated by a space
        binding.edCardNumber.addTextChangedListener(SeparatorTextWatcher(
                binding.edCardNumber,
                4,
                " ",
                SeparatorTextWatcher.Direction.LEFT_TO_RIGHT,
                object : SeparatorTextWatcher.SeparatorListener {
                    override fun onValueChanged(content: String, rawData: String) {
                        setButtonEnable(!TextUtils.isEmpty(content))
                        binding.tvPreview.text = content
                    }
                },
        ))
        binding.llInactive.setOnClickListener { onActivateClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun getNumber(): String {
        val input = binding.edCardNumber.text!!.toString()
        // Separator spaces are removed, then leading and trailing characters at or below a space
        // are trimmed, so "1234 5678 9012 3456" becomes the 16-character "1234567890123456".
        return input.replace(Regex(" "), "").trim { it <= ' ' }
    }

    private fun setButtonEnable(isEnable: Boolean) {
        binding.btnConfirm.isEnabled = isEnable
    }

    fun showInactive() {
        binding.llInactive.show()
        binding.llActive.hide()
    }

    fun showActive(): Boolean {
        binding.llInactive.hide()
        binding.llActive.show()
        // Returns whether the card number field actually took focus.
        return binding.edCardNumber.requestFocus()
    }

    private fun onConfirmClick(view: View) {
        val number = getNumber()
        // Only the length is checked here; with 15 characters onError receives
        // error_card_number_length and onSubmit is not called.
        if (number.length == 16) {
            onActionListener?.onSubmit(number)
        } else {
            onActionListener?.onError(R.string.error_card_number_length)
        }
    }

    private fun onActivateClick(view: View) {
        onActionListener?.onActiveChanged(true)
        showActive()
    }

    private fun onCancelClick(view: View) {
        // The listener hears the click first, then the state change, and only afterwards is the
        // inactive row shown.
        onActionListener?.onViewClicked(view)
        onActionListener?.onActiveChanged(false)
        showInactive()
    }

    interface OnActionListener {
        fun onSubmit(cardNumber: String)
        fun onError(@StringRes errorRes: Int)
        fun onViewClicked(view: View)
        fun onActiveChanged(isActive: Boolean)
    }
}

/*
 * Shows one info text row that hides itself when the text is null or blank. Taps on the text go to
 * an optional listener, which gets either the alternative text or the main text.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.binding.ClickableInfoBinding

class ClickableInfoView(context: Context) : LinearLayout(context) {
    private val binding = ClickableInfoBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: ClickListener? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
    }

    fun showInfo(text: String?, altText: String?) {
        binding.layoutInfo.visibility = if (text != null && text.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvInfo.text = text
        // The listener is read at tap time, so it can be set after showInfo. Each call replaces
        // the previous click handler and captures the new pair of texts.
        binding.tvInfo.setOnClickListener {
            // The alternative text takes precedence when present
            if (altText != null && altText.isNotBlank()) {
                listener?.onAltClick(altText)
            } else {
                listener?.onClick(text)
            }
        }
    }

    interface ClickListener {
        fun onClick(text: String?)
        fun onAltClick(text: String?)
    }
}

package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.ReasonBinding

class ReasonView(context: Context): LinearLayout(context) {
    private val binding: ReasonBinding =
        ReasonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupView(context)
    }

    private fun setupView(context: Context) {
        // you can set up view behavior here
        // like click listeners, etc.
        // and customize the view via XML attributes if you want.
    }

    /**
     * The reason is shown as given. A null reason clears the text and there is no fallback.
     */
    fun setReason(reason: String?) {
        with(binding) {
            textReason.text = reason
        }
    }
}

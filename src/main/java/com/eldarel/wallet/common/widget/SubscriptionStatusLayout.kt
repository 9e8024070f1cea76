/*
 * A label row that switches its text and background drawable between an active and an expired
 * look.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import binding.SubscriptionStatusLayoutBinding
import com.bakmiandroid.app.R

class SubscriptionStatusLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding: SubscriptionStatusLayoutBinding

    init {
        binding = SubscriptionStatusLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        setupViews()
    }

    private fun setupViews() {
    }

    /**
     * true gives the active text on the blue drawable. false gives the expired-balance text on the
     * black drawable.
     */
    fun setActive(isActive: Boolean) = binding.tvLabel.run {
      setText(if (isActive) R.string.label_active else R.string.label_balance_expired)
      binding.llLabel.setBackgroundResource(if (isActive) R.drawable.label_status_card_blue_right else R.drawable.label_status_card_black_right)
    }
}

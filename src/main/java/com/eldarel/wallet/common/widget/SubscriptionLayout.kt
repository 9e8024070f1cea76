/*
 * Shows one subscription as a card. With no subscription the card hides itself; otherwise it picks
 * the button text, accent color, info line and billing line from whether the subscription is
 * expired and whether payment recurs. Clicks on the card and on its action button go to one
 * handler, which forwards them to the listener set through setListener.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import binding.SubscriptionLayoutBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.util.DateFormatter
import app.util.parseColorOrDefault
import app.util.toDateSimpleFormat
import java.util.Calendar

class SubscriptionLayout(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    private var listener: SubscriptionListener? = null

    /**
     * Shared by the card and the button. It does nothing until setListener has been called.
     */
    private val clickListener = View.OnClickListener {
        listener?.onActionClick()
    }

    private val binding: SubscriptionLayoutBinding

    init {
        binding = SubscriptionLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        setOnClickListener(clickListener)
        binding.btnAction.setOnClickListener(clickListener)
    }

    private fun applyColor(color: Int) = binding.run {
        vLeft.setBackgroundColor(color)
        btnAction.setTextColor(color)
        btnAction
    }

    private fun updateButton(isActive: Boolean, status: String?) {
        binding.viewQrBarcode.setActive(isActive)
        // Active gives "view". If inactive and the status equals "expired" exactly, it gives
        // "renew". Any other inactive status, including null, gives "update".
        binding.btnAction.setText(if (isActive) R.string.button_view else if(status == "expired") R.string.button_renew else R.string.button_update)
    }

    private fun setBillingInfo(value: String?) {
        binding.tvBillingInfo.text = value
    }

    private fun setInfo(value: String?) {
        binding.tvInfo.text = value
    }

    fun setListener(listener: SubscriptionListener) {
        this.listener = listener
    }

    fun bind(ctx: Context, subscription: CardDetail.CardSubscription?) {
        if (subscription == null) {
            this.visibility = GONE
            return
        }

        this.visibility = VISIBLE
        val isActive = !subscription.isExpired
        // A missing payment or a null recurring flag counts as not auto-renewing.
        val isAutoRenew = subscription.payment?.recurring ?: false

        updateButton(isActive, subscription.status)

        applyColor(
          if (isActive) {
              // Active cards use the program's hex color, with subscription_gold passed as the
              // fallback. Inactive cards are always red.
              subscription.subscriptionProgram?.colorHex.parseColorOrDefault {
                  ContextCompat.getColor(context, R.color.subscription_gold)
              }
          } else {
            ContextCompat.getColor(ctx, R.color.subscription_red)
          }
        )

        setInfo(
          if (isActive) {
              subscription.subscriptionProgram?.name
          } else {
            context.resources.getString(R.string.label_subscription_expired)
          }
        )

        // The parsed end date is used only for the non-auto-renew label; the auto-renew label
        // formats the endAt string directly.
        val endDate = DateFormatter.parseToEpochMillis(subscription.endAt)
        val calendar = Calendar.getInstance().apply {
            timeInMillis = endDate
        }

        // Active and recurring: next-billing text with endAt in simple format. Active and not
        // recurring: end-on-date text with the calendar date. Inactive: the save-more text, with
        // no date.
        setBillingInfo(
          if (isActive) String.format(
            resources.getString(if (isAutoRenew) R.string.label_next_billing else R.string.label_end_on_date),
            if (isAutoRenew) subscription.endAt?.toDateSimpleFormat() else DateFormatter.formatCalendarDate(calendar)
          ) else context.resources.getString(R.string.label_subscription_save_more)
        )
    }

    interface SubscriptionListener {
        fun onActionClick()
    }
}

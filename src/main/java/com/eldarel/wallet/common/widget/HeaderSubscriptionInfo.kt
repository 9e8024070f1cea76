/*
 * Fills a subscription header with a program name, a current price, a struck-through original
 * price and a profit line, and hides each optional line when its value is null or blank.
 */
package com.eldarel.wallet.common.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.HeaderSubscriptionBinding
import app.util.TextFormatter

class HeaderSubscriptionInfo(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val binding = HeaderSubscriptionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setPrice(price: String?) {
        // A null price leaves the previous text in place; the visibility check below then hides
        // the view anyway.
        price?.let {
            // For "10/month" the split gives ["10", "month"], and "10" is passed along with the
            // whole string to TextFormatter.boldSubstring; dropLastWhile only removes trailing
            // empty pieces, as in "10/".
            val formatLabel = it.split("/".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            binding.tvPrice.text = TextFormatter.boldSubstring(it, formatLabel.getOrElse(0) { "" })
        }

        binding.tvPrice.visibility = if (price.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setProfit(profit: String?) {
        binding.tvProfit.text = profit

        binding.tvProfit.visibility = if (profit.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setProgramName(name: String?) {
        binding.tvProgramName.text = name
    }

    fun setRealPrice(price: String?) {
        // Assigns the strike-through flag alone on every call, replacing any other paint flags on
        // this text view.
        binding.tvRealPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        price?.let {
            val formatLabel = it.split("/".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            binding.tvRealPrice.text = TextFormatter.boldSubstring(it, formatLabel.getOrElse(0) { "" })
        }

        binding.tvRealPrice.visibility = if (price.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}

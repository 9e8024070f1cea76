/*
 * Fills the shipping method row from the selected method, or resets it to a choose prompt when
 * none is selected. The delivery label is built in a SpannableStringBuilder: the delivery estimate
 * first, then a bullet if an estimate was written, then the price or a free label. Currency symbol
 * and decimal places come from the card's merchant info, which is read only in loyalty mode.
 */
package com.eldarel.catalog.ui.checkout

import android.text.SpannableStringBuilder
import com.bakmiandroid.app.R
import com.eldarel.catalog.databinding.FragmentCheckoutBinding
import app.shipping.Shipment
import app.shipping.ShippingMethod
import app.util.CurrencyFormatter
import app.util.hide
import app.util.setButtonActive
import app.util.show

internal class ShippingMethodRenderer(
    private val binding: FragmentCheckoutBinding,
    private val fragment: CheckoutFragment
) {
    suspend fun render(shippingMethod: ShippingMethod?) {
        if (shippingMethod != null) {
            binding.changeShippingButton.setText(R.string.button_change)
            binding.changeShippingButton.setButtonActive(true)
            binding.tvShippingMethod.show()
            // A Tada shipment always reads as regular, whatever its type. Otherwise the internal
            // type gets a localized label, and every other type shows the method's own name.
            binding.tvShippingMethod.text = if (shippingMethod.shipment == Shipment.Tada) {
                fragment.getString(R.string.regular)
            } else {
                when (shippingMethod.type) {
                    "internal" -> fragment.resources.getString(R.string.label_shipment_internal)
                    else -> shippingMethod.name
                }
            }

            val builder = SpannableStringBuilder()

            // A timing kind not listed here, including null, adds nothing, so the label starts
            // directly with the price.
            when (val timing = shippingMethod.deliveryTiming) {
                is ShippingMethod.DeliveryTiming.DayRange -> {
                    val appendString =
                        fragment.resources.getString(R.string.label_estimation_delivery)
                    builder.append(String.format(appendString, timing.minDay, timing.maxDay))
                }

                is ShippingMethod.DeliveryTiming.Instant -> {
                    builder.append(fragment.resources.getString(R.string.label_max_one_hour))
                }

                is ShippingMethod.DeliveryTiming.ExactDay -> {
                    val appendString =
                        fragment.resources.getString(R.string.label_estimation_delivery_single)
                    builder.append(String.format(appendString, timing.day))
                }

                is ShippingMethod.DeliveryTiming.SameDay ->
                    builder.append(fragment.resources.getString(R.string.label_max_six_hours))

                else -> Unit
            }

            // The separator is added only after an estimate. For example, a DayRange of 2 to 4
            // gives the estimate, a bullet and then the price; with no estimate the label is just
            // the price.
            if (!builder.isBlank()) {
                builder.append(" • ")
            }

            // The merchant's currency only applies outside buy mode
            val isBuyMode = fragment.viewModel.buyMode
            val isLoyaltyMode = !isBuyMode
            val currency = if (isLoyaltyMode) {
                fragment.viewModel.cardDetail.value?.merchant?.info
            } else null

            // A price of zero or less shows the free label instead of a formatted amount.
            val formatted = if (shippingMethod.price > 0.0) {
                // With no merchant info, as in buy mode, the amount has no prefix and falls back
                // to two decimal places.
                CurrencyFormatter.formatWithPlaces(
                    value = shippingMethod.price,
                    prefix = currency?.symbol,
                    decimalPlaces = currency?.decimalPlaces ?: 2
                )
            } else {
                fragment.resources.getString(R.string.label_free)
            }
            builder.append(formatted)
            binding.deliveryInfoLabel.text = builder
        } else {
            // With no method selected, the button switches to the choose text and is set inactive,
            // and the method name is hidden.
            binding.tvShippingMethod.hide()
            binding.deliveryInfoLabel.setText(R.string.label_choose_shipping_method)
            binding.changeShippingButton.setText(R.string.button_choose)
            binding.changeShippingButton.setButtonActive(false)
        }
    }
}

/*
 * Sets which parts of the shipping section are visible from the view model's shipping state.
 * Loading and pending show progress, options show the method row, and not-required shows an error
 * row with a fixed message and hides the info group.
 */
package com.eldarel.catalog.ui.checkout

import android.view.View
import com.bakmiandroid.app.R
import com.eldarel.catalog.databinding.FragmentCheckoutBinding
import app.util.hide
import app.util.show

internal class ShippingInfoRenderer(private val binding: FragmentCheckoutBinding) {
    suspend fun render(info: CheckoutViewModel.ShippingInfo?) {
        // A null state changes nothing, so the last rendered state stays on screen.
        info ?: return
        when (info) {
            is CheckoutViewModel.ShippingInfo.Options -> {
                val options = info.options
                // The change button appears only when there are two or more options. For example,
                // size 3 shows it, while size 1, empty or null hides it.
                binding.changeShippingButton.setVisibility(
                    if (!options.isNullOrEmpty() && options.size != 1) View.VISIBLE else View.GONE
                )
                binding.shippingProgress.hide()
                binding.llShippingMethod.setVisibility(
                    if (options.isNullOrEmpty()) View.GONE else View.VISIBLE
                )
                binding.llShippingError.hide()
                // The group NotRequired hid (the view model's first state, before the address is read) shows again.
                binding.gShippingInfo.show()
            }

            CheckoutViewModel.ShippingInfo.Loading -> {
                binding.shippingProgress.show()
                binding.llShippingMethod.hide()
                binding.llShippingError.hide()
            }

            is CheckoutViewModel.ShippingInfo.Pending -> {
                // Unlike Loading, Pending leaves the error row and the change button as they were.
                binding.shippingProgress.show()
                binding.llShippingMethod.hide()
            }

            is CheckoutViewModel.ShippingInfo.NotRequired -> {
                binding.changeShippingButton.hide()
                binding.shippingProgress.hide()
                binding.llShippingMethod.show()
                binding.llShippingError.show()
                binding.gShippingInfo.hide()
                // Of all the states, only this one sets the error message text.
                binding.shippingErrorLabel.setText(R.string.error_no_shipping_method)
            }
        }
    }
}

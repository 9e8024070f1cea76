/*
 * Turns the root view of the checkout layout into its generated binding, through a reusable (View)
 * -> binding function object.
 */
package com.eldarel.catalog.ui.checkout

import android.view.View
import com.eldarel.catalog.databinding.FragmentCheckoutBinding

internal object OrderSummaryBinder : (View) -> FragmentCheckoutBinding {
    override fun invoke(p1: View): FragmentCheckoutBinding = FragmentCheckoutBinding.bind(p1)
}

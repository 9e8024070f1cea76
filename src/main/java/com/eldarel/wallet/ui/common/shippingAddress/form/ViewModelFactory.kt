/*
 * Builds the form's FormViewModel from the optional place result and the activity-scoped
 * ShippingAddressViewModel.
 */
package com.eldarel.wallet.ui.common.shippingAddress.form

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.eldarel.wallet.ui.common.shippingAddress.ShippingAddressViewModel
import app.place.PlaceResult

class ViewModelFactory(
    private val gmapResult: PlaceResult?,
    private val fragment: FormShippingAddressFragment,
): ViewModelProvider.Factory {

    /**
     * aClass is ignored: every request returns a FormViewModel, so this factory serves only that
     * type.
     */
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        // The shared address view model is scoped to the hosting activity
        val viewModel =
            fragment.viewModels<ShippingAddressViewModel>(
                ownerProducer = { fragment.requireActivity() },
            ).value
        return FormViewModel(gmapResult, viewModel) as T
    }

}

/*
 * Runs the place-order flow. It loads the profile and builds the order request in the calling
 * coroutine, then moves to the main thread to either report a failed request or ask for
 * confirmation. Confirming launches the PIN screen with the request and the profile's email and
 * phone, so the order only leaves through that launcher. The triggering view is re-enabled on both
 * paths: after the toast, or as soon as the dialog is shown.
 */
package com.eldarel.catalog.ui.checkout

import android.view.View
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.pin.PinContract
import app.loading.ConfirmationDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.showFragmentToast
import app.history.mapper.ApiResult

internal class PlaceOrderAction(
    private val fragment: CheckoutFragment,
    private val view: View
) {
    suspend fun CoroutineScope.placeOrder() {
        // A failed or non-success profile load gives null, so the PIN input then gets no email or
        // phone.
        val renewInfo = (fragment.viewModel.loadProfile() as? ApiResult.ApiSuccess)?.result
        val orderRequest: CreateOrderRequest? = fragment.viewModel.buildOrderRequest()

        // Both calls above have finished before this launch starts, so the UI code sees their
        // results; the launch is a child of the receiver scope.
        launch(Dispatchers.Main) {
            // A null request ends with a toast, re-enables the view and returns before the
            // dialog.
            if (orderRequest == null) {
                fragment.showFragmentToast(
                    fragment.getString(R.string.something_went_wrong) +
                        "\nfailed to create request"
                )
                view.isEnabled = true
                return@launch
            }
            ConfirmationDialogFragment.create {
                title = fragment.getString(R.string.dialog_title_confirmation)
                content = fragment.getString(R.string.dialog_title_complete_order)
                positiveText = fragment.getString(R.string.label_text_yes)
                negativeText = fragment.getString(R.string.label_text_no)
                onPositiveClick {
                    // This runs only on the positive button; nothing in this code sends the order
                    // on the negative one.
                    fragment.pinLauncher.launch(
                        PinContract.PinInput(
                            email = renewInfo?.email,
                            phoneNumber = renewInfo?.phone?.let { PhoneNumber.parse(it) },
                            externalRequest = orderRequest
                        )
                    )
                }
            }.show(fragment.childFragmentManager, "complete-order")
            // This runs right after show returns, so the view is enabled again while the dialog is
            // still open, not after the user answers.
            view.isEnabled = true
        }
    }
}

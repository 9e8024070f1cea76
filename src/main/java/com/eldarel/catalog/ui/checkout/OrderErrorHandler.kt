/*
 * Shows an order failure. If the error response has a message, it goes into a snackbar, and that
 * snackbar is stored in the shared reference holder. Otherwise the failure is passed on from the
 * network state.
 */
package com.eldarel.catalog.ui.checkout

import com.google.android.material.snackbar.Snackbar
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import kotlin.jvm.internal.Ref
import app.util.handleFragmentError
import app.util.showFragmentSnackbar

internal class OrderErrorHandler(
    private val fragment: CheckoutFragment,
    private val state: CheckoutViewModel.NetworkStateHolder,
    private val snackbar: Ref.ObjectRef<Snackbar?>
) : (ErrorResponse?) -> Unit {
    override fun invoke(response: ErrorResponse?) {
        showOrderError(response)
    }

    private fun showOrderError(response: ErrorResponse?) {
        response?.message?.let { message ->
            snackbar.element = fragment.showFragmentSnackbar(message)
        } ?: run {
            // When there is no message, the state must be NetworkError; any other state makes this
            // cast throw a ClassCastException.
            val error = (state as CheckoutViewModel.NetworkStateHolder.NetworkError).network
            fragment.handleFragmentError(error)
        }
    }
}

/*
 * Hosts the purchase-success flow: it builds OrderPaymentViewModel from the launching intent's
 * extras. Once the view model emits a non-null order response, it inflates the payment-success
 * navigation graph with a start destination picked from the first payment's type.
 */
package com.eldarel.catalog.ui.success

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.bakmiandroid.app.catalog.R
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.base.BaseActivity
import wallet.order.OrderPaymentViewModel

class PurchaseSuccessActivity : BaseActivity() {

    /**
     * Lazy so the lookup runs only after setContentView has put the container in place.
     */
    private val navController by lazy {
        findNavController(R.id.container_fragment)
    }

    private val viewModel: OrderPaymentViewModel by viewModels { IntentExtrasViewModelFactory(this) }

    companion object {
        /**
         * Currency is left out when null or blank, and decimal when null, so those keys are absent
         * from the Bundle rather than empty.
         */
        fun newArgs(response: CreateOrderResponse, balance: Double, currency: String?, decimal: Int?): Bundle {
            return Bundle().apply {
                putParcelable("order_response", response)
                putDouble("balance", balance)
                if (!currency.isNullOrBlank()) {
                    putString("currency", currency)
                }
                if (decimal != null) {
                    putInt("decimal", decimal)
                }
            }
        }
    }

    private class IntentExtrasViewModelFactory(
        private val activity: PurchaseSuccessActivity
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val extras = activity.intent.extras ?: Bundle()
            return OrderPaymentViewModel(extras) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_success)
        viewModel.orderResponse.observe(this, Observer({ response->
            if (response == null) {
                return@Observer
            }

            // The start destination depends on the first payment's type; only
            // manual_bank_transfer opens the transfer screen, everything else the e-voucher
            // screen.
            navController.also {
                // A fresh graph is inflated and assigned on each non-null emission, so navigation
                // restarts at the chosen destination every time.
                val graph = it.navInflater.inflate(R.navigation.payment_success_nav)
                val type = response.payments?.firstOrNull()?.paymentType

                graph.setStartDestination(when (type) {
                    "manual_bank_transfer" -> R.id.manualTransferFragment
                    else -> R.id.dranoToFragment
                })

                it.graph = graph
            }
        }))
    }
}

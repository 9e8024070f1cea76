/*
 * Hosts the checkout navigation graph. createIntent packs the cart items and options into extras,
 * and onCreate unpacks them, registers a CheckoutViewModel built from them, sets the layout and
 * picks the start destination from the payment flag. The whole extras bundle becomes the graph's
 * start arguments, so destinations can read any of these keys, including the fees.
 */
package com.eldarel.catalog.ui.checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import cart.CartItem
import com.bakmiandroid.app.catalog.R
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.wallet.base.BaseActivity
import ui.binding.ActivityCheckoutBinding
import app.util.obtainViewModel

class CheckoutActivity : BaseActivity() {

    companion object {
        /**
         * The keys here must match the ones onCreate reads. A fee extra is added only when
         * orderFees is present, and a null or blank voucher is left out.
         */
        fun createIntent(
            context: Context,
            cartItems: List<CartItem>,
            startAtPayment: Boolean,
            targetNumber: String?,
            countryCode: String?,
            defaultVoucher: String?,
            orderFees: List<OrderFeeResponse>?
        ): Intent {
            return Intent(context, CheckoutActivity::class.java).apply {

                // The list is copied into an ArrayList because the Parcelable-list putExtra
                // overload takes one.
                putExtra("arg-checkout", ArrayList(cartItems))
                putExtra("arg-payment", startAtPayment)
                putExtra("arg-target_number", targetNumber)
                putExtra("country_code", countryCode)

                if (orderFees != null) putExtra("fee", ArrayList(orderFees))

                if (!defaultVoucher.isNullOrBlank()) {
                    putExtra("default_voucher", defaultVoucher)
                }
            }
        }
    }

    /**
     * Looks up the NavHostFragment, so it must first be accessed after setContentView has put the
     * container in place.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCheckoutBinding.inflate(layoutInflater)
    }

    /**
     * Back first pops the navigation stack, and only when there is nothing to pop does the
     * activity handle it.
     */
    override fun onBackPressed() {
        if (navController.popBackStack().not()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starting this activity without createIntent's cart extra throws at the !!.
        val initCheckout = intent.getParcelableArrayListExtra<CartItem>("arg-checkout")!!
        val initNumber = intent.getStringExtra("arg-target_number")
        val countryCode = intent.getStringExtra("country_code")
        val defaultVoucher = intent.getStringExtra("default_voucher")

        initCheckout
            .let { CheckoutViewModel(it, initNumber, countryCode, defaultVoucher) }
            .let { obtainViewModel(it) }

        setContentView(binding.root)

        val args = intent.extras

        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.checkout_navigation)

        // The flag defaults to false when absent, which starts the graph at checkoutFragment.
        if (intent.getBooleanExtra("arg-payment", false)) {
            graph.setStartDestination(R.id.navPayment)
        } else {
            graph.setStartDestination(R.id.checkoutFragment)
        }

        // The graph must be set after the start destination is chosen, so that navigation begins
        // at the chosen screen with the extras as its arguments.
        navController.setGraph(graph, args)
    }
}

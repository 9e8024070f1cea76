/*
 * Runs a subscription payment flow in a navigation host, with all inputs carried in one parcelable
 * argument built by createIntent. onCreate sets the layout first and then forces the view model
 * and the nav controller, because the controller needs the inflated NavHostFragment. Pressing back
 * on the success screen reports RESULT_OK and closes the activity, so the user cannot step back
 * into the finished payment.
 */
package com.eldarel.wallet.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bakmiandroid.app.R
import com.eldarel.common.model.app.SubscriptionProgram
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.ui.payment.SubscriptionViewModel
import app.payment.SubscriptionPaymentArg

class SubscriptionPaymentActivity : BaseActivity() {

    /**
     * Depends on setContentView having run, which onCreate ensures before touching it.
     */
    val navController: NavController by lazy {
        val navHost =
            supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
        navHost.navController
    }

    /**
     * "arg-payment" is read when the view model is first requested and throws if absent.
     * createIntent always supplies it. The factory ignores the requested class and always builds
     * SubscriptionViewModel from these args.
     */
    val paymentViewModel: SubscriptionViewModel by viewModels {
        val args = intent.extras?.getParcelable<SubscriptionPaymentArg>("arg-payment")!!
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return SubscriptionViewModel(args) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_payment)
        // Touch the lazy properties so they are created up front
        paymentViewModel
        navController
    }

    override fun onBackPressed() {
        // Null before a graph is set, which falls through to the default back handling.
        val id = navController.currentDestination?.id

        if (id != null && id == R.id.paymentSuccessFragment) {
            // Every other exit leaves the result unset, so the caller gets Android's default
            // RESULT_CANCELED unless a fragment sets one.
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * The constructor arguments are positional and do not follow this parameter order:
         * programName comes before source, and source before programId. Several of them are
         * Strings, so a reorder on either side would swap values without a compile error.
         */
        fun createIntent(
            context: Context,
            subscription: SubscriptionProgram,
            programId: String,
            programName: String?,
            transactionType: String,
            source: String,
            customer: CustomerFormRequest,
            cardNo: String?,
            countryId: String?,
            merchantName: String?
        ): Intent {
            return Intent(context, SubscriptionPaymentActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "arg-payment" to SubscriptionPaymentArg(
                            subscription,
                            programName,
                            source,
                            programId,
                            transactionType,
                            customer,
                            cardNo,
                            countryId,
                            merchantName
                        )
                    )
                )
            }
        }
    }
}

/*
 * Hosts the QRIS scanning flow for one card. It needs a non-blank card number from the launching
 * intent, then waits for the view model's first non-null card detail. That detail decides the
 * navigation graph's start screen. A listener then clears the view model's last inquiry whenever
 * the scan screen is reached.
 */
package com.eldarel.wallet.ui.qris

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.payment.ui.ScanQrisViewModel
import app.util.showToastRes
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

class ScanQrisActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, cardNumber: String?) =
            Intent(context, ScanQrisActivity::class.java).apply {
                // The key must match the one read in the viewModel delegate; a null card number
                // ends up blank, and the activity then closes.
                putExtra("ARG_CARD_NUMBER", cardNumber)
            }
    }

    /**
     * Created on first access in onCreate; a missing extra becomes an empty string, so the blank
     * check below catches it.
     */
    private val viewModel: ScanQrisViewModel by viewModels {
        CardNumberViewModelFactory(
            cardNumber = intent.extras?.getString("ARG_CARD_NUMBER") ?: ""
        )
    }

    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before setContentView, so no layout or graph is built when the card number is
        // unusable.
        if (viewModel.cardNumber.isBlank()) {
            showToastRes(R.string.error_required_data_not_present)
            finish()
            return
        }

        setContentView(R.layout.activity_nav_host)

        // Collection runs in the activity's lifecycle scope, so it also stops if the activity is
        // destroyed before a card detail arrives.
        lifecycleScope.launch {
            viewModel.cardDetailFlow
                .filterNotNull()
                .collect { card ->
                    val graph = navController.navInflater.inflate(R.navigation.scan_qris_nav)

                    // hasQrisExchange is nullable; null is handled like false and routes to the
                    // consent screen, which receives the card number as arguments.
                    if (card.hasQrisExchange == true) {
                        graph.setStartDestination(R.id.scanQrisFragment)
                        navController.graph = graph
                    } else {
                        graph.setStartDestination(R.id.dokuConsentFragment)
                        navController.setGraph(
                            graph,
                            DokuConsentFragment.createArguments(viewModel.cardNumber)
                        )
                    }
                    // Clearing lastInquiry on every arrival at the scan screen means a return
                    // there starts without the earlier inquiry.
                    navController.addOnDestinationChangedListener { _, destination, _ ->
                        if (destination.id == R.id.scanQrisFragment) {
                            viewModel.lastInquiry = null
                        }
                    }

                    // Opened on top of whichever start screen was chosen, and only while the view
                    // model reports the welcome as not yet shown.
                    if (!viewModel.isScanQrisWelcomeShown()) {
                        navController.navigate(
                            R.id.welcomeBottomSheet,
                            WelcomeBottomSheet.createArgs(
                                WelcomeBottomSheet.TutorialType.SCAN_QRIS
                            )
                        )
                    }
                    // The graph is set up once; stop collecting after the first card detail
                    coroutineContext.job.cancel()
                }
        }
    }
}

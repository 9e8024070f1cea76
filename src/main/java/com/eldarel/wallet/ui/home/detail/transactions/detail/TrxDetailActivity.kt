/*
 * Shows one transaction's details. Four intent builders each store a different id in the extras.
 * The view model is built from those same extras and exposes a state. While loading, a shimmer
 * placeholder covers the content. Once loaded, the activity picks the navigation graph's start
 * destination from the state and passes the extras to that destination as its arguments. An error
 * is reported and the screen closes.
 */
package com.eldarel.wallet.ui.home.detail.transactions.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TransactionDetailViewModel.UiState
import app.binding.TrxDetailBinding
import app.util.handleErrorState
import app.util.hide
import app.util.show
import org.koin.core.parameter.parametersOf

class TrxDetailActivity : BaseActivity() {
    companion object {
        fun createIntentForOrderNumber(
            context: Context,
            orderNumber: String
        ): Intent =
            Intent(context, TrxDetailActivity::class.java).apply {
                putExtra("order_number", orderNumber)
            }

        fun createIntentForTransactionId(
            context: Context,
            transactionId: String,
            isFromPush: Boolean = false
        ): Intent {
            return Intent(context, TrxDetailActivity::class.java).apply {
                putExtra("transaction_id", transactionId)
                // The flag defaults to false here, while the legacy builder requires callers to
                // pass it explicitly.
                putExtra("from-push", isFromPush)
            }
        }

        fun createIntentForLegacyTransactionId(
            context: Context,
            transactionId: Long,
            isFromPush: Boolean
        ): Intent {
            return Intent(context, TrxDetailActivity::class.java).apply {
                // The legacy id is a Long stored under its own key, so it never collides with the
                // String id under "transaction_id".
                putExtra("transaction_id_v1", transactionId)
                putExtra("from-push", isFromPush)
            }
        }

        fun createIntentForDranoTo(context: Context, id: String, maskedCardId: String) =
            Intent(context, TrxDetailActivity::class.java).apply {
                putExtra("dranoto_id", id)
                putExtra("masked_card_id", maskedCardId)
            }
    }

    /**
     * Unsynchronized lazy; the binding is first read in onCreate on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        TrxDetailBinding.inflate(layoutInflater)
    }

    // The view model receives the intent extras as its parameters.
    private val viewModel: TransactionDetailViewModel by lazy {
        getViewModel<TransactionDetailViewModel>(null) {
            parametersOf(intent.extras)
        }
    }

    /**
     * Reading this before setContentView has inflated the layout finds no NavHostFragment. The
     * cast throws if the container holds another fragment type.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The top padding is replaced with the status bar inset so the toolbar sits below the
        // status bar. Left, end and bottom padding are kept, and the insets are consumed so they
        // are not passed on further.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            view.setPadding(
                view.paddingLeft,
                insets.systemWindowInsetTop,
                view.paddingEnd,
                view.paddingBottom
            )
            insets.consumeSystemWindowInsets()
        }
        // The graph is inflated once and reused. Its start destination is chosen per state and
        // must be set before setGraph.
        val navGraph = navController.navInflater.inflate(R.navigation.detail_trx_nav)

        viewModel.state.observe(this) {
            // Loading shows the shimmer; every other state shows the content.
            if (it is UiState.Loading) {
                binding.shimmerLayout.show()
                binding.shimmerLayout.startShimmerAnimation()
                binding.container.hide()
            } else {
                when (it) {
                    is UiState.DetailLoaded -> {
                        navGraph.setStartDestination(R.id.trxDetailFragment)
                        // Passing intent.extras makes the same id keys the view model received the
                        // start destination's arguments.
                        navController.setGraph(navGraph, intent.extras)
                    }
                    is UiState.Success -> {
                        navGraph.setStartDestination(R.id.transactionDranoToFragment)
                        navController.setGraph(navGraph, intent.extras)
                    }
                    is UiState.Error -> {
                        // After reporting the error the screen closes. The code below still hides
                        // the shimmer and shows the container.
                        handleErrorState(this, it.error)
                        onBackPressed()
                    }
                    else -> {}
                }

                binding.shimmerLayout.hide()
                binding.shimmerLayout.stopShimmerAnimation()
                binding.container.show()
            }
        }
    }

    /**
     * Title display is turned off after setSupportActionBar, because that call installs the
     * toolbar as a new action bar.
     */
    fun setupToolbar() = binding.run {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
            setTitle(null)
        }.also(::setSupportActionBar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back, and the superclass still receives the item.
        if (item.itemId == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}

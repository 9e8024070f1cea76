/*
 * Lets the user enter an amount and choose a payment method to redeem at a cashier terminal, using
 * arguments passed as a parcelable under "USE-AT-CASHIER-REDEEM". On first creation it asks the
 * view model for balances, and those results fill a RecyclerView whose selection is managed by a
 * SelectionTracker keyed by the payment items themselves. Selection changes update the amount
 * label and hint. The pay button builds a RedeemCashierRequest from the arguments, the entered
 * amount and the selected item, then shows a loader, logs analytics and navigates when the request
 * succeeds. setupViews must run before setupTrackerSelection, because SelectionTracker.Builder
 * requires the RecyclerView to already have an adapter.
 */
package com.eldarel.wallet.ui.home.detail.scan.cashier.redeem

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.cashier.UseAtCashierViewModel
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.RedeemCashierRequest
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentUseAtCashierBinding
import app.util.viewBinding
import app.history.mapper.RequestState
import payment.PaymentMethodAdapter
import payment.PaymentMethodDetailsLookup
import payment.PaymentMethodKeyProvider
import app.util.AnalyticsTracker
import app.util.attachNumberFormatter
import app.util.handleFragmentError
import app.util.showFragmentToastRes
import app.util.stripCurrencyFormatting
import app.wallet.RedeemInfo
import app.wallet.UseAtCashier

class UseAtCashierFragment : BaseFragment(R.layout.fragment_use_at_cashier) {

    companion object

    private val viewModel by viewModels<UseAtCashierViewModel>()

    /**
     * Null when no arguments were passed; every request field and store text taken from it is then
     * null.
     */
    private val redeemArgs: UseAtCashier? by lazy { arguments?.getParcelable("USE-AT-CASHIER-REDEEM") }

    private var selectedPayment: RedeemInfo.ValueRedeemInfo? = null

    /**
     * Built on first access, the view log in onViewCreated, so it holds only the card detail the
     * view model has at that moment; the success log reuses the same bundle.
     */
    private val trackingParams: Bundle by lazy {
        Bundle().apply {
            viewModel.cardDetail.value?.let {
                putAll(AnalyticsTracker.EventParams.cardBundle(it))
            }
        }
    }

    private val binding by viewBinding(FragmentUseAtCashierBinding::bind)

    private val paymentMethodAdapter = PaymentMethodAdapter()

    /**
     * createSelectAnything accepts every item and permits multiple selection; the observer in
     * setupTrackerSelection only stops the selection from becoming empty.
     */
    private val trackerSelectPayment by lazy {
        SelectionTracker.Builder(
            "my-selection-id",
            binding.rvPaymentMethods,
            PaymentMethodKeyProvider(paymentMethodAdapter),
            PaymentMethodDetailsLookup(binding.rvPaymentMethods),
            StorageStrategy.createParcelableStorage(RedeemInfo.ValueRedeemInfo::class.java)
        ).withSelectionPredicate(
            SelectionPredicates.createSelectAnything()
        ).build()
    }

    private fun observePaymentMethods() {
        viewModel.balances.observe(viewLifecycleOwner, { data ->
            when (data) {
                is RequestState.Success -> {
                    // The adapter's tracker is set in setupTrackerSelection, which runs before
                    // this observer, so the default selection of the first item takes effect and
                    // the pay button starts enabled.
                    paymentMethodAdapter.setItems(data.result)
                    if (paymentMethodAdapter.items.isNotEmpty()) {
                        paymentMethodAdapter.selectionTracker?.select(paymentMethodAdapter.items[0])
                        binding.btnPay.isEnabled = true
                    } else {
                        binding.btnPay.isEnabled = false
                    }
                }

                is RequestState.Failure -> handleFragmentError(data.error)
                // Loading is ignored here; the button keeps its previous enabled state until a
                // result arrives.
                RequestState.Loading -> {

                }
            }
        })
    }

    private fun setupTrackerSelection() {
        trackerSelectPayment.addObserver(object :
            SelectionTracker.SelectionObserver<RedeemInfo.ValueRedeemInfo>() {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                val selected = trackerSelectPayment.selection.size()

                // Keep a payment method selected: restore the last one when the selection is cleared
                selectedPayment?.let {
                    // Before anything has been selected, selectedPayment is null, so an empty
                    // selection is left as it is.
                    if (selected == 0) {
                        trackerSelectPayment.select(it)
                    }
                }
            }

            override fun onItemStateChanged(key: RedeemInfo.ValueRedeemInfo, selected: Boolean) {
                super.onItemStateChanged(key, selected)
                if (selected) {
                    // Only selections are recorded, not deselections, so this always holds the
                    // most recently selected key.
                    selectedPayment = key
                }

                val context = requireContext()
                val isConvertReward = redeemArgs?.isConvertReward == true
                // Runs for deselections too, so the label reflects the last item whose state
                // changed. A wallet item shows amount_reward, or amount_transaction when
                // converting a reward; every other item shows amount_transaction.
                binding.tvAmountLabel.text = when (key) {
                    is RedeemInfo.ValueRedeemInfo.WalletRedeemInfo -> {
                        if (isConvertReward) context.getString(R.string.amount_transaction) else context.getString(
                            R.string.amount_reward
                        )
                    }
                    else -> {
                        context.getString(R.string.amount_transaction)
                    }
                }

                // The hint is shown only for point items and only when not converting a reward.
                binding.tvAmountHint.isInvisible = !key.isPoint || isConvertReward
            }
        })
        paymentMethodAdapter.setSelectionTracker(trackerSelectPayment)
    }

    private fun setupViews() = with(binding) {
        rvPaymentMethods.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = paymentMethodAdapter
        }
        btnPay.setOnClickListener {
            val amount = etAmount.text.toString()
            // Rejects blank text and exactly "0"; the field holds formatter output, so that is
            // what is compared here.
            if (amount.isNotBlank() && amount != "0") {
                // With no selection the click does nothing and shows no message.
                val selected = trackerSelectPayment.selection.firstOrNull()
                if (selected != null) {
                    val isWallet = selected is RedeemInfo.ValueRedeemInfo.WalletRedeemInfo
                    val request = RedeemCashierRequest(
                        redeemArgs?.terminalIdQRString,
                        redeemArgs?.distributionId,
                        redeemArgs?.cardPin,
                        etAmount.text.toString().stripCurrencyFormatting(),
                        redeemArgs?.terminalId,
                        if (isWallet) "wallet" else "balance",
                        if (isWallet) selected.name else null
                    )
                    // The callback fires once per state; the loader is dismissed on any state
                    // other than Loading, so it closes on both success and failure.
                    viewModel.redeem(request) { state ->
                        if (state is RequestState.Loading) {
                            loader?.show()
                        } else {
                            loader?.dismiss()
                        }
                        if (state is RequestState.Success) {
                            AnalyticsTracker.getInstance().logView(
                                "Cashier Success",
                                trackingParams
                            )
                            // The successful result and the original arguments are forwarded so
                            // the next screen can show the completed redemption.
                            navigate(
                                R.id.action_useAtCashier_to_redeemCashier,
                                RedeemCashierFragment.createArguments(true, state.result, redeemArgs)
                            )
                        } else if (state is RequestState.Failure) {
                            handleFragmentError(state.error)
                        }
                    }
                }
            } else {
                showFragmentToastRes(R.string.please_fill_amount_transaction)
            }
        }
        tvStoreBrand.text = redeemArgs?.storeDistributorBrand
        tvStoreLocation.text = redeemArgs?.storeLocation

        // Blank or missing store details hide their views instead of showing empty lines.
        tvStoreBrand.isVisible = !redeemArgs?.storeDistributorBrand.isNullOrBlank()
        tvStoreLocation.isVisible = !redeemArgs?.storeLocation.isNullOrBlank()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.initToolbar(R.string.transaction_cashier)

        AnalyticsTracker.getInstance().logView("Cashier Payment", trackingParams)

        setupViews()
        setupTrackerSelection()
        // Balances load only on first creation; after recreation the view model's existing
        // LiveData is redelivered to the new observer.
        if (savedInstanceState == null) {
            viewModel.loadBalances(redeemArgs?.cardMaskedId, redeemArgs?.terminalId)
        }
        observePaymentMethods()
        // Formats typed digits as currency; the pay handler strips that formatting before sending
        // the amount.
        binding.etAmount.attachNumberFormatter()
    }
}

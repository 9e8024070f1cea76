/*
 * Shows the checkout payment methods and keeps the user's choice in
 * paymentViewModel.checkoutStateFlow, which drives both the list's preselection and the
 * mixed-payment panel. Tapping a wallet method loads the user, builds an order request and opens
 * the PIN screen. A successful PIN result logs analytics, finishes the host activity with
 * RESULT_OK and navigates to the success screen. An external method, or Continue with a mixed
 * choice, goes to the fee screen with this fragment's own arguments. The view model is built from
 * shared CheckoutViewModel state plus these arguments, so the arguments must carry the keys read
 * below.
 */
package com.eldarel.catalog.ui.checkout.payment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.bakmiandroid.app.catalog.R
import com.bakmiandroid.app.R.string as AppString
import app.checkout.PaymentChoice
import com.eldarel.catalog.databinding.FragmentPaymentBinding
import com.eldarel.catalog.ui.checkout.CheckoutItemFragment
import com.eldarel.catalog.ui.checkout.CheckoutViewModel
import checkout.payment.adapter.PaymentGroup
import checkout.payment.adapter.PaymentMethodAdapter
import com.eldarel.common.model.network.response.CreateOrderResponse
import app.flow.collectIn
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.handleFragmentError
import app.util.hide
import app.util.show
import app.util.viewBinding
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinContract
import payment.PaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentFragment : BaseFragment(R.layout.fragment_payment) {
    private val binding by viewBinding(FragmentPaymentBinding::bind)
    private val checkoutViewModel by activityViewModels<CheckoutViewModel>()
    /**
     * Scoped to the navPayment graph, so destinations in that graph share one instance, and the
     * factory runs only on first access. requireArguments() throws if the fragment has no
     * arguments, so the first access must come after they are set.
     */
    val paymentViewModel by navGraphViewModels<PaymentViewModel>(R.id.navPayment) {
        @Suppress("UNCHECKED_CAST")
        object : ViewModelProvider.Factory {
            /**
             * The cast is unchecked: whatever class is asked for, a PaymentViewModel is returned.
             */
            override fun <T : ViewModel> create(aClass: Class<T>): T =
                PaymentViewModel(
                    checkoutViewModel.items,
                    checkoutViewModel.phoneTarget,
                    checkoutViewModel.countryCode,
                    requireArguments().getString("email"),
                    requireArguments().getParcelable("shipping_address"),
                    requireArguments().getParcelable("shipping_fee"),
                    requireArguments().getParcelable("shipping_method"),
                    requireArguments().getParcelable("voucher"),
                    requireArguments().getDouble("discount"),
                    requireArguments().getParcelableArrayList("fee")
                ) as T
        }
    }
    /**
     * Registered as a property initializer, so it is in place before the fragment starts, as the
     * Activity Result API requires.
     */
    private val pinLauncher = registerForActivityResult(PinContract()) {
        when (it) {
            // Cancelling the PIN leaves the current choice and screen unchanged.
            PinContract.PinResult.Cancelled -> {
                // no-op
            }
            is PinContract.PinResult.Success -> when (val result = it.response) {
                is CreateOrderResponse -> {
                    // The catalog reload is skipped when the order still has a pending payment.
                    if (result.pendingPayment == null) {
                        paymentViewModel.fetchCatalogs()
                    }
                    paymentViewModel.apply {
                        // Order fields and card fields are merged into one bundle, and the same
                        // bundle is sent with both the event and the view log.
                        val param = Bundle().also { bundle ->
                            bundle.putAll(
                                AnalyticsTracker.EventParams.orderBundle(
                                    result, getShippingMethod()?.name
                                )
                            )
                            bundle.putAll(AnalyticsTracker.EventParams.cardBundle(cardDetail.value))
                        }
                        AnalyticsTracker.getInstance().logEvent("purchase_started", param)
                        AnalyticsTracker.getInstance().logView("Transaction Success", param)
                    }
                    // The host activity is finished with RESULT_OK first, and the success
                    // navigation is issued after it.
                    activity?.run {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    navigate(
                        R.id.action_global_paymentSuccessActivity,
                        PaymentSuccessActivity.orderArgs(result)
                    )
                }
            }
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)
        view.initToolbar(AppString.label_payment)

        val adapter = PaymentMethodAdapter(object : PaymentMethodAdapter.PaymentSelectListener {
            override fun onMethodSelected(
                payment: PaymentItem.PaymentItemWithAmount?,
                external: PaymentItem.ExternalPayment?
            ) {
                // Maps the adapter's pair to a choice. For example, wallet amount plus external
                // gives ExternalPaidChoice, wallet amount alone gives PaymentOnlyChoice, and an
                // external method alone or nothing gives NoPaymentChoice.
                paymentViewModel.checkoutStateFlow.value = when {
                    payment != null && external != null -> PaymentChoice.PaidChoice.ExternalPaidChoice(
                        payment,
                        external
                    )
                    payment != null && external == null -> PaymentChoice.PaidChoice.PaymentOnlyChoice(
                        payment
                    )
                    else -> PaymentChoice.NoPaymentChoice
                }
            }

            override fun onPaymentClicked(payment: PaymentItem) {
                when {
                    payment is PaymentItem.PaymentItemWithAmount -> {
                        paymentViewModel.checkoutStateFlow.value = (PaymentChoice.WalletChoice(payment))
                        AnalyticsTracker.getInstance().logEvent(
                            "click_payment_option",
                            bundleOf("payment_method" to payment.id)
                        )
                        // The user loads on the main dispatcher. Phone parsing and building the
                        // order request then run on Default. With no user, both the e-mail and the
                        // phone are null.
                        lifecycleScope.launch(Dispatchers.Main) {
                            val user = paymentViewModel.getUser()
                            // The inner launches are children of the lifecycleScope coroutine, so
                            // they end with it. The PIN screen is launched back on Main.
                            launch(Dispatchers.Default) {
                                val email = user?.email
                                val phoneNumber = user?.phone?.let { PhoneNumber.parse(it) }
                                val orderRequest = paymentViewModel.buildOrderRequestFallback(
                                    checkoutViewModel.customFields.value,
                                    null
                                )
                                launch(Dispatchers.Main) { pinLauncher.launch(PinContract.PinInput(email, phoneNumber, orderRequest)) }
                            }
                        }
                    }
                    payment is PaymentItem.ExternalPayment -> {
                        paymentViewModel.checkoutStateFlow.value = (PaymentChoice.WalletChoice(payment))
                        // The fragment's own arguments are passed on, so the fee screen gets the
                        // same email, shipping and voucher values.
                        navigate(R.id.action_paymentFragment_to_checkoutFeeFragment, arguments)
                        loader?.hide()
                    }
                    else -> error("undefined payment type")
                }
            }
        })

        paymentList.adapter = adapter

        bContinue.setOnClickListener {
            // Continue does nothing unless the current choice is a wallet amount mixed with an
            // external method.
            val choice =
                paymentViewModel.checkoutStateFlow.value as? PaymentChoice.PaidChoice.ExternalPaidChoice
                    ?: return@setOnClickListener
            // Disabled before navigating, so a repeat tap cannot log or navigate again while it
            // stays disabled.
            bContinue.isEnabled = false
            // Both ids are logged as one value. For example, ids w1 and x2 become "w1;x2".
            val payments = listOf(choice.payment.id, choice.external.id)
            AnalyticsTracker.getInstance().logEvent(
                "click_payment_option",
                bundleOf("payment_method" to payments.joinToString(";"))
            )
            navigate(R.id.action_paymentFragment_to_checkoutFeeFragment, arguments)
            loader?.hide()
        }

        totalLayout.setOnClickListener {
            // For a buy, the first argument is false and the merchant currency code is sent.
            // Otherwise it is true and the currency is null. The decimal digits are sent in both
            // cases.
            val isBuy = paymentViewModel.isBuyType()
            navigate(R.id.action_paymentFragment_to_checkoutItemFragment,
                CheckoutItemFragment.createArgs(
                    !isBuy,
                    if (isBuy) {
                        paymentViewModel.cardDetail.value?.merchant?.currencyCode
                    } else {
                        null
                    },
                    paymentViewModel.cardDetail.value?.merchant?.decimalDigit
                ))
        }
        refreshLayout.setOnRefreshListener {
            paymentViewModel.toggleSelection()
        }

        // Sums quantities across variants. For example, variants with quantities 2 and 3 show a
        // count of 5.
        val itemCount = paymentViewModel.getItemVariant().sumOf { it.quantity }
        seeDetailsText.text = String.format(getString(AppString.desc_payment_total), itemCount)
        paymentViewModel.getCheckoutFeeString().collectIn(viewLifecycleOwner.lifecycleScope) { amount ->
            amount?.let(priceText::setText)
        }

        paymentViewModel.checkoutSummary.collectIn(viewLifecycleOwner.lifecycleScope) { list ->
            if (list == null) return@collectIn
            // A null choice skips setData entirely, so the list is not updated for that emission.
            var checkoutState = paymentViewModel.checkoutStateFlow.value ?: return@collectIn
            if (checkoutState is PaymentChoice.NoPaymentChoice) {
                // Without a choice yet, preselect the first active and available method,
                // but only when no wallet is marked as default.
                val methodItems = list.items.filterIsInstance<PaymentGroup.PaymentListItem.MethodItem>()
                // True when any wallet item in the list is already marked selected.
                val hasDefault = methodItems
                    .mapNotNull { it.payment as? PaymentItem.PaymentItemWithAmount }
                    .find(PaymentItem.PaymentItemWithAmount::isSelected) != null
                val fallback = if (!hasDefault) {
                    methodItems.find { it.payment.isActive && it.payment.isAvailable }
                        ?.payment as? PaymentItem.PaymentItemWithAmount
                } else {
                    null
                }
                // Only the local value changes. The flow keeps NoPaymentChoice until the adapter
                // reports a selection, so the panel below stays collapsed even with a preselected
                // item.
                checkoutState = fallback?.let { PaymentChoice.PaidChoice.PaymentOnlyChoice(it) }
                    ?: PaymentChoice.NoPaymentChoice
            }
            adapter.setData(list, checkoutState)
        }

        paymentViewModel.resultLive
            .observe(viewLifecycleOwner) {
                // The refresh spinner is shown exactly while the state is Idle.
                refreshLayout.isRefreshing =
                    it is NetworkState.Idle
                if (it is NetworkState.Failed) {
                    handleFragmentError(it)
                }
            }
        // Only the three states handled here change the layout. Card and wallet choices leave the
        // panel as it was.
        paymentViewModel.checkoutStateFlow.collectIn(viewLifecycleOwner.lifecycleScope) { paymentChoice ->
            when (paymentChoice) {
                PaymentChoice.NoPaymentChoice -> {
                    mixedPaymentLayout.setExpanded(false)
                }
                is PaymentChoice.PaidChoice.PaymentOnlyChoice -> {
                    mixedPaymentLayout.setExpanded(true)
                    lytWarningMixPayment.show()
                    bContinue.hide()
                }
                is PaymentChoice.PaidChoice.ExternalPaidChoice -> {
                    mixedPaymentLayout.setExpanded(true)
                    bContinue.show()
                    lytWarningMixPayment.hide()
                }
                is PaymentChoice.CardChoice -> {
                    //noop
                }
                is PaymentChoice.WalletChoice -> {
                    //noop
                }
                null -> {}
            }
        }

        // Nothing is shown until cardDetail has a value. The total is then formatted with the
        // merchant's currency symbol and decimal digits.
        paymentViewModel.checkoutSummaryFlow.collectIn(viewLifecycleOwner.lifecycleScope) { total ->
            val card = paymentViewModel.cardDetail.value ?: return@collectIn
            remainingPaymentText.text = CurrencyFormatter.formatPriceRounded(
                total, card.merchant?.currencySymbol, card.merchant?.decimalDigit
            )
        }

        // Logged each time the view is created, including after returning from the back stack.
        AnalyticsTracker.getInstance().logView("view_payment_list")
    }

    companion object
}

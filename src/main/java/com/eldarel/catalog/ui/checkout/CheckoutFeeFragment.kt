/*
 * Runs the payment screen for a checkout paid through an external route: it shows the chosen
 * method, the totals and the fees, takes an email when none is known, and places the order. A tap
 * on pay either goes through the PIN screen (when paymentSelected emits true) or calls
 * validateAndCreateOrder directly, and both paths end in handleOrderCreated. That method picks the
 * next step from the order response: a success screen, a QR sheet, a Stripe card confirmation, a
 * payment web view or the transaction detail. Stripe and web view results come back through
 * onActivityResult. The Stripe path relies on pendingOrderResponse, which startStripePayment sets
 * before confirming.
 */
package com.eldarel.catalog.ui.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import app.checkout.ui.BaseCheckoutFragment
import com.bakmiandroid.app.catalog.R
import com.bakmiandroid.app.R as AppR
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.StripeIntent
import ui.binding.FragmentExternalFeeBinding
import com.eldarel.catalog.ui.success.PurchaseSuccessActivity
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.common.NativeHandler
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinContract
import flows.collectLatestIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.network.NetworkState
import app.checkout.PaymentChoice
import app.prefs.PrefKey
import app.payment2.QrisFragment
import app.util.CurrencyFormatter
import app.util.handleFragment
import app.util.hide
import app.util.show
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.core3.EmailValidator
import app.util.viewBinding
import payment.PaymentViewModel

class CheckoutFeeFragment : BaseCheckoutFragment<PaymentViewModel>(R.layout.fragment_external_fee) {

    /**
     * Activity-scoped model, read here only for the custom fields that go into order requests.
     */
    private val sharedViewModel: CheckoutViewModel by activityViewModels()

    /**
     * Scoped to the navPayment graph, so every screen in that graph shares this cart, route and
     * totals state.
     */
    val checkoutViewModel: PaymentViewModel by navGraphViewModels(R.id.navPayment)

    /**
     * Set just before a Stripe confirmation starts. onActivityResult reads it to decide whether to
     * open the payment success screen.
     */
    private var pendingOrderResponse: CreateOrderResponse? = null

    /**
     * Initialised on first use. That can be a card confirmation or any activity result, because
     * onActivityResult touches stripe for every request code. PaymentConfiguration is set up just
     * before the key is read from it.
     */
    private val stripe: Stripe by lazy {
        PaymentConfiguration.init(requireActivity(), NativeHandler.getStripeApi())
        Stripe(requireActivity(), PaymentConfiguration.getInstance(requireActivity()).publishableKey)
    }

    companion object {
        const val PAYMENT_REQUEST = 212
    }

    /**
     * Bound to the fragment's view. In this class it is read only by startStripePayment, to get
     * the card input.
     */
    private val binding by viewBinding(FragmentExternalFeeBinding::bind)

    private val pinLauncher = registerForActivityResult(PinContract(), ::onPinResult)

    fun getPendingOrderResponse(): CreateOrderResponse? = pendingOrderResponse

    /**
     * Chooses what follows a created order. The payment type of the first payment is checked
     * first, then tokenPayment, then paymentUrl. When none of them applies, the transaction detail
     * opens.
     */
    private fun handleOrderCreated(response: CreateOrderResponse, route: PaymentItem.ExternalPayment) {
        val payment = response.payments?.firstOrNull()
        val paymentIntent = response.tokenPayment

        // Runs for every created order, before any branch, so the card refresh flag is set even
        // when a later step fails.
        val sharedPref = (activity?.application as TadaApp).sharedPref
        sharedPref.edit().putBoolean(PrefKey.FORCE_REFRESH_CARD.toString(), true).apply()

        val type = payment?.paymentType

        if (type == "manual_bank_transfer") {
            val cardDetail = checkoutViewModel.cardDetail.value
            val currencyCode = cardDetail?.merchant?.currencyCode
            val decimalDigit = cardDetail?.merchant?.decimalDigit
            // The success screen gets the merchant currency and decimal digits from cardDetail. If
            // cardDetail is null, both are passed as null.
            val bundle = PurchaseSuccessActivity.newArgs(response, 0.0, currencyCode, decimalDigit)
            val intent = Intent(requireActivity(), PurchaseSuccessActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else if (paymentIntent != null) {
            val clientSecret = paymentIntent.clientSecret

            // The QR route is matched on both route.id and the provider code. Its first callback
            // finishes with RESULT_OK and its second finishes with no result set. The return keeps
            // the code from also falling through to Stripe or the detail screen.
            if (route.id == "qris" && route.provider?.code == "faspay") {
                val qrisFragment = QrisFragment.create(
                    response,
                    {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    },
                    {
                        activity?.finish()
                    }
                )
                qrisFragment.show(requireActivity().supportFragmentManager, "qris_fragment")
                return
            }

            // Stripe needs the client secret. A token payment for any other provider, or one
            // without a secret, goes to the transaction detail and finishes.
            if (route.provider?.code == "stripe" && clientSecret != null) {
                startStripePayment(clientSecret, response)
            } else {
                openTransactionDetail(response.orderNumber)
            }
        } else if (!response.paymentUrl.isNullOrBlank()) {
            // Builds the URL fragment from the route. When route.id equals the checked literal,
            // that same string is appended. Otherwise the provider id is used, so provider id
            // "abc" gives paymentUrl + "#abc". A null or blank id leaves the URL unchanged.
            val gatewayType = if (route.id == "gopay") "gopay" else route.provider?.id
            val paymentUrl = response.paymentUrl + if (!gatewayType.isNullOrBlank()) "#$gatewayType" else ""
            // The cart is cleared before the web view opens, whatever the payment's outcome.
            // catalogType!! throws if it is null.
            checkoutViewModel.clearCart(
                checkoutViewModel.catalogType!!,
                checkoutViewModel.store?.id
            )
            openPaymentWebView(paymentUrl, response.orderNumber ?: "-")
        } else {
            openTransactionDetail(response.orderNumber)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates its own binding rather than using the binding delegate. Every view reference in
        // the observers below goes through this local instance.
        val fragmentBinding = FragmentExternalFeeBinding.inflate(inflater, container, false)
        val context = fragmentBinding.root.context
        fragmentBinding.root.initToolbar(AppR.string.label_payment)

        checkoutViewModel.policyLiveData.observe(
            viewLifecycleOwner,
            checkoutViewModel.policyStateObserver(fragmentBinding.tvTermsAndPrivacy)
        )

        // Read once, when the view is created. Later changes to cardDetail do not reach the
        // formatters below.
        val currencyCode = checkoutViewModel.cardDetail.value?.merchant?.currencyCode
        val decimalDigit = checkoutViewModel.cardDetail.value?.merchant?.decimalDigit

        fragmentBinding.tvSeeDetail.setOnClickListener {
            navigate(
                R.id.action_checkoutFeeFragment_to_checkoutItemFragment,
                CheckoutItemFragment.createArgs(
                    false,
                    currencyCode,
                    decimalDigit,
                )
            )
        }

        // Each emission replaces the pay button's click listener, so a tap always uses the latest
        // canPay value.
        checkoutViewModel.paymentSelected.collectLatestIn(viewLifecycleOwner.lifecycleScope) { canPay ->
            fragmentBinding.bPay.setOnClickListener {
                // The route is read at tap time. Any state that is not a PaymentRoute makes the
                // tap do nothing.
                val route = checkoutViewModel.checkoutStateFlow.value
                    as? PaymentChoice.PaymentRoute ?: return@setOnClickListener
                // Launched in the fragment's own lifecycleScope, not the view's, so the user
                // lookup runs off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    val renewInfo = checkoutViewModel.getUser()
                    val email = renewInfo?.email
                    val phoneNumber = renewInfo?.phone?.let { PhoneNumber.parse(it) }
                    // Input checks and navigation run back on the main thread
                    launch(Dispatchers.Main) {
                        // With a known email: if canPay is true, the PIN screen is launched with a
                        // prebuilt request and onPinResult finishes the flow. Otherwise the order
                        // is placed directly with no email override.
                        if (!email.isNullOrBlank()) {
                            if (canPay) {
                                val request = checkoutViewModel.buildOrderRequest(
                                    sharedViewModel.customFields.value,
                                    email
                                )

                                pinLauncher.launch(PinContract.PinInput(
                                    email,
                                    phoneNumber,
                                    request
                                ))
                            } else {
                                validateAndCreateOrder(fragmentBinding, route, null, null)
                            }
                        } else {
                            // No stored email, so the typed value is checked. A blank value gives
                            // a required error and an invalid one gives a format error; both leave
                            // the flow there.
                            val emailOrNumber = fragmentBinding.tlEmail.editText?.text?.toString()
                            if (emailOrNumber.isNullOrBlank()) {
                                fragmentBinding.tlEmail.error = context.resources.getString(AppR.string.message_email_required)
                            } else if (!EmailValidator.isValid(emailOrNumber)) {
                                fragmentBinding.tlEmail.error = context.resources.getString(AppR.string.message_email_invalid)
                            } else if (canPay) {
                                val request = checkoutViewModel.buildOrderRequest(
                                    sharedViewModel.customFields.value,
                                    emailOrNumber
                                )

                                // Here email is null or blank, and the typed email travels inside
                                // the request.
                                pinLauncher.launch(PinContract.PinInput(
                                    email,
                                    phoneNumber,
                                    request
                                ))
                            } else {
                                // The typed email is passed as emailInfo, so redeem receives it.
                                validateAndCreateOrder(fragmentBinding, route, null, emailOrNumber)
                            }
                        }
                    }
                }
            }
        }

        checkoutViewModel.checkoutStateFlow.collectLatestIn(viewLifecycleOwner.lifecycleScope) {
            val route = it as? PaymentChoice.PaymentRoute ?: return@collectLatestIn
            // Throws when the route cannot resolve to an external payment. The screen assumes
            // every route that reaches it does.
            val payment = route.resolveExternal()
                ?: throw IllegalStateException("require external payment")
            fragmentBinding.tvPaymentMethod.text = payment.name
            fragmentBinding.ivPaymentMethod.setImageResource(PaymentItem.iconResource(payment.type, payment.id))
            // The card input group appears only for the Stripe provider, with its postal code
            // field turned off.
            if (payment.provider?.code == "stripe") {
                fragmentBinding.gStripe.show()
                fragmentBinding.ccStripe.postalCodeEnabled = false
            } else {
                fragmentBinding.gStripe.hide()
            }
            // A PaidChoice means part of the bill is covered by the payment item, so the split
            // section is shown. The cast below throws for any item without an amount.
            if (it is PaymentChoice.PaidChoice) {
                fragmentBinding.groupMixPay.show()
                val payItem = route.payment as PaymentItem.PaymentItemWithAmount
                val priceMode = payItem.isPoints
                // Balance payments use a rate of 1.0. For a non-balance item with amount 500 and
                // rate 0.5, rawTotal is ceil(500 / 0.5) = 1000 and the subtrahend is 500. For a
                // balance item with amount 10.2 and rate 100, rawTotal is ceil(10.2) = 11 and the
                // subtrahend is ceil(1020) = 1020.
                val rate = if (payItem is PaymentItem.PaymentItemWithAmount.BalancePayment) 1.0 else payItem.rate
                val rawTotal = Math.ceil(payItem.amount / rate)
                // Only this value is formatted with the item's isPoints mode. The subtrahend and
                // the other amounts use the non-points mode.
                val fullTotal = CurrencyFormatter.formatByMode(priceMode, false, rawTotal, currencyCode, decimalDigit)
                val subtrahend = if (payItem is PaymentItem.PaymentItemWithAmount.BalancePayment) {
                    payItem.amount * payItem.rate
                } else {
                    payItem.amount
                }
                val formattedSubtrahend = Math.ceil(subtrahend)
                fragmentBinding.tvLabelFirstPay.text = String.format(
                    "%1\$s\n(%2\$s = %3\$s)",
                    payItem.name,
                    fullTotal,
                    CurrencyFormatter.formatByMode(
                        false,
                        false,
                        formattedSubtrahend,
                        currencyCode,
                        decimalDigit
                    ),
                )
                fragmentBinding.tvFirstPay.text = "-" + CurrencyFormatter.formatByMode(
                    false,
                    false,
                    formattedSubtrahend,
                    currencyCode,
                    decimalDigit
                )
                // This call suspends inside the outer collector. A new checkout state cancels it
                // through collectLatest and starts the block again.
                checkoutViewModel.discountBase.collectLatest { baseAmount ->
                    fragmentBinding.tvRemainingPayment.text =
                        CurrencyFormatter.formatByMode(
                            false,
                            false,
                            baseAmount,
                            currencyCode,
                            decimalDigit
                        )
                }
            } else {
                fragmentBinding.groupMixPay.hide()
            }
        }

        checkoutViewModel.totalAmount.collectLatestIn(viewLifecycleOwner.lifecycleScope) { baseAmount ->
            fragmentBinding.tvTotalBill.text = CurrencyFormatter.formatByMode(
                false,
                false,
                baseAmount,
                currencyCode,
                decimalDigit
            )
        }

        checkoutViewModel.paymentFeeRequest.collectLatestIn(viewLifecycleOwner.lifecycleScope) {
            if (it == null) return@collectLatestIn

            // Idle counts as in progress here and in validateAndCreateOrder. Every other state
            // hides the progress bar, and Failed is passed to handleFragment.
            if (it is NetworkState.Idle) {
                fragmentBinding.progressBar.show()
            } else {
                fragmentBinding.progressBar.hide()
            }

            if (it is NetworkState.Failed) {
                handleFragment(it)
            }
        }

        // A null fee counts as 0.0. Both fee views are hidden only on an exact 0.0 and shown for
        // any other value.
        checkoutViewModel.paymentFeeAmount.collectLatestIn(viewLifecycleOwner.lifecycleScope) { fee ->
            val overrideFee = fee ?: 0.0

            if (overrideFee == 0.0) {
                fragmentBinding.lbConvenienceFee.hide()
                fragmentBinding.tvConvenienceFee.hide()
            } else {
                fragmentBinding.lbConvenienceFee.show()
                fragmentBinding.tvConvenienceFee.show()
                fragmentBinding.tvConvenienceFee.text = CurrencyFormatter.formatByMode(
                    false,
                    false,
                    overrideFee,
                    currencyCode,
                    decimalDigit
                )
            }
        }

        checkoutViewModel.grandTotal.collectLatestIn(viewLifecycleOwner.lifecycleScope) { finalAmount ->
            fragmentBinding.tvTotalAmount.text = CurrencyFormatter.formatByMode(
                false,
                false,
                finalAmount,
                currencyCode,
                decimalDigit
            )
        }

        checkoutViewModel.emailLiveData.observe(viewLifecycleOwner) { emailOrNumber ->
            // The email field is only shown when no email is known yet
            fragmentBinding.llInputEmail.isVisible = emailOrNumber.isNullOrBlank()
            // Sets the field even when the value is null or blank, which clears the field.
            fragmentBinding.tlEmail.editText?.setText(emailOrNumber)
        }

        return fragmentBinding.root
    }

    /**
     * The loader is shown before the card params are read. If the card input is incomplete, the
     * params are null, the loader is dismissed and nothing else happens.
     */
    private fun startStripePayment(clientSecret: String, response: CreateOrderResponse) {
        loader?.show()
        val paymentMethodCreateParams = binding.ccStripe.paymentMethodCreateParams
        if (paymentMethodCreateParams != null) {
            val confirmParams = ConfirmPaymentIntentParams
                .createWithPaymentMethodCreateParams(
                    paymentMethodCreateParams,
                    clientSecret
                )
            pendingOrderResponse = response
            // The result of the confirmation comes back through onActivityResult.
            stripe.confirmPayment(this, confirmParams)
        } else {
            loader?.dismiss()
        }
    }

    /**
     * A Success result acts only when its response is a CreateOrderResponse and the current route
     * resolves to an external payment. In any other case, and on Cancelled, the screen stays as it
     * is.
     */
    private fun onPinResult(result: PinContract.PinResult) {
        val route = checkoutViewModel.checkoutStateFlow.value

        when (result) {
            is PinContract.PinResult.Success -> {
                val response = result.response
                val orderResponse = response as? CreateOrderResponse
                val paymentChoice = route as? PaymentChoice.PaymentRoute
                val paymentItem = paymentChoice?.resolveExternal()
                if (orderResponse != null && paymentItem != null) {
                    handleOrderCreated(orderResponse, paymentItem)
                }
            }
            PinContract.PinResult.Cancelled -> {}
        }
    }

    /**
     * Checks the card for Stripe before any network call, then calls redeem and follows the
     * LiveData it returns. Every call adds an observer to a new LiveData, tied to the view
     * lifecycle.
     */
    private fun validateAndCreateOrder(
        fragmentBinding: FragmentExternalFeeBinding,
        route: PaymentChoice.PaymentRoute,
        isPinSuccess: String?,
        emailInfo: String?,
    ) {
        val paymentItem = route.resolveExternal() ?: return

        if (paymentItem.provider?.code == "stripe") {
            val paymentMethod = fragmentBinding.ccStripe.paymentMethodCreateParams
            if (paymentMethod == null) {
                // An incomplete card stops the flow here, so no order is created.
                showFragmentToastRes(AppR.string.message_error_invalid_credit_card)
                return
            }
        }

        val redeemResult = checkoutViewModel.redeem(
            checkoutViewModel.catalogType!!,
            sharedViewModel.customFields.value,
            emailInfo
        )

        redeemResult.observe(viewLifecycleOwner) {
            // Success leads into handleOrderCreated, and Failed is passed to handleFragment. The
            // button and loader logic below runs for every state.
            if (it is NetworkState.Success) {
                handleOrderCreated(it.value, paymentItem)
            } else if (it is NetworkState.Failed) {
                handleFragment(it)
            }

            // The pay button stays disabled while the request is Idle, which blocks a second tap.
            // Any other state enables it again.
            if (it is NetworkState.Idle) {
                fragmentBinding.bPay.isEnabled = false
                loader?.show()
            } else {
                fragmentBinding.bPay.isEnabled = true
                loader?.dismiss()
            }
        }
    }

    private fun openPaymentWebView(paymentUrl: String, orderNumber: String) {
        val title = getString(AppR.string.label_payment)
        val data = Bundle()
        // The order number is stored under the same key that onActivityResult reads back from the
        // returned data.
        data.putString("order-number", orderNumber)
        val intent = WebViewActivity.createIntent(
            requireActivity(), paymentUrl,
            title, true, data
        )
        startActivityForResult(intent, PAYMENT_REQUEST)
    }

    /**
     * A null order number skips the detail screen, but the activity still finishes with RESULT_OK.
     */
    private fun openTransactionDetail(orderNumber: String?) {
        orderNumber?.let {
            startActivity(
                TrxDetailActivity.createIntentForOrderNumber(
                    requireContext(),
                    orderNumber
                )
            )
        }
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed to the Stripe library, which checks the request code itself. The
        // callbacks below dismiss the loader on both outcomes.
        stripe.onPaymentResult(
            requestCode,
            data,
            object : ApiResultCallback<PaymentIntentResult> {
                override fun onSuccess(paymentIntentResult: PaymentIntentResult) {
                    loader?.dismiss()
                    val intent = paymentIntentResult.intent
                    val status = intent.status
                    // On success the cart is cleared. If a pending order is known, the activity
                    // finishes with RESULT_OK and navigates to the payment success screen.
                    // Otherwise it only finishes.
                    if (status == StripeIntent.Status.Succeeded) {
                        checkoutViewModel.clearCart(
                            checkoutViewModel.catalogType!!,
                            checkoutViewModel.store?.id
                        )
                        if (pendingOrderResponse != null) {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                            navigate(R.id.action_global_paymentSuccessActivity, PaymentSuccessActivity.orderArgs(pendingOrderResponse!!))
                        } else {
                            activity?.finish()
                        }
                    } else {
                        val errorMessage =
                            intent.lastPaymentError?.message ?: "Payment Failed"
                        showFragmentToast(errorMessage)
                    }
                }

                override fun onError(e: Exception) {
                    loader?.dismiss()
                    showFragmentToast("Payment failed ${e.message}")
                }
            }
        )

        // Handled separately from the Stripe callback: the web view's result opens the detail
        // screen when an order number came back. The activity finishes with RESULT_OK either way.
        if (requestCode == PAYMENT_REQUEST) {
            val orderNumber = data?.getStringExtra("order-number")
            orderNumber?.let {
                startActivity(
                    TrxDetailActivity.createIntentForOrderNumber(
                        requireContext(),
                        orderNumber
                    )
                )
            }
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }
}

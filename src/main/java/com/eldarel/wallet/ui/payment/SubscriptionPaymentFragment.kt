/*
 * Lists the subscription payment methods held by an activity-scoped view model and runs the chosen
 * one through fee lookup and payment submission. onViewCreated sets up the list, observes the
 * payments state and loads it on first creation. Tapping a row logs analytics and fetches fees,
 * then either opens a card dialog, moves to a fee screen or submits at once. A successful
 * submission opens a redirect web view, shows a success screen for credit cards, or shows a toast.
 * Every Loading state shows the shared loader, and every other state dismisses it.
 */
package com.eldarel.wallet.ui.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.google.gson.Gson
import com.eldarel.common.model.remote_config.PaymentSubscription
import com.eldarel.wallet.base.BaseFragment
import app.binding.FragmentSubscriptionPaymentBinding
import com.eldarel.wallet.datasource.network.model.StripeResponse
import com.eldarel.wallet.ui.activities.WebViewActivity
import ui.creditcard.CreditCardDialogFragment
import app.util.viewBinding
import kotlinx.serialization.json.JsonElement
import app.wallet.CreditCard
import app.di.json
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.payment2.PaymentMethodAdapter
import app.util.handleFragmentError
import app.util.showFragmentToast
import app.util.handleErrorState

class SubscriptionPaymentFragment : BaseFragment(R.layout.fragment_subscription_payment) {

	/**
	 * Scoped to the activity, so its state, including selectedPayment, is shared with other
	 * fragments of the same activity and survives this fragment's view.
	 */
	val viewModel by viewModels<SubscriptionViewModel>({ requireActivity() })

	/**
	 * Built once and then reused, so the keys put in by selectPaymentMethod stay in it for later
	 * logs, including the view log in onStart.
	 */
	private val bundleArgs by lazy {
		AnalyticsTracker.EventParams.subscriptionProgramBundle(viewModel.program)
	}

	private val binding by viewBinding(FragmentSubscriptionPaymentBinding::bind)

	private fun setResultAndFinish() {
		activity?.setResult(Activity.RESULT_OK)
		activity?.finish()
	}

	private fun observeProgramState() {
		// On failure there is nothing to choose from, so the error is reported through the
		// application and the activity is closed.
		viewModel.payments.observe(viewLifecycleOwner) { state ->
			when (state) {
				is RequestState.Loading -> loader?.show()
				else -> {
					loader?.dismiss()
					when (state) {
						is RequestState.Success -> (binding.paymentMethodRV.adapter as PaymentMethodAdapter)
							.setPayments(state.result)
						is RequestState.Failure -> {
							activity?.application?.let { application ->
								handleErrorState(application, state.error)
							}
							activity?.finish()
						}
						else -> {}
					}
				}
			}
		}
	}

	private fun launchWebView(url: String) {
		val paymentIntent = WebViewActivity.createIntent(
			context = requireActivity(),
			url = url,
			title = getString(R.string.label_payment)
		)
		// Request code 1 is matched in onActivityResult to close the flow.
		startActivityForResult(paymentIntent, 1)
	}

	private fun submitSubscription(
		token: String? = null,
		tokenResponse: JsonElement? = null,
		payment: PaymentSubscription.Payment,
		is3ds: Boolean = false,
		fee: Double
	) {
		viewModel.pay(token, tokenResponse, payment, is3ds) { state ->
			when (state) {
				is RequestState.Loading -> loader?.show()
				else -> {
					loader?.dismiss()
					when (state) {
						is RequestState.Success -> {
							val result = state.result
							val redirect = result.data.payment
							val redirectAuth = redirect?.redirectUrl
							// Redirect handling runs only when the response carries a non-blank
							// redirect URL. Otherwise the payment key decides the next step.
							if (redirect != null && !redirectAuth.isNullOrBlank()) {
								var nextUrl = redirect.redirectUrl
								val purchaseToken = payment.code
								// For providers whose name contains "xendit", the payment code is
								// appended as a URL fragment. For example, a URL "X" with code
								// "ABC" becomes "X#ABC".
								if (payment.provider?.contains("xendit") == true && !purchaseToken.isNullOrBlank()) {
									nextUrl += "#$purchaseToken"
								}
								if (nextUrl != null) {
									launchWebView(nextUrl)
								} else {
									setResultAndFinish()
								}
								// The OK result is set before the web view returns, so the
								// activity reports success however it is closed afterwards.
								activity?.setResult(Activity.RESULT_OK)
							} else if ("credit_card".equals(payment.key, true)) {
								navigate(
									R.id.action_subscriptionPaymentFragment_to_paymentSuccessFragment,
									SubscriptionPaymentSuccessFragment.createArguments(
										SubscriptionPaymentSuccessFragment.PaymentData(
											programName = viewModel.programName,
											merchantName = viewModel.merchantName,
											paymentDate = null,
											nextBill = null,
											amount = redirect?.amount ?: fee,
											paymentMethod = payment.label,
											transactionId = result.data.subscription?.id
										)
									)
								)
							} else {
								showFragmentToast(result.message ?: getString(R.string.something_went_wrong))
							}
						}
						is RequestState.Failure -> {
							// Errors without a message fall back to the generic text.
							handleFragmentError(state.error) {
								val message = it?.message ?: getString(R.string.something_went_wrong)
								showFragmentToast(message)
							}
						}
						else -> {}
					}
				}
			}
		}
	}

	private fun selectPaymentMethod(payment: PaymentSubscription.Payment) {
		// This writes into the shared cached bundle, so the last selected type and source carry
		// into later analytics events.
		bundleArgs.apply {
			putString("subscription_payment_type", payment.key)
			putString("source", viewModel.source)
		}
		AnalyticsTracker.getInstance().logEvent("subscription_select_payment", bundleArgs)
		viewModel.getFee(payment) { state ->
			when (state) {
				is RequestState.Loading -> loader?.show()
				else -> {
					loader?.dismiss()
					when (state) {
						is RequestState.Failure -> {
							handleFragmentError(state.error)
						}
						is RequestState.Success -> {
							val paymentFee = state.result
							// Null fee amounts count as zero. For example, amounts 2.5, null and
							// 1.0 give 3.5.
							val fee = paymentFee.fees.sumByDouble { feeData -> feeData.amount ?: 0.0 }
							val stripePk = paymentFee.apiKey
							val program = paymentFee.program
							// A credit card payment without an API key skips the dialog and falls
							// through to the fee checks below.
							if ("credit_card".equals(payment.key, true) && stripePk != null) {
								val creditCard = CreditCard(
									programName = viewModel.programName,
									amount = program.price?.toString(),
									price = program.price,
									billingPeriod = "${program.periodValue} ${program.periodType}",
									nextBilling = null,
									vendor = payment.provider
								)
								// Both success callbacks turn the card token into a JsonElement
								// before submitting. onSuccess goes through a Gson round trip, and
								// onStripeSuccess uses the StripeResponse serializer.
								CreditCardDialogFragment.newInstance(
									changePayment = false,
									apiKey = stripePk,
									onSuccess = { token, is3ds, _ ->
										val tokenResponse = json.parseToJsonElement(Gson().toJson(token))
										submitSubscription(
											token = token.id,
											tokenResponse = tokenResponse,
											payment = payment,
											is3ds = is3ds,
											fee = fee
										)
									},
									onStripeSuccess = { stripeToken, is3ds ->
										val response = stripeToken.response
										if (response != null) {
											// When the Stripe token has no response, nothing is
											// submitted and the dialog result is dropped.
											val tokenResponse = json.encodeToJsonElement(StripeResponse.serializer(), response)
											submitSubscription(
												token = stripeToken.id,
												tokenResponse = tokenResponse,
												payment = payment,
												is3ds = is3ds,
												fee = fee
											)
										}
									},
									ccData = creditCard,
									programId = viewModel.programId,
									fees = paymentFee.fees,
									currencyCode = payment.currency ?: ""
								).show(childFragmentManager, "cc-payment")
							} else if (paymentFee.fees.isNotEmpty()) {
								// The choice is stored in the activity-scoped view model rather
								// than passed as a navigation argument.
								viewModel.selectedPayment.value = payment
								navigate(R.id.action_subscriptionPaymentFragment_to_subscriptionFeeFragment)
							} else {
								// Here the fee list is empty, so fee is 0.0, and no token or token
								// response is sent.
								submitSubscription(
									payment = payment,
									fee = fee
								)
							}
						}
						else -> {}
					}
				}
			}
		}
	}

	private fun setupRecyclerView(): RecyclerView {
		val prgmPaymentRV = binding.paymentMethodRV
		prgmPaymentRV.layoutManager = LinearLayoutManager(requireContext())
		prgmPaymentRV.addItemDecoration(DividerItemDecoration(prgmPaymentRV.context, RecyclerView.VERTICAL))
		// Each row tap passes its payment to selectPaymentMethod.
		prgmPaymentRV.adapter = PaymentMethodAdapter(programName = viewModel.programName, program = viewModel.program) {
			selectPaymentMethod(it)
		}
		return prgmPaymentRV
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Close the payment flow once the payment web view returns
		if (requestCode == 1) {
			// Any result code from the web view finishes the activity with RESULT_OK.
			setResultAndFinish()
		}
	}

	override fun onStart() {
		super.onStart()
		AnalyticsTracker.getInstance().logView("Subscription Payment", bundleArgs)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Bind the view before the base setup runs
		binding
		// Reading binding first binds the view before the base class setup runs.
		super.onViewCreated(view, savedInstanceState)
		setHasOptionsMenu(true)
		view.initToolbar(R.string.label_subscription)
		setupRecyclerView()
		observeProgramState()
		// The check runs only on first creation. After recreation, the activity-scoped view model
		// still holds the payments state, and the observer receives it again.
		if (savedInstanceState == null) viewModel.loadPayment()
	}

	companion object
}

/*
 * Shows the fees for a point exchange in a bottom sheet, collects answers to required custom
 * fields, and submits the order. It reads fee, card, payment and custom field state from a view
 * model shared across the point exchange navigation graph, and renders that state through LiveData
 * observers set up in onViewCreated. Submitting takes one of two paths. Payments with an amount
 * fetch balance details, build an order request and go through a PIN screen whose result arrives
 * in onPinResult, while other payments call submitOrder directly. Both paths route the created
 * order by payment type to a purchase success screen, a transaction detail screen, a QRIS sheet, a
 * web payment page or the payment success destination, and most routes finish the host activity
 * with RESULT_OK.
 */
package com.eldarel.catalog.ui.category.pointExchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.binding.FeeItemBinding
import com.bakmiandroid.app.catalog.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.catalog.databinding.BottomSheetPointExchangeFeeBinding
import com.eldarel.catalog.ui.category.pointExchange.PointExchangeViewModelV2 as PointExchangeViewModel
import com.eldarel.catalog.ui.success.PurchaseSuccessActivity
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.navigateIfDifferent
import com.eldarel.wallet.datasource.model.PaymentItem
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinContract
import customfield.CustomField
import app.util.viewBinding
import app.util.TextFormatter
import app.util.dp as dpToPx
import app.util.handleFragmentError
import app.util.hide
import app.util.hide as makeGone
import app.util.show as makeVisible
import app.util.showFragmentSnackbarRes
import app.util.showFragmentToast
import app.prefs.LoadingDialog
import app.prefs.PrefKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.NetworkState
import app.payment2.QrisFragment
import app.widget.TextInputView

class PointExchangeFeeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Created lazily on first access, so requireContext only runs once the fragment is attached.
     * submitOrder shows it while the exchange is Idle and dismisses it on any other state.
     */
    val loader: AlertDialog by lazy { LoadingDialog().createDialog(requireContext())!! }
    private val binding: BottomSheetPointExchangeFeeBinding by viewBinding(BottomSheetPointExchangeFeeBinding::bind)

    /**
     * Scoped to the catalog point exchange navigation graph, so this sheet shares fee, payment,
     * card and custom field state with the other destinations in that graph.
     */
    private val viewModel: PointExchangeViewModel by navGraphViewModels(R.id.catalog_point_exchange_navigation)

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * as the activity result API requires. PIN outcomes are delivered to onPinResult.
     */
    private val pinLauncher = registerForActivityResult(PinContract(), ::onPinResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return BottomSheetPointExchangeFeeBinding.inflate(inflater, container, false).root
    }

    private fun expandBottomSheet() {
        // The parent is the container the dialog places this content in. Before the view is
        // attached there is no parent, and the method returns without doing anything.
        val parent = view?.parent as? View ?: return
        val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
        // The behavior may be absent, in which case the safe call makes the deferred state change
        // below do nothing.
        val bottomSheetBehavior = layoutParams.behavior as BottomSheetBehavior<*>?
        lifecycleScope.launchWhenResumed {
            // Applied only once the fragment is resumed, so the expansion waits until the sheet is
            // on screen even if this method is called earlier.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onStart() {
        super.onStart()
        // With no dialog there is no sheet to expand.
        dialog ?: return

        // Posted so that it runs after the view has been attached and laid out, when its parent
        // and behavior can be read.
        view?.post {
            expandBottomSheet()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { navigateUp(it) }
        binding.submitButton.setOnClickListener {
            onSubmitClicked(it)
        }

        // Fee state drives three things: skeleton versus real content, the fee list and total, and
        // whether submit is enabled.
        viewModel.getDisplayInfo().observe(viewLifecycleOwner) { displayInfo ->
            when (val fee = displayInfo.feeDisplay) {
                is PointExchangeViewModel.FeeDisplay.Hidden -> {
                    binding.groupContent.hide()
                    binding.skeletonView.showSkeleton()
                }

                else -> binding.skeletonView.showOriginal()
            }
            val fee = displayInfo.feeDisplay
            if (fee is PointExchangeViewModel.FeeDisplay.Fees) {
                // A new adapter is built on each emission from a copy of the fee pairs.
                // PairAdapter renders each pair as a title and a value.
                binding.feeListView.adapter = PairAdapter(fee.list.toList())
                binding.totalPaymentTextView.text = fee.totalAmount
                binding.groupContent.makeVisible()
            } else if (fee is PointExchangeViewModel.FeeDisplay.Failed) {
                // A failed fee load reports the error and closes the sheet.
                handleFragmentError(fee.networkState)
                dismiss()
            } else {
                binding.groupContent.hide()
            }
            // Submit needs a loaded, non-Hidden fee state and the view model's customFieldFilled
            // flag. For example, Fees with customFieldFilled false keeps the button disabled.
            binding.submitButton.isEnabled =
                fee != null && fee !is PointExchangeViewModel.FeeDisplay.Hidden && displayInfo.customFieldFilled
        }
        // Each non-null card detail asks the view model to load its custom fields, which feeds the
        // observer below.
        viewModel.cardDetail.observe(viewLifecycleOwner) { detail ->
            detail?.let { viewModel.loadCustomFields(it) }
        }
        viewModel.getCustomFields().observe(viewLifecycleOwner) { fields ->
            if (!fields.isNullOrEmpty()) {
                // All input views are removed and rebuilt on each emission. Each new view starts
                // from the field's stored value, which the listener keeps current.
                binding.llCustomFields.removeAllViews()
                binding.llCustomFields.makeVisible()
                fields.forEach { field ->
                    val listener = object : TextInputView.OnTextChangeListener {
                        override fun onValueChanged(view: TextInputView, s: String?) {
                            // The input is trimmed before it is stored and checked, so surrounding
                            // spaces never count toward the length.
                            val value = s?.trim()?.toString().orEmpty()
                            field.value = value
                            // The value is stored on the field and sent to the view model on every
                            // change, even while the view shows an error.
                            viewModel.updateCustomField(field.key, value)
                            // A non-empty answer under six characters shows an error. "abc" shows
                            // one, while an empty answer or "abcdef" clears it. Combined with the
                            // six-character limit, only an empty answer or exactly six characters
                            // pass without an error.
                            if (value.isNotBlank() && value.length < 6) {
                                view.setError(
                                    getString(
                                        com.bakmiandroid.app.R.string.label_must_consist_character,
                                        6
                                    )
                                )
                            } else view.setError(null)
                        }
                    }
                    binding.llCustomFields.addView(buildFieldView(field, listener))
                }
            } else {
                binding.llCustomFields.removeAllViews()
                binding.llCustomFields.makeGone()
            }
        }
    }

    private fun buildFieldView(
        field: CustomField,
        listener: TextInputView.OnTextChangeListener
    ) = TextInputView(requireContext()).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { setMargins(0, dpToPx(16), 0, 0) }
        // The label is marked as required through TextFormatter's extension.
        setTitle(with(TextFormatter) { field.key.buildRequiredLabel(true) })
        setContent(field.value)
        setHint(resources.getString(com.bakmiandroid.app.R.string.hint_type_your_answer))
        // Matches the six-character check in the change listener.
        setMaxLength(6)
        onChangeListener = listener
    }

    private fun navigateUp(view: View) {
        findNavController().navigateUp()
    }

    private fun onSubmitClicked(view: View?) {
        // The button stays disabled until a path below re-enables it. A missing order request and
        // a launched PIN screen turn it back on. The direct submitOrder path and a null payment
        // leave it disabled.
        view?.isEnabled = false
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher. Its email and phone, when present, go into the PIN screen
            // input.
            val renewInfo = viewModel.fetchBalance()
            val paymentDetail = viewModel.getPaymentLiveData().value
            // For payments with an amount, the order request is built here and handed to the PIN
            // screen. Any other non-null payment is submitted without a PIN.
            if (paymentDetail is PaymentItem.PaymentItemWithAmount) {
                val orderRequest = viewModel.buildOrderRequest()
                if (orderRequest == null) {
                    launch(Dispatchers.Main) {
                        showFragmentToast(
                            "${getString(com.bakmiandroid.app.R.string.something_went_wrong)}\n" +
                                    "failed to create request"
                        )
                        view?.isEnabled = true
                    }
                    // Ends this coroutine so that no PIN screen opens without a request.
                    return@launch
                }
                launch(Dispatchers.Main) {
                    // The phone string is parsed into a PhoneNumber only when present. A null
                    // email or phone is passed on as null.
                    val pinInput = PinContract.PinInput(
                        renewInfo?.email,
                        renewInfo?.phone?.let(PhoneNumber.Companion::parse),
                        orderRequest
                    )
                    pinLauncher.launch(pinInput)
                    view?.isEnabled = true
                }
            } else if (paymentDetail != null) {
                launch(Dispatchers.Main) {
                    submitOrder(paymentDetail)
                }
            }
        }
    }

    /**
     * Starts the exchange through the view model and reacts to each NetworkState the callback
     * reports, so the body can run more than once per call.
     */
    private fun submitOrder(payment: PaymentItem) {
        viewModel.doExchange {
            try {
                // Idle shows the loader and every other state hides it. An exception from show or
                // dismiss is printed and does not stop the state handling below.
                if (it is NetworkState.Idle) {
                    loader.show()
                } else loader.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            when (it) {
                is NetworkState.Success -> {
                    val response = it.value
                    // Only the first payment entry in the response decides the route. An empty or
                    // missing list makes paymentType null, which falls to the final else branch.
                    val paymentResponse = response.payments?.firstOrNull()
                    val paymentType = paymentResponse?.paymentType
                    (activity?.application as TadaApp)
                        .sharedPref
                        .edit {
                            // Sets the card refresh flag before any navigation, so it is stored
                            // whichever route follows.
                            putBoolean(PrefKey.FORCE_REFRESH_CARD.toString(), true)
                        }
                    if (paymentType == "manual_bank_transfer") {
                        val cardDetail = viewModel.repo.cardDetail.value
                        val merchant = cardDetail?.merchant
                        // The purchase success screen receives 0.0 as the second argument, plus
                        // the merchant's currency code and decimal digits. Both are null when no
                        // card detail is loaded.
                        PurchaseSuccessActivity.newArgs(response, 0.0, merchant?.currencyCode, merchant?.decimalDigit).run {
                            val intent = Intent(requireActivity(), PurchaseSuccessActivity::class.java)
                            intent.putExtras(this)
                            startActivity(intent)
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    } else if (paymentType == "manual_cod") {
                        response.orderNumber?.let { orderNumber ->
                            startActivity(
                                TrxDetailActivity.createIntentForOrderNumber(
                                    requireContext(),
                                    orderNumber
                                )
                            )
                        }
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    } else {
                        val paymentUrl = response.paymentUrl
                        // The id is checked for the substring qris before availability, so a QRIS
                        // payment opens its sheet even when isAvailable is false. The first
                        // callback finishes the host activity with RESULT_OK, and the second
                        // dismisses what it receives.
                        if (payment.id.orEmpty().contains("qris")) {
                            QrisFragment.create(
                                response,
                                { activity?.run { setResult(Activity.RESULT_OK); finish() } },
                                { it.dismiss() },
                            ).show(requireActivity().supportFragmentManager, "qris_fragment")
                        } else if (!payment.isAvailable) {
                            showFragmentSnackbarRes(com.bakmiandroid.app.R.string.something_went_wrong)
                            dismiss()
                        } else if (paymentUrl.isNullOrBlank().not() && payment is PaymentItem.ExternalPayment) {
                            val paymentMethod =
                                if (payment.id == "gopay") "gopay" else payment.provider?.id
                            // The method is appended as a fragment. For a URL U, the payment id
                            // gopay gives U#gopay, a provider id p gives U#p, and a blank or null
                            // method leaves U unchanged.
                            val orderRef = "$paymentUrl${if (paymentMethod.isNullOrBlank()) "" else "#$paymentMethod"}"
                            // A missing order number is passed on as an empty string.
                            val orderNo = response.orderNumber ?: ""
                            openPaymentPage(orderRef, orderNo)
                        } else {
                            // Dismisses the sheet and finishes the host activity, then navigates
                            // to the payment success destination with the order arguments.
                            dismiss()
                            activity?.finish()

                            navigate(
                                R.id.action_pointExchangeFeeBottomSheet_to_paymentSuccessActivity,
                                PaymentSuccessActivity.orderArgs(response)
                            )
                        }
                    }
                }

                is NetworkState.Failed -> {
                    // Failures report the error and close the sheet. Other states only toggle the
                    // loader above.
                    handleFragmentError(it)
                    dismiss()
                }
                else -> Unit
            }
        }
    }

    /**
     * Opens the payment URL in WebViewActivity and passes the order number in a bundle under
     * order-number. Request code 321 links this call to onActivityResult.
     */
    private fun openPaymentPage(orderRef: String, orderNumber: String) {
        val browser = requireActivity()
        val title = getString(com.bakmiandroid.app.R.string.label_payment)
        val bundle = Bundle().also { it.putString("order-number", orderNumber) }
        startActivityForResult(
            WebViewActivity.createIntent(browser, orderRef, title, true, bundle),
            321
        )
    }

    /**
     * Receives the PIN screen's outcome for orders started in onSubmitClicked. A cancelled PIN
     * leaves the sheet as it is.
     */
    private fun onPinResult(result: PinContract.PinResult) {
        when (result) {
            PinContract.PinResult.Cancelled -> {
                // DO NOTHING
            }

            is PinContract.PinResult.Success -> {
                // The selected payment is read again from the view model. If it is now null, the
                // result is dropped.
                val payment = viewModel.getPaymentLiveData().value ?: return
                // Only a CreateOrderResponse is handled, and any other response type is ignored.
                // The routing below uses the same payment-type branches as the Success case in
                // submitOrder, and it also sets the card refresh flag first.
                when (val response = result.response) {
                    is CreateOrderResponse -> {
                        val paymentResponse =
                            response.payments?.firstOrNull()
                        val paymentType = paymentResponse?.paymentType
                        (activity?.application as TadaApp)
                            .sharedPref
                            .edit {
                                putBoolean(PrefKey.FORCE_REFRESH_CARD.toString(), true)
                            }
                        if (paymentType == "manual_bank_transfer") {
                            val cardDetail = viewModel.repo.cardDetail.value
                            val merchant = cardDetail?.merchant
                            PurchaseSuccessActivity.newArgs(response, 0.0, merchant?.currencyCode, merchant?.decimalDigit).run {
                                val intent =
                                    Intent(requireActivity(), PurchaseSuccessActivity::class.java)
                                intent.putExtras(this)
                                startActivity(intent)
                                activity?.setResult(Activity.RESULT_OK)
                                activity?.finish()
                            }
                        } else if (paymentType == "manual_cod") {
                            response.orderNumber?.let { orderNumber ->
                                startActivity(
                                    TrxDetailActivity.createIntentForOrderNumber(
                                        requireContext(),
                                        orderNumber
                                    )
                                )
                            }
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        } else {
                            val paymentUrl = response.paymentUrl
                            if (payment.id.orEmpty().contains("qris")) {
                                QrisFragment.create(
                                    response,
                                    {
                                        activity?.run {
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }
                                    },
                                    { it.dismiss() },
                                ).show(requireActivity().supportFragmentManager, "qris_fragment")
                            } else if (!payment.isAvailable) {
                                showFragmentSnackbarRes(com.bakmiandroid.app.R.string.something_went_wrong)
                                dismiss()
                            } else if (paymentUrl.isNullOrBlank().not() && payment is PaymentItem.ExternalPayment) {
                                val paymentMethod =
                                    if (payment.id == "gopay") "gopay" else payment.provider?.id
                                val orderRef =
                                    "$paymentUrl${if (paymentMethod.isNullOrBlank()) "" else "#$paymentMethod"}"
                                val orderNo = response.orderNumber ?: ""
                                openPaymentPage(orderRef, orderNo)
                            } else {
                                dismiss()
                                activity?.finish()

                                navigate(
                                    R.id.action_pointExchangeFeeBottomSheet_to_paymentSuccessActivity,
                                    PaymentSuccessActivity.orderArgs(response)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for 321 finishes the host activity with RESULT_OK, whatever the resultCode.
        // The transaction detail screen opens first only when the returned data carries an
        // order-number extra.
        if (requestCode == 321) {
            data?.getStringExtra("order-number")?.let { orderNo ->
                startActivity(
                    TrxDetailActivity.createIntentForOrderNumber(
                        requireContext(),
                        orderNo
                    )
                )
            }
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    fun navigate(id: Int, bundle: Bundle?) {
        // Used by both order paths to reach the payment success destination.
        findNavController().navigateIfDifferent(id, bundle)
    }

    companion object

    /**
     * Lists fee rows as title and value pairs for the fee list view. Each emission of fee state
     * builds a new instance.
     */
    private class PairAdapter(private val list: List<Pair<String, String>>) : BaseAdapter() {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            // Ids come from the pair's hash code, so two equal pairs share an id.
            return getItem(position).hashCode().toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = list[position]
            // A recycled row view is bound again. Otherwise the fee_item layout is inflated
            // against the parent without being attached to it.
            val binding = FeeItemBinding.bind(
                convertView
                    ?: LayoutInflater.from(parent.context)
                        .inflate(com.bakmiandroid.app.R.layout.fee_item, parent, false)
            )
            binding.txtTitle.text = item.first
            binding.txtValue.text = item.second
            return binding.root
        }
    }
}

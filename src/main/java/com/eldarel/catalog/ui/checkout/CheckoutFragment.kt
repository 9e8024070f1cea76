/*
 * Runs the checkout screen. It connects the layout's buttons, text fields and lists to a
 * CheckoutViewModel that is shared with the host activity, and redraws parts of the screen
 * whenever that model's LiveData or flows emit. All setup happens in onViewCreated, which
 * registers each click handler, text watcher, observer and flow collector against the view
 * lifecycle. The small nested classes are the callbacks passed to those registrations; each holds
 * the binding and, where it needs the model or resources, this fragment. User input goes back into
 * the model, address-picker and PIN results come back through onActivityResult and pinLauncher,
 * and the continue button either navigates straight to payment or starts order placement,
 * depending on the continue state.
 */
package com.eldarel.catalog.ui.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout.ui.BaseCheckoutFragment
import app.checkout.ui2.CheckoutItemAdapter
import app.component.FeeRowBuilder
import app.contact.ContactNavigation
import app.dialog.MinimumNotMetDialog
import app.network.NetworkState
import app.payment2.RowBuilder
import app.shipping.ShippingMethod
import app.shipping2.ShippingMethodSheet
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.ErrorLogger
import app.util.TextFormatter
import app.util.handleFragmentState
import app.util.hide
import app.util.show
import app.util.showFragmentSnackbar
import app.util.showFragmentSnackbarRes
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import voucher.Voucher2
import app.widget.TextInputView
import app.util.viewBinding as fragmentViewBinding
import com.bakmiandroid.app.R as AppR
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.databinding.FragmentCheckoutBinding
import com.eldarel.catalog.ui.checkout.CheckoutViewModel.ContinueState
import com.eldarel.catalog.ui.checkout.CheckoutViewModel.DiscountState
import com.eldarel.catalog.ui.checkout.CheckoutViewModel.ShippingInfo
import com.eldarel.catalog.ui.checkout.CheckoutViewModel.ShippingState
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.common.model.network.response.OrdersVoucherCheckResponse
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.ui.common.shippingAddress.AddressActivity
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinContract
import com.google.android.material.snackbar.Snackbar
import customfield.CustomField
import app.flow.collectIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import util.TextWatcherFactory
import app.util.handleFragmentState as handleFragmentErrorResponse
import app.util.setViewEnabled as setEnabledState
import app.util.dp as toPx

/**
 * Fragment for the checkout screen that also acts as a RowBuilder. Its private on*Click handlers
 * are bound to views in onViewCreated, while its internal helpers are used by the nested observer
 * classes.
 */
class CheckoutFragment : BaseCheckoutFragment<CheckoutViewModel>(R.layout.fragment_checkout),
    RowBuilder {

    private val binding by fragmentViewBinding(FragmentCheckoutBinding::bind)

    /**
     * The model is scoped to the host activity rather than to this fragment, so any other fragment
     * in the same activity that asks for it the same way gets the same instance.
     */
    val viewModel: CheckoutViewModel by viewModels({ requireActivity() })

    /**
     * This is registered as a field initializer, so registration happens while the fragment is
     * being constructed, as the Activity Result API requires. Every PIN result is routed to
     * onPinResult.
     */
    internal val pinLauncher = registerForActivityResult(PinContract()) {
        onPinResult(it)
    }

    companion object {
        /**
         * onActivityResult checks this request code to recognise the address picker's reply.
         */
        private const val REQUEST_SELECT_ADDRESS = 5123
    }

    private fun onVoucherClick(view: View) {
        navigate(R.id.action_checkoutFragment_to_voucherPromoListFragment)
    }

    private fun onRefresh() {
        viewModel.clearCart()
    }

    private fun onChatClick(view: View) {
        ContactNavigation.navigateContactUsAsync(requireActivity(), view, viewModel.cardDetail.value)
    }

    private fun onSupportClick(view: View) {
        ContactNavigation.dial(requireActivity(), "5550100")
    }

    private fun onChangeShippingClick(view: View) {
        // The sheet only opens while shipping info holds Options; in any other state the tap does
        // nothing. A null option list is shown as empty, and the current method is passed so the
        // sheet can mark it.
        val shippingOptions = viewModel.shippingInfo.value as? ShippingInfo.Options ?: return

        // Whatever the user picks is sent through ItemSelectionObserver to
        // viewModel.setShippingMethod.
        val sheet = ShippingMethodSheet.create(
                shippingOptions.options.orEmpty(),
                viewModel.shippingMethod.value?.shippingMethod,
                ItemSelectionObserver(this)::submitItem
        )

        sheet.show(parentFragmentManager, "")
    }

    private fun onChangeAddressClick(view: View) {
        // Only the Selected state hands its address to the picker; every other state opens the
        // picker with null.
        val shippingAddress = when (val it = viewModel.shippingState.value) {
            is ShippingState.AddressState.Selected -> it.shippingAddress
            else -> null
        }

        // The picker's reply comes back in onActivityResult under REQUEST_SELECT_ADDRESS.
        startActivityForResult(
                AddressActivity.createIntent(requireActivity(), true, shippingAddress),
                REQUEST_SELECT_ADDRESS
        )
    }

    private fun bindSubtotalText(subtotal: String?) {
        // A null subtotal keeps whatever the label showed before.
        subtotal ?: return

        binding.totalItemPriceLabel.text = subtotal
    }

    private fun onPayClick(view: View) {
        // Only Available states go on; a tap while Unavailable is ignored.
        val state = viewModel.continueState.value as? ContinueState.Available ?: return

        // The button is disabled at once so a second tap cannot start a second order. The Free
        // branch turns it back on only when no order bundle can be built.
        view.isEnabled = false

        when (state) {
            is ContinueState.Available.Free -> {
                // Free orders skip payment: the bundle from the model is passed to the payment
                // destination. A null bundle shows a generic error toast instead.
                viewModel.buildOrderBundle()?.let {
                    navigate(R.id.action_physicalCheckoutFragment_to_paymentFragment, it)
                } ?: run {
                    showFragmentToastRes(AppR.string.something_went_wrong)
                    view.isEnabled = true
                }
            }
            is ContinueState.Available.WithPayment -> {
                // Orders that need payment are placed in a coroutine on the main dispatcher, tied
                // to the fragment's lifecycle. PlaceOrderAction receives both this fragment and
                // the tapped button.
                lifecycleScope.launch(Dispatchers.Main) {
                    with(PlaceOrderAction(this@CheckoutFragment, view)) { placeOrder() }
                }
            }
        }
    }

    private fun onInfoCloseClick(view: View) {
        binding.infoLayout.dismiss()
    }

    /**
     * A cancelled PIN entry does nothing. A success is acted on only when its response is a
     * CreateOrderResponse.
     */
    private fun onPinResult(result: PinContract.PinResult) {
        when (result) {
            PinContract.PinResult.Cancelled -> return
            is PinContract.PinResult.Success -> {
                val response = result.response as? CreateOrderResponse ?: return
                // The host activity is closed with RESULT_OK before the fragment navigates to the
                // success screen with arguments built from the order response.
                activity?.apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                navigate(
                        R.id.action_checkoutFragment_to_paymentSuccessActivity,
                        PaymentSuccessActivity.orderArgs(response)
                )
            }
        }
    }

    /**
     * Builds a full-width view whose height is given in pixels. CustomFieldsObserver adds one with
     * height 0 as the first child of the custom-field list.
     */
    internal fun createSpacer(context: android.content.Context, height: Int): View =
        View(context).apply { layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height) }

    /**
     * Builds one input per custom field. Each has a 16dp top margin, a title made from the field
     * key marked as required, the field's current value as its content, and a 6-character limit.
     * That limit matches the exact-length check in CustomFieldsObserver.
     */
    internal fun createQuestionView(
        field: CustomField,
        listener: TextInputView.OnTextChangeListener?
    ): TextInputView {
        return TextInputView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 16.toPx(), 0, 0)
            }
            setTitle(with(TextFormatter) { field.key.buildRequiredLabel(true) })
            setContent(field.value)
            setHint(resources.getString(AppR.string.hint_type_your_answer))
            setMaxLength(6)
            onChangeListener = listener
        }
    }

    /**
     * Switches the email label between two forms: error colour with the invalid-format message, or
     * primary colour with the required-email hint.
     */
    internal fun setEmailError(hasError: Boolean) {
        if (hasError) {
            binding.emailInfoLabel.setTextColor(
                    ContextCompat.getColor(
                            binding.root.context,
                            AppR.color.text_error
                    )
            )
            binding.emailInfoLabel.text =
                    getString(AppR.string.invalid_email_format)
        } else {
            binding.emailInfoLabel.setTextColor(
                    ContextCompat.getColor(
                            binding.root.context,
                            AppR.color.text_primary
                    )
            )
            binding.emailInfoLabel.text = getString(AppR.string.label_donation_email_required)
        }
    }

    /**
     * A null or blank message hides the address error row; any other message is shown in it.
     */
    private fun setAddressError(message: String?) {
        if (message.isNullOrBlank()) {
            binding.tvAddressError.hide()
            return
        }

        binding.tvAddressError.text = message
        binding.tvAddressError.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancelled picker, is ignored.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == REQUEST_SELECT_ADDRESS && data != null) {
            // When the picker sets force_load, the cart is cleared instead of reading an address
            // from the reply.
            if (data.getBooleanExtra("force_load", false)) {
                viewModel.clearCart()
            } else {
                // A missing selected_address extra ends handling silently.
                val shippingAddress =
                    data.getParcelableExtra<ShippingAddress>("selected_address")
                        ?: return
                val cityName = shippingAddress.district?.name

                // An address with no district name is refused. For example, if district is null,
                // cityName is null, so the snackbar is shown and the model's address stays as it
                // was.
                if (cityName.isNullOrBlank()) {
                    showFragmentSnackbarRes(AppR.string.message_unable_to_use_old_shipping_address)
                } else {
                    viewModel.shippingAddress.value = shippingAddress
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen view is logged on every onStart, so returning from another screen logs it
        // again.
        AnalyticsTracker.getInstance().logView(
                "Checkout",
                AnalyticsTracker.EventParams.cardBundle(viewModel.cardDetail.value)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.initToolbar(getString(AppR.string.title_activity_checkout), false)

        val dividerItemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )

        binding.itemsList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemsList.addItemDecoration(dividerItemDecoration)

        val adapter = CheckoutItemAdapter()
        // The adapter is handed to the checkout-conditions observer before it is attached to the
        // list.
        viewModel.checkoutConditions.observe(viewLifecycleOwner, AddressSelectionSender(adapter, this))

        binding.itemsList.adapter = adapter

        binding.infoCloseIcon.setOnClickListener(::onInfoCloseClick)
        binding.continueButton.setOnClickListener(::onPayClick)
        binding.bChangeAddress.setOnClickListener(::onChangeAddressClick)
        binding.changeShippingButton.setOnClickListener(::onChangeShippingClick)
        binding.callLabel.setOnClickListener(::onSupportClick)
        binding.chatLabel.setOnClickListener(::onChatClick)
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        binding.svVoucher.setOnClickListener(::onVoucherClick)

        // The email watcher goes through InputChangeListener, which pushes the text to the model
        // and keeps the cursor position.
        binding.emailEdit.addTextChangedListener(
                TextWatcherFactory.create(InputChangeListener(binding, this)::onInputChanged)
        )
        // Each keystroke is copied into the model. setText calls made for the Autofilled address
        // state also pass through here, so autofilled values reach the model too.
        binding.etRecipientName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.recipientName.value = s?.toString()
            }
        })
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.autofillPhone.value = s?.toString()
            }
        })

        viewModel.emailState.observe(viewLifecycleOwner, EmailVisibilityUpdater(binding, this))

        collectIn(viewModel.shippingInfo, viewLifecycleOwner.lifecycleScope, ShippingInfoRenderer(binding)::render)

        viewModel.subtotalStr.observe(viewLifecycleOwner, ::bindSubtotalText)
        // The adapter is given the model's items directly. Each later subtotal emission redraws
        // the whole list, not single rows.
        adapter.setItems(viewModel.items)

        viewModel.subtotal.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        // While submission is blocked, the pull-to-refresh spinner stays on; it turns off as soon
        // as the flag is false.
        viewModel.submitBlocked.observe(viewLifecycleOwner) {
            if (it) {
                binding.refreshLayout.isRefreshing = true
                return@observe
            }

            binding.refreshLayout.isRefreshing = false
        }

        // Every continue state hides the connecting bar. Free also hides the fee container, and
        // Unavailable keeps the button visible but disabled with the blocked icon.
        viewModel.continueState.observe(viewLifecycleOwner) {
            binding.connectingBar.hide()

            when (it) {
                is ContinueState.Available.Free -> {
                    binding.continueButton.isEnabled = true
                    binding.continueButton.setImageResource(R.drawable.ic_continue_payment)
                    binding.feeContainer.hide()
                    binding.continueButton.show()
                }
                is ContinueState.Available.WithPayment -> {
                    binding.continueButton.isEnabled = true
                    binding.continueButton.setImageResource(R.drawable.ic_continue_payment)
                    binding.continueButton.show()
                }
                is ContinueState.Unavailable -> {
                    binding.continueButton.isEnabled = false
                    binding.continueButton.show()
                    binding.continueButton.setImageResource(R.drawable.ic_continue_payment_blocked)
                }
            }
        }

        collectIn(viewModel.shippingMethod, viewLifecycleOwner.lifecycleScope, ShippingMethodRenderer(binding, this)::render)

        // A mutable holder shared with OrderErrorHandler. Any network state that is not an error
        // dismisses whatever snackbar it holds at that moment.
        val snackBar = Ref.ObjectRef<Snackbar?>()

        viewModel.networkState.observe(viewLifecycleOwner) {
            when (it) {
                is CheckoutViewModel.NetworkStateHolder.NetworkError -> {
                    handleFragmentErrorResponse(
                        it.network,
                        onErrorResponse = OrderErrorHandler(
                            this,
                            it,
                            snackBar
                        )
                    )
                }
                else -> {
                    snackBar.element?.dismiss()
                }
            }
        }

        // Each emission first clears the address error, so a message from an earlier state never
        // lingers. The branches below then set it again where needed.
        collectIn(viewModel.shippingState, viewLifecycleOwner.lifecycleScope) {
            setAddressError(null)

            when (it) {
                is ShippingState.Ready -> {
                    binding.llChangeAddress.hide()
                }
                is ShippingState.AddressState -> {
                    // Every address sub-view is hidden first, and each AddressState subtype then
                    // shows only the views it uses.
                    binding.llChangeAddress.show()
                    binding.bChangeAddress.hide()
                    binding.tvAddressType.hide()
                    binding.tvRecipient.hide()
                    binding.lytFixedAddressInfo.hide()
                    binding.tilRecipientName.hide()
                    binding.tilPhoneNumber.hide()

                    when (it) {
                        is ShippingState.AddressState.Saved -> {
                            val shippingAddress = it.shippingAddress

                            when (it) {
                                is ShippingState.AddressState.Saved.Manual -> {
                                    binding.bChangeAddress.show()
                                    binding.bChangeAddress.setText(AppR.string.button_change)
                                    binding.bChangeAddress.setEnabledState(true)

                                    binding.tvAddressType.show()
                                    binding.tvAddressType.text = shippingAddress.addressType
                                    binding.shippingAddressLabel.text = shippingAddress.run {
                                        "${address}, ${city}, ${zipcode}"
                                    }

                                    binding.tvRecipient.show()
                                    binding.tvRecipient.text =
                                        "${shippingAddress.recipientName} (${shippingAddress.phone})"
                                }
                                is ShippingState.AddressState.Saved.Autofilled -> {
                                    binding.lytFixedAddressInfo.show()
                                    binding.shippingAddressLabel.text = shippingAddress.run {
                                        "${address}, ${city}, ${zipcode}"
                                    }
                                    binding.tilRecipientName.show()
                                    binding.tilPhoneNumber.show()

                                    // These setText calls fire the recipient and phone watchers,
                                    // which write the autofilled values into the model.
                                    binding.etRecipientName.setText(it.autofillRecipientName)
                                    binding.etPhoneNumber.setText(it.autofillPhoneNumber)
                                }
                            }
                        }
                        is ShippingState.AddressState.Selected -> {
                            binding.bChangeAddress.show()
                            binding.bChangeAddress.setText(AppR.string.button_update)
                            // Selected shows "update" with the button enabled and asks for the
                            // address to be updated.
                            binding.bChangeAddress.setEnabledState(true)

                            val shippingAddress = it.shippingAddress

                            binding.tvAddressType.show()
                            binding.tvAddressType.text = shippingAddress.addressType
                            binding.shippingAddressLabel.text = shippingAddress.run {
                                "${address}, ${city}, ${zipcode}"
                            }
                            binding.tvRecipient.show()
                            binding.tvRecipient.text =
                                "${shippingAddress.recipientName} (${shippingAddress.phone})"

                            // A Selected address is shown in full but flagged with an error asking
                            // the user to update it. That is why the button reads update.
                            setAddressError(getString(AppR.string.error_address_require_update))
                        }
                        is ShippingState.AddressState.Unselected -> {
                            binding.bChangeAddress.show()
                            binding.bChangeAddress.setText(AppR.string.button_change)
                            binding.bChangeAddress.setEnabledState(true)

                            // With an Unselected address only the error and the change button are
                            // shown.
                            setAddressError(getString(AppR.string.message_shipping_city_not_found))
                        }
                        ShippingState.AddressState.NoAddress -> {
                            binding.bChangeAddress.show()
                            binding.bChangeAddress.setText(AppR.string.add)
                            // With no address, the button reads "add" and is enabled.
                            binding.bChangeAddress.setEnabledState(true)

                            // The label is cleared, and the recipient line shows a prompt to enter
                            // an address.
                            binding.shippingAddressLabel.text = ""

                            binding.tvRecipient.show()
                            binding.tvRecipient.setText(AppR.string.hint_enter_shipping_address)
                        }
                        else -> error("undefined")
                    }
                }
                is ShippingState.FailureState -> {
                    when (it) {
                        is ShippingState.FailureState.NetworkFailure -> {
                            handleFragmentErrorResponse(it.errorState)
                        }
                        is ShippingState.FailureState.ExceptionFailure -> {
                            showFragmentToastRes(AppR.string.something_went_wrong)
                        }
                        else -> error("undefined")
                    }

                    // After any failure the change-address button is enabled again so the user can
                    // retry.
                    binding.bChangeAddress.setEnabledState(true)
                }
                ShippingState.Idle -> {
                    // ignore
                }
            }
        }

        collectIn(viewModel.feeList, viewLifecycleOwner.lifecycleScope, FeesBinder(binding)::bind)
        collectIn(viewModel.roundingAdjustmentString, viewLifecycleOwner.lifecycleScope, RoundingAdjustmentBinder(binding)::bind)
        collectIn(viewModel.totalAmountStr, viewLifecycleOwner.lifecycleScope, TotalFeeBinder(binding)::bind)

        // Without a voucher controller, the voucher progress, discount row and voucher selector
        // are hidden and no voucher flows are collected.
        val voucherPromo = viewModel.voucherController

        if (voucherPromo == null) {
            binding.pbVouchers.hide()
            binding.gPriceDiscount.hide()
            binding.svVoucher.hide()
            binding.pbVouchers.hide()
        } else {
            collectIn(voucherPromo.checkResponseFlow, viewLifecycleOwner.lifecycleScope, VoucherCheckObserver(binding, this)::onResult)
            collectIn(voucherPromo.selectedVoucher, viewLifecycleOwner.lifecycleScope, VoucherSelectionObserver(binding)::onSelection)
            collectIn(voucherPromo.voucherCountFlow, viewLifecycleOwner.lifecycleScope, VoucherTotalObserver(binding)::onTotal)
        }

        viewModel.discountState.observe(viewLifecycleOwner, DiscountStateObserver(binding, this)::handleDiscountState)

        // A null card detail is skipped. Each non-null one triggers setupCustomFields, and its
        // fields come back through the customFields observer below.
        viewModel.cardDetail.observe(viewLifecycleOwner) { cardDetail ->
            cardDetail ?: return@observe

            viewModel.setupCustomFields(cardDetail)
        }

        viewModel.customFields.observe(viewLifecycleOwner, CustomFieldsObserver(binding, this)::renderCustomFields)

        // This event is logged each time the view is created, separately from the view logged in
        // onStart.
        AnalyticsTracker.getInstance().logEvent("view_checkout")
    }

    /**
     * Adapts the shipping sheet's selection callback to the model's setShippingMethod.
     */
    private class ItemSelectionObserver(private val fragment: CheckoutFragment) {

        fun submitItem(item: ShippingMethod) {
            fragment.viewModel.setShippingMethod(item)
        }
    }

    private class CustomFieldsObserver(
        private val binding: FragmentCheckoutBinding,
        private val fragment: CheckoutFragment
    ) {

        /**
         * Rebuilds the field list from scratch on every emission; a null or empty list hides the
         * container.
         */
        fun renderCustomFields(fields: List<CustomField>?) {
            binding.llCustomFields.removeAllViews()
            if (fields.isNullOrEmpty()) {
                hide(binding.llCustomFields)
                return
            }

            show(binding.llCustomFields)
            val context = fragment.requireContext()
            binding.llCustomFields.addView(fragment.createSpacer(context, 0))
            for (field in fields) {
                val view = fragment.createQuestionView(field, object : TextInputView.OnTextChangeListener {
                    override fun onValueChanged(view: TextInputView, value: String?) {
                        // The trimmed answer is written both to the field object and to the model
                        // under the field's key.
                        val s = value?.trim().orEmpty()
                        field.value = s
                        fragment.viewModel.updateCustomField(field.key, s)

                        // a non-blank value must be exactly 6 characters long
                        if (s.isNotBlank() && s.length != 6) {
                            view.setError(fragment.getString(AppR.string.label_must_consist_character, 6))
                        } else {
                            view.setError(null)
                        }
                    }
                })

                binding.llCustomFields.addView(view)
            }
        }
    }

    private class DiscountStateObserver(
        private val binding: FragmentCheckoutBinding,
        private val fragment: CheckoutFragment
    ) {

        /**
         * A null state is ignored, and each DiscountState subtype sets the discount row and info
         * layout its own way.
         */
        fun handleDiscountState(state: DiscountState?) {
            if (state == null) return

            when (state) {
                is DiscountState.Empty -> {
                    hide(binding.gPriceDiscount)
                    binding.infoLayout.dismiss(false)
                }
                is DiscountState.MinimumNotMet -> {
                    hide(binding.gPriceDiscount)

                    val minimum = state.minimumRequired
                    // When the minimum is not met, the dialog's action pops back to
                    // onlineRedemptionFragment, keeping that destination on the stack.
                    MinimumNotMetDialog(minimum) {
                        fragment.findNavController().popBackStack(com.bakmiandroid.app.catalog.R.id.onlineRedemptionFragment, false)
                    }.show(fragment.childFragmentManager, "")
                }
                is DiscountState.Discount.PercentDiscount -> {
                    // The info layout is shown only if it is not already showing, so repeated
                    // emissions do not restart it.
                    if (binding.infoLayout.isShowing().not()) {
                        binding.infoLayout.showFor(4000, true)
                    }

                    show(binding.gPriceDiscount)
                    val value = CurrencyFormatter.formatValue(state.amount, state.condition.decimal, state.condition.currency)
                    // Only percent discounts show the discount row, with the formatted amount
                    // after a minus sign. Fixed discounts show the info layout but hide the row.
                    binding.discountValue.text = "- $value"
                }
                is DiscountState.Discount.FixedDiscount -> {
                    if (binding.infoLayout.isShowing().not()) {
                        binding.infoLayout.showFor(4000, true)
                    }

                    hide(binding.gPriceDiscount)
                }
                is DiscountState.Failure -> {
                    // The failure is logged with the cause's message or a fallback text, and the
                    // toast shows the cause's message or a generic error.
                    state.cause?.printStackTrace()
                    ErrorLogger.log("error_discount_type", state.cause?.localizedMessage ?: "Error by exception null")

                    val message = state.cause?.message ?: fragment.getString(AppR.string.something_went_wrong)
                    fragment.showFragmentToast(message)
                }
                is DiscountState.None -> {
                    hide(binding.gPriceDiscount)
                    binding.infoLayout.dismiss(false)
                }
            }
        }
    }

    /**
     * Shows the selected voucher's code and name, or clears the selector when the selection is
     * null.
     */
    private class VoucherSelectionObserver(private val binding: FragmentCheckoutBinding) {

        fun onSelection(value: Voucher2?) {
            if (value != null) {
                binding.svVoucher.showVoucher(value.code, value.name)
            } else {
                binding.svVoucher.clearVoucher()
            }
        }
    }

    private class VoucherTotalObserver(private val binding: FragmentCheckoutBinding) {

        /**
         * A null count leaves the previously shown total unchanged.
         */
        fun onTotal(value: Int?) {
            if (value != null) {
                binding.svVoucher.setTotal(value)
            }
        }
    }

    private class FeesBinder(private val binding: FragmentCheckoutBinding) {

        /**
         * Fee rows are rebuilt on every emission, each pair giving the two texts of one row. The
         * separator is visible only when there is at least one fee.
         */
        fun bind(value: List<Pair<String, String>>?) {
            binding.feeSeparator.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.llFees.removeAllViews()
            value?.forEach {
                val view = FeeRowBuilder.create(binding.llFees, it.first, it.second)
                binding.llFees.addView(view)
            }
        }
    }

    private class TotalFeeBinder(private val binding: FragmentCheckoutBinding) {

        fun bind(value: String?) {
            // Only null hides the total row; an empty string is still shown.
            if (value == null) {
                hide(binding.lytTotalFee)
            } else {
                show(binding.lytTotalFee)
                binding.totalAmountValue.text = value
            }
        }
    }

    private class RoundingAdjustmentBinder(private val binding: FragmentCheckoutBinding) {

        fun bind(value: String?) {
            // Unlike the total, a blank rounding string also hides its row.
            if (value.isNullOrBlank()) {
                hide(binding.gRoundingAdjustment)
            } else {
                show(binding.gRoundingAdjustment)
                binding.roundingValue.text = value
            }
        }
    }

    private class InputChangeListener(
        private val binding: FragmentCheckoutBinding,
        private val fragment: CheckoutFragment
    ) {

        /**
         * The cursor index is read before the model is updated and set back afterwards, so the
         * caret ends at the same index.
         */
        fun onInputChanged(char: CharSequence) {
            val value = char.toString()
            val selection = binding.emailEdit.selectionStart
            fragment.viewModel.setEmail(value)
            binding.emailEdit.setSelection(selection)
        }
    }

    private class VoucherCheckObserver(
        private val binding: FragmentCheckoutBinding,
        private val fragment: CheckoutFragment
    ) {

        fun onResult(state: NetworkState<ResponseV2<OrdersVoucherCheckResponse>>) {
            // While the check is Idle, the voucher selector is hidden behind a progress bar. Every
            // other state hides the progress bar.
            if (state is NetworkState.Idle) {
                hide(binding.svVoucher)
                binding.voucherProgress.show()
            } else {
                binding.voucherProgress.hide()
            }

            if (state is NetworkState.Success) {
                // On success, the selector is visible only when the server marks the voucher check
                // valid.
                if (state.value.data.valid) {
                    show(binding.svVoucher)
                } else {
                    hide(binding.svVoucher)
                }
            } else if (state is NetworkState.Failed) {
                // A ShopProgramNotAllowVoucher error hides both the discount row and the voucher
                // selector. Any other error falls back to the default state handling.
                fragment.handleFragmentState(state, onErrorResponse = { error ->
                    if (error?.errorCode == "ShopProgramNotAllowVoucher") {
                        hide(binding.gPriceDiscount)
                        hide(binding.svVoucher)
                    } else {
                        fragment.handleFragmentState(state)
                    }
                })
            }
        }
    }
}

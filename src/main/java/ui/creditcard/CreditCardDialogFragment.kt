/*
 * Collects card details in a full-screen dialog, checks them and turns them into a payment token
 * with either Xendit or Stripe, depending on the card data's vendor. The pay button runs
 * validateForm, then a confirmation dialog, then submitCard, which starts a token request in the
 * view model and observes its network state. A loader is shown and dismissed from that state, and
 * a success is handed to the matching constructor callback. The argument bundle set by newInstance
 * feeds the lazy fields here and is also passed whole to the view model. Fee rows, billing labels
 * and the save-card option are built once in onCreateView.
 */
package ui.creditcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.bakmiandroid.app.R
import com.google.android.material.textfield.TextInputLayout
import com.eldarel.common.model.network.response.FeesResponse
import com.eldarel.wallet.datasource.model.StripeToken
import com.xendit.Models.Card
import com.xendit.Models.Token
import app.binding.CreditCardBinding
import app.binding.FeeItemBinding
import app.prefs.LoadingDialog
import app.network.NetworkState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import textwatcher.CardNumberWatcher
import textwatcher.ExpiryMonthWatcher
import textwatcher.ExpiryYearWatcher
import textwatcher.FocusNextWatcher
import app.util.AnalyticsTracker
import app.util.ErrorLogger
import app.util.handleFragmentError
import app.util.hide
import app.util.setOnEndDrawableClickListener
import app.util.show
import app.util.showConfirmDialog
import app.wallet.CreditCard

/**
 * The success callbacks arrive through the constructor, not the argument bundle, so they exist
 * only on the instance that newInstance built.
 */
class CreditCardDialogFragment(
    private val onXenditSuccess: (Token, Boolean, String?) -> Unit = { _, _, _ -> },
    private val onStripeSuccess: (StripeToken, Boolean) -> Unit = { _, _ -> }
) : DialogFragment() {

    private val loader by lazy {
        LoadingDialog().createDialog(requireContext())
    }

    private val apiKey by lazy {
        // The double-bang means a missing "api_key" argument throws the first time this field is
        // read.
        requireArguments().getString("api_key")!!
    }

    private val changePayment by lazy {
        requireArguments().getBoolean("arg_change_payment")
    }

    private val ccData by lazy {
        arguments?.getParcelable<CreditCard>("data-cc")
    }

    // Built once on first use, so every later onStart logs the same values: "program_name" only
    // when it is not blank, and "payment_amount" only when price is not null.
    private val trackingBundle by lazy {
        Bundle().apply {
            ccData?.run {
                if (!programName.isNullOrBlank()) putString("program_name", programName)

                price?.let { putDouble("payment_amount", it) }
            }
        }
    }

    // Receives the whole argument bundle, including "arg_programId", "arg_fee" and "arg-currency",
    // which this fragment never reads itself.
    private val viewModel by viewModel<CreditCardViewModel> { parametersOf(requireArguments()) }

    // Uses the layout's hint in the error template; a null layout or a null hint falls back to the
    // generic empty-form message.
    private fun getFieldError(til: TextInputLayout?): String {
        return til?.hint?.let {
            String.format(resources.getString(R.string.error_fill_field), it.toString())
        } ?: resources.getString(R.string.error_empty_form)
    }

    // Strips the spaces added while typing, so "4111 1111 1111 1111" becomes 16 digits.
    private fun getCardNumber(binding: CreditCardBinding): String {
        return binding.etCardNumber.text.toString().replace(" ", "").trim()
    }

    // Every field is checked without stopping at the first failure, so each invalid field shows
    // its own error at once.
    private fun validateForm(binding: CreditCardBinding): Boolean {
        var status = true
        with(binding) {
            val cardNum = getCardNumber(this)
            val expMonth = inputExpMonth.text.toString()
            // The "20" prefix means this string always has at least two characters; a single typed
            // digit such as "7" gives "207", which fails the four-character check.
            val expYear = "20${etExpiryYear.text}"
            val cvvText = etCVV.text.toString()

            if (cardNum.isEmpty() || cardNum.length < 16) {
                etCardNumber.error = getFieldError(ctlInputCardNum)
                status = false
            }
            if (expMonth.isEmpty() || expMonth.length < 2) {
                inputExpMonth.error = getFieldError(ctlInputExpMonth)
                status = false
            }
            if (expYear.isEmpty() || expYear.length < 4) {
                etExpiryYear.error = getFieldError(ctlInputExpYear)
                status = false
            }
            if (cvvText.isEmpty() || cvvText.length < 3) {
                etCVV.error = getFieldError(ctlInputCvv)
                status = false
            }
        }

        return status
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the app theme instead of a dialog theme, so the dialog is drawn full screen.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        // A dialog that the system recreates has lost its callbacks, and closes itself.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CreditCardBinding.inflate(inflater, container, false)

        viewModel.getPolicyLink().observe(viewLifecycleOwner, viewModel.policyStateObserver(binding.tvTermsAndPrivacy))

        with(binding) {
            etCardNumber.apply {
                addTextChangedListener(CardNumberWatcher(this, null))
            }

            inputExpMonth.addTextChangedListener(ExpiryMonthWatcher())
            etExpiryYear.addTextChangedListener(ExpiryYearWatcher())

            btnClose.setOnClickListener { dismiss() }
            btnPay.setOnClickListener {
                if (validateForm(this)) {
                    // Outside change-payment mode this is true when the box is unchecked and false
                    // when it is checked; in change-payment mode it is always false.
                    val needToSave = !changePayment && !cbSaveCard.isChecked

                    confirmPayment(this, needToSave)
                }
            }

            // Text watchers are called in the order they were added, so this one runs after
            // ExpiryMonthWatcher on each change.
            inputExpMonth.addTextChangedListener(
                FocusNextWatcher(
                    etExpiryYear,
                    2
                )
            )
            etExpiryYear.addTextChangedListener(
                FocusNextWatcher(
                    etCVV,
                    2
                )
            )

            // The transparent overlay vTooltip is shown along with the tooltip, so that tapping it
            // hides both.
            etCVV.setOnEndDrawableClickListener {
                tooltipCvv.show()
                vTooltip.show()
            }
            vTooltip.setOnClickListener {
                tooltipCvv.hide()
                vTooltip.hide()
            }

            // Each fee pair becomes one inflated row: the first value is the title and the second
            // is the amount. Rows are added in list order.
            viewModel.getFees().forEach { item ->
                val feeBinding = FeeItemBinding.inflate(layoutInflater)

                feeBinding.txtTitle.text = item.first
                feeBinding.txtValue.text = item.second

                layoutFee.addView(feeBinding.root)
            }

            txtInfoRecurring.text = String.format(
                getString(R.string.label_billing_recurring_info),
                ccData?.billingPeriod
            )

            // Only visibility depends on nextBilling; the text is formatted even when the view is
            // hidden.
            txtNextBilling.isVisible = !ccData?.nextBilling.isNullOrBlank()
            txtNextBilling.text = String.format(
                getString(R.string.label_next_billing_on),
                ccData?.nextBilling
            )

            // In change-payment mode both the checkbox and its section are hidden, so no listener
            // is needed.
            if (changePayment) {
                cbSaveCard.isVisible = false
                ctlSaveCard.isVisible = false
            } else {
                cbSaveCard.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        ctlSaveCard.show()
                    } else {
                        ctlSaveCard.hide()
                    }
                }
            }
        }

        return binding.root
    }

    private fun submitCard(binding: CreditCardBinding, saveCard: Boolean) {
        with(binding) {
            val cardNum = getCardNumber(binding)
            val expMonth = inputExpMonth.text.toString()
            val expYear = "20${etExpiryYear.text}"
            val cvv = etCVV.text.toString()

            // Xendit is used when no vendor is set
            if (ccData?.vendor.isNullOrBlank() || ccData?.vendor.equals("xendit", true)) {
                // toInt truncates toward zero, so a price of 150.75 sends 150, and a null price
                // sends 0.
                val amount = ccData!!.price?.toInt() ?: 0
                val card = Card(cardNum, expMonth, expYear, cvv)
                viewModel.createXenditToken(
                    apiKey,
                    amount,
                    card,
                    saveCard
                ).observe(viewLifecycleOwner) {
                    // Idle is treated as the in-progress state; every other state closes the
                    // loader before it is handled.
                    if (it is NetworkState.Idle) {
                        loader?.show()
                    } else {
                        loader?.dismiss()
                    }

                    if (it is NetworkState.Success) {
                        // The success value carries both the token and a payment type string that
                        // may be null; both are passed on together with saveCard.
                        val (token, paymentType) = it.value
                        onXenditSuccess(token, saveCard, paymentType)
                    } else if (it is NetworkState.Failed) {
                        handleFragmentError(it)
                    }
                }
            } else {
                // The Stripe request receives no amount and no save flag; saveCard only reaches
                // onStripeSuccess.
                viewModel.createStripeToken(apiKey, cardNum, expMonth, expYear, cvv)
                    .observe(viewLifecycleOwner) {
                        if (it is NetworkState.Idle) {
                            loader?.show()
                        } else {
                            loader?.dismiss()
                        }

                        if (it is NetworkState.Success) {
                            // An exception thrown by onStripeSuccess itself is logged and
                            // swallowed. No error is shown to the user.
                            try {
                                val response = it.value
                                // The token keeps the response id alongside the full response.
                                val token = StripeToken(response.id, response)
                                onStripeSuccess(token, saveCard)
                            } catch (e: Exception) {
                                ErrorLogger.log(
                                    "fail_credit_card_stripe",
                                    e.localizedMessage ?: "Error by exception null"
                                )
                            }
                        } else if (it is NetworkState.Failed) {
                            handleFragmentError(it)
                        }
                    }
            }
        }
    }

    // Nothing is submitted until the positive button is pressed; the negative button only closes
    // the prompt.
    private fun confirmPayment(binding: CreditCardBinding, saveCard: Boolean) {
        showConfirmDialog(
            title = getString(R.string.confirmation),
            message = getString(R.string.dialog_content_input_data),
            textPositive = getString(R.string.button_process),
            onClickedPositive = { submitCard(binding, saveCard) },
            textNegative = getString(R.string.button_cancel),
            onClickedNegative = {}
        )
    }

    // Reading the lazy loader here creates it even if it was never shown, and dismisses any dialog
    // that is still open.
    override fun onDestroy() {
        super.onDestroy()
        loader?.dismiss()
    }

    override fun onStart() {
        super.onStart()

        // Runs on each start, so bringing the dialog back to the foreground logs another view.
        AnalyticsTracker.getInstance().logView("Credit Card", trackingBundle)
    }

    companion object {
        fun newInstance(
            changePayment: Boolean,
            apiKey: String,
            onSuccess: (Token, Boolean, String?) -> Unit,
            onStripeSuccess: (StripeToken, Boolean) -> Unit,
            ccData: CreditCard,
            programId: String,
            fees: List<FeesResponse>,
            currencyCode: String
        ): CreditCardDialogFragment {
            // The callbacks go to the constructor and everything else goes to the bundle, so only
            // the bundle values survive when the system recreates the fragment.
            val fragment = CreditCardDialogFragment(onSuccess, onStripeSuccess)
            fragment.arguments = bundleOf(
                "arg_change_payment" to changePayment,
                "api_key" to apiKey,
                "data-cc" to ccData,
                "arg_programId" to programId,
                "arg_fee" to fees,
                "arg-currency" to currencyCode
            )

            return fragment
        }
    }
}

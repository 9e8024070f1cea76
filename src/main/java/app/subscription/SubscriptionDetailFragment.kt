/*
 * Shows one card's subscription in a full-height bottom sheet and runs its cancel, renew and
 * change-payment flows. newInstance packs the card's subscription, display number and program id
 * into the arguments, and CardSubscriptionViewModel reads them once when it is built; the fragment
 * uses those fields to decide what to show and which actions are visible. Most view-model calls
 * first report RequestState.Loading, which shows the shared loader, then run a repository call on
 * Dispatchers.IO and deliver Success or Failure on Dispatchers.Main. Change payment runs a key
 * lookup, then a fee lookup, then a card dialog whose token handlers call changePayment. Renewal
 * fetches user data, asks for an email when none comes back, and opens
 * SubscriptionPaymentActivity; a successful flow ends by calling the DismissListener and
 * dismissing the sheet.
 */
package app.subscription

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.BottomSheetSubscriptionBinding
import app.carddetail.request.ExternalKeyRepo
import app.carddetail.request.SubscriptionRepo
import app.di.AppModules
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import app.loading.ConfirmDialogHelper as ConfirmDialog
import app.loading.EmailInputDialog
import app.network.NetworkState
import app.prefs.LoadingDialog
import app.model.RenewInfo
import app.util.AnalyticsTracker
import app.util.DateFormatter
import app.date.DateParser
import app.util.ProgramMapper
import app.util.TransactionMapper
import app.util.obtainViewModel as createViewModel
import app.util.handleFragmentError
import app.util.hide
import app.util.loadHtml
import app.util.show
import app.util.showFragmentToastRes
import app.wallet.CreditCard
import com.bakmiandroid.app.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.request.RequestSubscriptionChangePayment
import com.eldarel.common.model.network.request.SubscriptionCancelRequest
import com.eldarel.common.model.network.response.CheckKeyResponse
import com.eldarel.common.model.network.response.FeesResponse
import com.eldarel.common.model.network.response.ResponseSubscriptionChangePayment
import com.eldarel.common.model.remote_config.PaymentSubscription
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.StripeToken
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import com.eldarel.wallet.datasource.network.model.StripeResponse
import com.eldarel.wallet.ui.activities.SubscriptionPaymentActivity
import com.eldarel.wallet.ui.profile.edit.EditProfileViewModel
import app.util.viewBinding
import com.xendit.Models.Token
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import okhttp3.ResponseBody
import ui.creditcard.CreditCardDialogFragment
import wallet.ui.success.SuccessAddCardFragment

class SubscriptionDetailFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding(BottomSheetSubscriptionBinding::bind)

    /**
     * Created on first access from requireArguments(), which throws if the fragment has no
     * arguments; newInstance sets them before the fragment is shown.
     */
    private val viewModel: CardSubscriptionViewModel by lazy {
        createViewModel(CardSubscriptionViewModel(requireArguments()))
    }

    /**
     * One loading dialog shared by every request callback: a Loading state shows it and any other
     * state dismisses it. The !! makes a null from createDialog fail on first use.
     */
    private val loader: AlertDialog by lazy {
        LoadingDialog().createDialog(requireContext())!!
    }

    /**
     * Kept only in memory, not in the arguments. When it is null, finish and onActivityResult only
     * dismiss the sheet.
     */
    private var listener: DismissListener? = null

    /**
     * onStart fills this and the posted attachBehavior fills behavior. expandSheet and
     * applyPeekHeight read both through safe calls, so an unset value is skipped.
     */
    private var bottomSheetView: View? = null
    private var behavior: BottomSheetBehavior<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through a themed copy of the inflater, so the layout resolves its attributes
        // against R.style.AppTheme.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppTheme)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        return localInflater.inflate(R.layout.bottom_sheet_subscription, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the sheet container behind the inflated layout transparent, so only the layout's
        // own background is drawn.
        val parent = view?.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Looks up the sheet container in the dialog by id and stretches its height to
            // MATCH_PARENT before the sheet is shown.
            bottomSheetView = findViewById(com.lokalise.sdk.R.id.design_bottom_sheet)
            bottomSheetView?.layoutParams?.let {
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Posting waits until the view is attached and laid out. attachBehavior needs the parent's
        // CoordinatorLayout params, and the later peek-height step needs a measured height.
        view?.let { fragmentView -> fragmentView.post { attachBehavior(fragmentView) } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        // cardDetail comes from the base view model. Each emission re-renders the sheet and
        // rebinds the three click listeners, and bindDetail ignores null emissions.
        viewModel.cardDetail.observe(viewLifecycleOwner, Observer {
            bindDetail(binding, it)
        })
    }

    /**
     * Takes the BottomSheetBehavior from the parent's CoordinatorLayout params. The cast requires
     * the fragment view to sit directly inside the coordinator-managed sheet container.
     */
    private fun attachBehavior(view: View) {
        val parent = view.parent as View
        val params = (parent.layoutParams as (CoordinatorLayout.LayoutParams))
        behavior = params.behavior as BottomSheetBehavior<*>?
        expandSheet()
    }

    private fun bindDetail(binding: BottomSheetSubscriptionBinding, cardDetail: CardDetail?) {
        // A null detail leaves the sheet as it is.
        cardDetail ?: return

        // Rendering reads viewModel.cardSubscription, which comes from the arguments; cardDetail
        // supplies only the merchant brand fallback for the payment line.
        renderSubscription(cardDetail)

        // The view event carries the card parameters plus the subscription parameters when the
        // arguments hold a subscription.
        AnalyticsTracker.getInstance().logView("Subscription", cardDetail.buildSubscriptionBundle())

        binding.apply {
            // b opens the cancel confirmation, d starts renewal and c starts change payment. Each
            // listener captures the cardDetail from the latest emission.
            b.setOnClickListener { onCancelClick(cardDetail, it) }
            d.setOnClickListener { onRenewClick(cardDetail, it) }
            c.setOnClickListener { onChangePaymentClick(cardDetail, it) }
        }
    }

    /**
     * Merges the card parameters with the subscription parameters. When the arguments carried no
     * subscription, only the card parameters are logged.
     */
    private fun CardDetail.buildSubscriptionBundle() = Bundle().apply {
        putAll(AnalyticsTracker.EventParams.cardBundle(this@buildSubscriptionBundle))

        val subscription = viewModel.cardSubscription
        if (subscription != null) {
            putAll(AnalyticsTracker.EventParams.subscriptionBundle(subscription))
        }
    }

    private fun onCancelClick(cardDetail: CardDetail, view: View) {
        showCancelDialog(cardDetail)
    }

    private fun onRenewClick(cardDetail: CardDetail, view: View) {
        startRenew(cardDetail)
    }

    private fun onChangePaymentClick(cardDetail: CardDetail, view: View) {
        showChangePayment(cardDetail)
    }

    private fun cancelSubscription(cardDetail: CardDetail) {
        // Returns before logging or sending anything when the fragment is detached.
        if (activity == null) return

        AnalyticsTracker.getInstance().logEvent("subscription_cancel", cardDetail.buildSubscriptionBundle())

        // The masked id must be present; the !! throws before any request is sent if it is null.
        val cardId = cardDetail.card.maskedId!!
        // unsubscribe calls unsubscribeCard, so a Success here means the
        // subscription was cancelled.
        viewModel.unsubscribe(cardId) { requestState ->
            if (requestState is RequestState.Loading) loader.show()
            else loader.dismiss()

            // When still attached, a success dialog is shown as a child and its RetryAction later
            // calls finish. When already detached, finish runs at once.
            if (requestState is RequestState.Success) {
                if (activity != null) {
                    val listener = RetryAction(this)
                    SuccessAddCardFragment(
                        listener,
                        getString(R.string.label_cancel_subscription),
                        getString(R.string.label_cancel_subscription_miss_you)
                    )
                        .show(childFragmentManager, "successDialog")
                } else finish()
            } else if (requestState is RequestState.Failure) {
                // The ErrorResponse message goes to showToast, which drops empty text, so a
                // missing message shows no toast.
                handleFragmentError(requestState.error, onErrorResponse = { showToast(it.errorMessage().orEmpty()) })
            }
        }
    }

    private fun changePayment(
        key: String?,
        payload: JsonElement?,
        channel: String,
        subscriptionNo: String
    ) {
        // Success closes the sheet through finish, so the listener can react before dismissal. A
        // failure shows the server message as a toast and keeps the sheet open.
        viewModel.changePayment(key, payload, channel, subscriptionNo) { requestState ->
            if (requestState is RequestState.Loading) loader.show()
            else loader.dismiss()

            if (requestState is RequestState.Success) {
                finish()
            } else if (requestState is RequestState.Failure) {
                handleFragmentError(requestState.error, onErrorResponse = { showToast(it.errorMessage().orEmpty()) })
            }
        }
    }

    /**
     * The listener is called before dismiss. Both successful flows and onActivityResult end here
     * or repeat the same two steps.
     */
    private fun finish() {
        listener?.onFinished()
        dismiss()
    }

    private fun showCancelDialog(cardDetail: CardDetail) {
        // No dialog appears when the arguments carried no subscription.
        viewModel.cardSubscription?.also {
            val title = resources.getString(R.string.label_are_you_sure)
            var message = resources.getString(R.string.label_cancel_subscription_desc)
            // Only recurring payments get the dated message. The one-day step follows Calendar
            // rules: an endAt on the 1st of a month gives the last day of the previous month.
            if (it.payment?.recurring ?: false) {
                // The recurring charge stops one day before the next billing date
                val formattedDate =
                    DateFormatter.parseToEpochMillis(it.endAt).let { timestamp ->

                        Calendar.getInstance()
                            .apply { timeInMillis = timestamp }
                            .also { cal ->
                                cal.add(Calendar.DATE, -1)
                            }
                            .let { cal -> DateFormatter.formatCalendarDate(cal) }
                    }
                // The recurring resource string is a format pattern with one slot, which is filled
                // with the shifted date.
                message = String.format(
                    resources.getString(R.string.label_cancel_subscription_recurring),
                    formattedDate
                )
            }
            val cancel = resources.getString(R.string.label_text_no)
            val ok = resources.getString(R.string.label_text_yes)

            // Only confirming runs cancelSubscription; the dialog's cancel action does nothing.
            ConfirmDialog(
                requireContext(),
                R.drawable.img_dialog_cancel_subscription,
                title,
                message,
                ok,
                cancel,
                object : ConfirmDialog.Listener {
                    override fun onConfirm() {
                        cancelSubscription(cardDetail)
                    }

                    override fun onCancel() = Unit
                }).show()
        }
    }

    private fun showChangePayment(cardDetail: CardDetail) {
        // Does nothing, not even log, when the arguments carried no program id.
        viewModel.programId?.let {
            AnalyticsTracker.getInstance().logEvent("subscription_change_payment", cardDetail.buildSubscriptionBundle())

            // The first callback is Loading, delivered synchronously. Success hands the API key
            // and the built credit-card payment to openCardPaymentSheet.
            viewModel.getChangePayment(requireContext(), it) { requestState ->
                if (requestState is RequestState.Loading) loader.show()
                else loader.dismiss()

                if (requestState is RequestState.Success) {
                    openCardPaymentSheet(
                        cardDetail,
                        requestState.result.apiKey,
                        requestState.result.payment
                    )
                } else if (requestState is RequestState.Failure) {
                    // Every key-lookup failure shows the same fixed message, and the error detail
                    // is not shown.
                    showFragmentToastRes(R.string.message_error_payment_key_failed)
                }
            }
        }
    }

    /**
     * Scoped to the activity, so the profile update shares the activity's view model store.
     */
    private val profileEditViewModel: EditProfileViewModel by viewModels(ownerProducer = { requireActivity() })

    private fun saveProfile(cardDetail: CardDetail, email: String) {
        // Idle shows the loader and every other state dismisses it.
        profileEditViewModel.updateProfile(email = email.trim()) { status ->
            if (status is EditProfileViewModel.PinState.Idle) {
                loader.show()
            } else {
                loader.dismiss()
            }

            // The update outcome arrives as PinState.NetworkError carrying a networkState. A
            // NetworkState.Success restarts startRenew with the same detail now that the email is
            // saved, and a failure goes to handleFragmentError.
            if (status is EditProfileViewModel.PinState.NetworkError) {
                val networkState = status.networkState
                if (networkState is NetworkState.Success) {
                    showFragmentToastRes(R.string.message_profile_updated)
                    startRenew(cardDetail)
                } else if (networkState is NetworkState.Failed) {
                    handleFragmentError(networkState)
                }
            }
        }
    }

    /**
     * renew reports no Loading state, so the loader stays hidden while user data is fetched.
     */
    private fun startRenew(detail: CardDetail) {
        viewModel.renew { result ->
            if (result is CardSubscriptionViewModel.RenewResult.Empty) {
                if (activity != null)
                    EmailInputDialog(
                        requireActivity(),
                        EmailDialogListener(this, detail)
                    ).show()
            } else if (result is CardSubscriptionViewModel.RenewResult.Loaded) {
                val user = result.user
                // A Loaded result with a null user stops here without opening anything.
                user ?: return@renew

                // Name, email and phone from the card's loyalty customer take priority over the
                // user's own values. The country code always comes from the user.
                val email = detail.loyalty?.customer?.email ?: user.email
                val phone = detail.loyalty?.customer?.phone ?: user.phone
                val fullName = detail.loyalty?.customer?.name ?: user.name
                val country = user.phoneCode

                AnalyticsTracker.getInstance().logEvent("subscription_renew", detail.buildSubscriptionBundle())

                val request = CustomerFormRequest(
                    fullName,
                    email,
                    phone,
                    country = country
                )

                // The program comes from the card detail's own subscription through ProgramMapper,
                // while subscriptionId is the program id from the arguments. Both must be present
                // to continue.
                val program = detail.cardSubscription
                    ?.subscriptionProgram
                    ?.let { ProgramMapper.map(it) }
                val merchantName = detail.merchant?.brand
                val subscriptionId = viewModel.programId

                if (program != null && subscriptionId != null) {
                    // Request code 1 is matched in onActivityResult. The card number must be
                    // non-null, or the !! throws before the activity starts.
                    startActivityForResult(
                        SubscriptionPaymentActivity.createIntent(
                            requireActivity(),
                            program,
                            subscriptionId,
                            viewModel.programName,
                            "subscriptionRenewal",
                            "own_card",
                            request,
                            detail.card.no!!,
                            detail.merchant?.logo,
                            merchantName
                        ), 1
                    )
                } else {
                    // Shown when either the mapped program or the argument program id is missing.
                    showFragmentToastRes(R.string.something_went_wrong)
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 with RESULT_OK closes the sheet. A cancelled payment screen leaves
        // the sheet open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            listener?.onFinished()
            dismiss()
        }
    }

    private fun openCardPaymentSheet(
        cardDetail: CardDetail,
        apiKey: String,
        payment: PaymentSubscription.Payment
    ) {
        // Uses the card detail's program id, not the one from the arguments.
        val programId = cardDetail.programId

        if (programId != null) {
            viewModel.getFee(payment, programId) { requestState ->
                if (requestState is RequestState.Loading) loader.show()
                else loader.dismiss()

                if (requestState is RequestState.Success) {
                    // fee is the list from the fee call. program is the argument subscription's
                    // program, so its price fields may be null.
                    val fees = requestState.result.fee
                    val feeCardDetail = requestState.result.program
                    // Each handler uses payment.provider (else xendit or stripe) as the channel and
                    // passes the token's id with the token as payload.
                    val feeDetailPaymentHandler = XenditTokenHandler(payment)
                    val feeDetailPaymentStripeHandler = StripeTokenHandler(payment)
                    // The interval text joins interval and type with a space; for example,
                    // interval 1 and type month give "1 month".
                    val creditCard = CreditCard(
                        viewModel.programName,
                        feeCardDetail?.price,
                        feeCardDetail?.priceValue,
                        "${feeCardDetail?.interval} ${feeCardDetail?.type}",
                        null,
                        payment.vendor
                    )
                    // The card dialog is shown as a child. Its two token handlers are inner
                    // classes, so a produced token calls back into this fragment's changePayment.
                    // A missing merchant id is passed as an empty string.
                    CreditCardDialogFragment.newInstance(
                        true,
                        apiKey,
                        feeDetailPaymentHandler, feeDetailPaymentStripeHandler, creditCard,
                        programId,
                        fees,
                        cardDetail.merchant?.id ?: ""
                    ).show(childFragmentManager, "cc-payment")
                } else if (requestState is RequestState.Failure) {
                    // Fee failures go through the shared fragment error handling with no custom
                    // toast.
                    handleFragmentError(requestState.error)
                }
            }
        } else {
            showFragmentToastRes(R.string.something_went_wrong)
        }
    }

    private fun renderSubscription(data: CardDetail) {
        // Without a subscription in the arguments, nothing is rendered and all action visibilities
        // stay as the layout declares them.
        val cardSubscription = viewModel.cardSubscription ?: return

        val subProgram = cardSubscription.subscriptionProgram
        // isActive is the opposite of isExpired and drives the b, d and c rules below, the active
        // badge and the billing date title.
        val isActive = !cardSubscription.isExpired

        renderActiveState(isActive)
        renderProgramName(viewModel.programName)
        renderPrice(subProgram?.realPrice, subProgram?.price, subProgram?.profit)
        loadImage(subProgram?.image)
        renderTerms(subProgram?.description)
        // Sets m's text first; the non-recurring branch below may replace it with an end date or
        // hide m.
        renderBillingDate(DateFormatter.formatDateOrDash(cardSubscription.endAt))

        // Window in days after endAt during which a non-recurring, non-credit-card subscription
        // still offers renewal.
        val daysLimit = 7

        // A missing program counts as renewal disabled, which hides both d and c.
        val disableRenew = subProgram?.disableRenew ?: true

        val recurringEnabled: Boolean

        val lastPayment: String?

        val isCreditCard: Boolean
        val payment = cardSubscription.payment
        if (payment != null) {
            // The status comparison ignores case. expired only decides whether panel h is promoted
            // below.
            val expired = cardSubscription.status?.equals("expired", true) == true
            recurringEnabled = payment.recurring ?: false
            isCreditCard = payment.type.equals("credit_card", true)

            val lastPaymentType = payment.label
            // A non-blank label wins. Otherwise the type is mapped, and a "cash" result becomes
            // null, so renderPayment falls back to the merchant brand.
            lastPayment = if (!lastPaymentType.isNullOrBlank()) {
                lastPaymentType
            } else {
                TransactionMapper.resolvePaymentType(
                    payment.type ?: ""
                ).takeIf {
                    it.equals("cash", ignoreCase = true).not()
                }
            }

            if (!recurringEnabled) {
                // For a non-recurring credit-card or expired subscription, h shows the
                // renewal-promotion texts, even when renderActiveState hid it for an active sheet.
                if (isCreditCard || expired) {
                    binding.h.run {
                        show()
                        setTitle(R.string.label_sad_to_see_you_go)
                        setDescription(R.string.label_subscription_promote_renew)
                    }
                }

                // For non-recurring payments, m shows an "ends on" date only when endAt parses. A
                // null endAt is parsed as an empty string, and an unparsable value hides m.
                binding.m.run {
                    DateParser.parse(cardSubscription.endAt ?: "")?.let { billingDate ->
                        show()
                        val endDate = DateFormatter.formatTimestampDate(billingDate.unixMillisDouble)
                        setTitle(resources.getString(R.string.label_ends_on))
                        setContent(endDate)
                    } ?: hide()
                }
            }
        } else {
            recurringEnabled = false
            isCreditCard = false
            lastPayment = null
        }

        // Computed even when the payment is null; it is used only in d's non-recurring branch.
        val daysSinceLastBilling = DateFormatter.getDaysSince(cardSubscription.endAt)
        // renderPayment also shows or hides c, but c is assigned again below, so the rules there
        // win.
        renderPayment(lastPayment ?: data.merchant?.brand)

        // b appears only for an active subscription with a recurring payment.
        binding.b.visibility = if (recurringEnabled && isActive) View.VISIBLE else View.GONE

        // Trace for d: inactive shows it; active and recurring hides it; active, non-recurring,
        // not a credit card and 5 days since endAt shows it (5 <= 7); 8 days hides it. The takeIf
        // hides it in every case when renew is disabled.
        binding.d.visibility = if (!isActive) View.VISIBLE else {
            if (recurringEnabled) {
                View.GONE
            } else {
                if (isCreditCard || daysSinceLastBilling <= daysLimit) View.VISIBLE else View.GONE
            }
        }.takeIf { !disableRenew } ?: View.GONE

        // c needs a recurring payment, a credit-card type and an active subscription, and renew
        // must not be disabled.
        binding.c.visibility =
            if (!recurringEnabled || !isCreditCard || !isActive) {
                View.GONE
            } else {
                View.VISIBLE
            }.takeIf { !disableRenew } ?: View.GONE
    }

    private fun renderActiveState(active: Boolean) {
        // Skips all changes when the fragment is detached.
        val context = context ?: return

        binding.j.setActive(active)
        binding.m.setTitle(
            context.resources.getString(if (active) R.string.label_next_billing_date else R.string.label_last_billing_date)
        )
        // Resets h for every render. renderSubscription may show it again afterwards for
        // non-recurring payments.
        binding.h.visibility = if (!active) View.VISIBLE else View.GONE
    }

    /**
     * Passes the three price strings to i; each is null when the subscription has no program.
     */
    private fun renderPrice(realPrice: String?, price: String?, profit: String?) =
        binding.i.apply {
            setRealPrice(realPrice)
            setPrice(price)
            setProfit(profit)
        }

    private fun renderProgramName(name: String?) {
        binding.o.text = name
    }

    private fun renderTerms(desc: String?) {
        // A null or blank description hides both k and s.
        if (desc.isNullOrBlank()) {
            binding.k.hide()
            binding.s.hide()
        } else {
            binding.s.run {
                loadHtml(desc)
                settings.allowFileAccess = true
                scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                // Every link in the terms is handed to another app through ACTION_VIEW. Returning
                // true stops the WebView from loading the link itself.
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // No installed app handles this link, so it is not opened.
                        }
                        return true
                    }
                }

                show()
            }
        }
    }

    private fun renderBillingDate(stringDate: String?) {
        // TextUtils.isEmpty also covers null, so the else branch always has a non-empty string for
        // setContent.
        if (TextUtils.isEmpty(stringDate)) binding.m.hide()
        else {
            binding.m.run {
                show()
                setContent(stringDate!!)
            }
        }
    }

    private fun renderPayment(lastPayment: String?) {
        // A null or blank value hides both n and c. renderSubscription then sets c's visibility
        // again.
        if (lastPayment.isNullOrBlank()) {
            binding.n.hide()
            binding.c.hide()
        } else {
            binding.n.run {
                show()
                setContent(lastPayment)
            }
            binding.c.show()
        }
    }

    private fun expandSheet() {
        // The height is set again, and 200 ms later the peek height is set to the measured view
        // height. This lets the new layout pass finish first, so the collapsed sheet shows the
        // whole view.
        bottomSheetView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here because expandSheet runs from a posted view runnable.
        Handler().postDelayed({ applyPeekHeight() }, 200)
    }

    private fun applyPeekHeight() {
        // Returns if the view was destroyed within the 200 ms delay.
        val view = view ?: return
        behavior?.setPeekHeight(view.measuredHeight)
    }

    private fun loadImage(link: String?) = binding.g.run {
        // Tied to this fragment's lifecycle and caches on disk. Because no error or fallback image
        // is set, the placeholder also stays for a null or failed link.
        Glide.with(this@SubscriptionDetailFragment)
            .load(link)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.no_image_default)
            .into(this@run)
    }

    /**
     * Public so the error handler classes can call it. It does nothing when detached or when the
     * message is null or empty.
     */
    fun showToast(message: String) {
        if (activity == null || TextUtils.isEmpty(message)) return

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called once a flow completes successfully, just before the sheet is dismissed.
     */
    fun interface DismissListener {
        fun onFinished()
    }

    companion object {
        /**
         * The keys must match the view model's ARG_ constants. The program name slot holds the
         * card's displayNumber, and the listener is set on the instance, not in the arguments.
         */
        fun newInstance(card: CardDetail, listener: DismissListener?) = SubscriptionDetailFragment()
            .apply {
                arguments = bundleOf(
                    "arg_cardSubscription" to card.cardSubscription,
                    "arg_program_name" to card.displayNumber,
                    "arg_programId" to card.programId
                )

                this.listener = listener
            }

    }

    /**
     * Reads its three values from the arguments once at construction. Most calls launch on the
     * inherited scope, while cancel uses viewModelScope.
     */
    class CardSubscriptionViewModel(argument: Bundle) : BaseCardDetailFragment.BaseViewModel() {
        // Private Values
        private val subscriptionRepository = SubscriptionRepo()
        /**
         * Supplies the external payment key and payment list used by getChangePayment.
         */
        private val keyRepository = ExternalKeyRepo()

        // Public Values
        val cardSubscription: CardDetail.CardSubscription? = argument.getParcelable(ARG_SUBSCRIPTION)
        /**
         * Holds whatever newInstance stored under the program name key, which is the card's
         * displayNumber.
         */
        val programName: String? = argument.getString(ARG_PROGRAM_NAME)
        val programId: String? = argument.getString(ARG_PROGRAM_ID)

        /**
         * Success payload of the change-payment key lookup: the API key and the credit-card
         * payment built from it.
         */
        data class ChangePaymentState(
            val apiKey: String,
            val payment: PaymentSubscription.Payment
        )

        /**
         * Runs synchronously. A null renewInfo or a blank uniqueId gives Empty; otherwise Loaded
         * wraps renewInfo.
         */
        fun getRenew(
            renewInfo: RenewInfo?,
            onResult: (RenewResult) -> Unit
        ) {
            val result = if (renewInfo?.uniqueId.isNullOrBlank()) {
                RenewResult.Empty
            } else {
                RenewResult.Loaded(renewInfo)
            }
            onResult(result)
        }

        /**
         * Converts an already-fetched fee result on the caller's thread, pairing the fees with the
         * argument subscription's program as getFee below does.
         */
        fun getFee(
            result: ApiResult<List<FeesResponse>>,
            onResult: (RequestState<FeeState>) -> Unit
        ) {
            when (result) {
                is ApiResult.ApiSuccess -> {
                    onResult(RequestState.Success(FeeState(result.result, cardSubscription?.subscriptionProgram)))
                }
                is ApiResult.ApiFailure -> {
                    onResult(RequestState.Failure(result.error))
                }
            }
        }

        // The request runs in the background; the result is delivered on the main thread.
        fun cancel(subscriptionId: String, onResult: (RequestState<ResponseBody>) -> Unit) {
            // Sends no Loading state first, unlike unsubscribe; the caller sees only Success or
            // Failure.
            viewModelScope.launch(Dispatchers.IO) {
                val result = subscriptionRepository.cancelSubscription(SubscriptionCancelRequest(subscriptionId))
                launch(Dispatchers.Main) {
                    when (result) {
                        is ApiResult.ApiSuccess -> onResult(RequestState.Success(result.result))
                        is ApiResult.ApiFailure -> onResult(RequestState.Failure(result.error))
                    }
                }
            }
        }

        fun getChangePaymentFailure(
            result: ApiResult<CheckKeyResponse>,
            onResult: (RequestState<ChangePaymentState>) -> Unit
        ) {
            // Meant only for failed key lookups: the result is cast to ApiFailure and its error is
            // forwarded.
            onResult(RequestState.Failure((result as ApiResult.ApiFailure).error))
        }

        fun getChangePayment(
            response: CheckKeyResponse,
            payment: PaymentSubscription.Payment,
            onResult: (RequestState<ChangePaymentState>) -> Unit
        ) {
            // A null key becomes an empty string, so the state always carries a non-null apiKey.
            onResult(RequestState.Success(ChangePaymentState(response.key.orEmpty(), payment)))
        }

        fun deliverChangePayment(
            result: ApiResult<ResponseSubscriptionChangePayment>,
            onResult: (RequestState<ResponseSubscriptionChangePayment>) -> Unit
        ) {
            // Synchronous mapping of an existing change-payment result, matching changePayment's
            // callback shape.
            when (result) {
                is ApiResult.ApiSuccess -> onResult(RequestState.Success(result.result))
                is ApiResult.ApiFailure -> onResult(RequestState.Failure(result.error))
            }
        }

        fun unsubscribe(maskedCardId: String, callback: (RequestState<ResponseBody>) -> Unit) {
            val state = RequestState.Loading
            // Loading is delivered synchronously before the coroutine starts, so the loader
            // appears at once.
            callback.invoke(state)

            scope.launch(Dispatchers.IO) {
                val result = subscriptionRepository.unsubscribeCard(maskedCardId)
                launch(Dispatchers.Main) {
                    if (result is ApiResult.ApiSuccess) {
                        callback.invoke(RequestState.Success(result.result))
                    } else if (result is ApiResult.ApiFailure) {
                        callback.invoke(RequestState.Failure(result.error))
                    }
                }
            }
        }

        fun changePayment(
            key: String?,
            data: JsonElement?,
            channel: String,
            subscriptionNo: String,
            callback: (RequestState<ResponseSubscriptionChangePayment>) -> Unit
        ) {
            val state = RequestState.Loading
            // Loading is delivered synchronously; the key, payload, channel and subscription
            // number are sent as one request.
            callback.invoke(state)

            scope.launch(Dispatchers.IO) {
                val result = subscriptionRepository.changeSubscriptionPayment(
                    RequestSubscriptionChangePayment(key, data, channel, subscriptionNo)
                )
                launch(Dispatchers.Main) {
                    if (result is ApiResult.ApiSuccess) {
                        callback.invoke(RequestState.Success(result.result))
                    } else if (result is ApiResult.ApiFailure) {
                        callback.invoke(RequestState.Failure(result.error))
                    }
                }
            }
        }

        fun getFee(payment: PaymentSubscription.Payment, programId: String, callback: (RequestState<FeeState>) -> Unit) {
            val state = RequestState.Loading
            // Loading first. On success, the fees are paired with the argument subscription's
            // program, which may be null.
            callback.invoke(state)

            scope.launch(Dispatchers.IO) {
                val result = subscriptionRepository.getSubscriptionFees(payment, programId)
                launch(Dispatchers.Main) {
                    if (result is ApiResult.ApiSuccess) {
                        val feeState = FeeState(fee = result.result, program = cardSubscription?.subscriptionProgram)
                        callback.invoke(RequestState.Success(feeState))
                    } else if (result is ApiResult.ApiFailure) {
                        callback.invoke(RequestState.Failure(result.error))
                    }
                }
            }
        }

        fun getChangePayment(
            context: Context,
            programId: String,
            callback: (RequestState<ChangePaymentState>) -> Unit
        ) {
            val state = RequestState.Loading
            // The context is used on the IO thread only for getString, to build the payment label.
            callback.invoke(state)

            scope.launch(Dispatchers.IO) {
                val result = keyRepository.getExternalPayment(programId)
                if (result is ApiResult.ApiSuccess) {
                    val response = result.result
                    // Takes the vendor of the first payment whose type is exactly "credit_card"
                    // (case-sensitive). It is null when the list is null or has no such entry.
                    val vendor = response.payments?.firstOrNull { it.type == "credit_card" }?.vendor
                    // The built payment always has key "credit_card", and both its token and the
                    // state's apiKey come from response.apiKey.
                    val payment = PaymentSubscription.Payment(
                        key = "credit_card",
                        label = context.getString(R.string.label_payment_credit_card),
                        thirdPartySupport = true,
                        token = response.apiKey,
                        vendor = vendor
                    )
                    launch(Dispatchers.Main) {
                        val changePaymentState = ChangePaymentState(apiKey = response.apiKey, payment = payment)
                        callback.invoke(RequestState.Success(changePaymentState))
                    }
                } else if (result is ApiResult.ApiFailure) {
                    launch(Dispatchers.Main) {
                        callback.invoke(RequestState.Failure(result.error))
                    }
                }
            }
        }

        fun renew(callback: (RenewResult) -> Unit) {
            // No Loading is sent. A null result from fetchSubscriptionState maps to Empty, and
            // anything else to Loaded.
            scope.launch(Dispatchers.IO) {
                val user = subscriptionRepository.fetchSubscriptionState()

                launch(Dispatchers.Main) {
                    val result = if (user != null) {
                        RenewResult.Loaded(user)
                    } else {
                        RenewResult.Empty
                    }
                    callback.invoke(result)
                }
            }
        }

        /**
         * The program comes from the arguments, not from the fee response.
         */
        data class FeeState(val fee: List<FeesResponse>, val program: CardDetail.CardSubscription.SubscriptionProgram?)

        /**
         * Empty means no user data came back. Loaded may still hold a null user, which startRenew
         * treats as a silent stop.
         */
        sealed class RenewResult {
            object Empty : RenewResult()
            class Loaded(val user: RenewInfo? = null) : RenewResult()
        }

        companion object {
            /**
             * These must match the keys newInstance writes.
             */
            private val ARG_SUBSCRIPTION = "arg_cardSubscription"
            private val ARG_PROGRAM_NAME = "arg_program_name"
            private val ARG_PROGRAM_ID = "arg_programId"
        }
    }

    /**
     * Submitting an email saves it as the profile email, and a successful save restarts renewal.
     * Cancelling the dialog does nothing.
     */
    private class EmailDialogListener(
        private val subscriptionFragment: SubscriptionDetailFragment,
        private val detail: CardDetail
    ) : EmailInputDialog.EmailInputListener {
        override fun onEmailSubmitted(email: String) {
            subscriptionFragment.saveProfile(detail, email)
        }

        override fun onCancel() {
        }

        fun onCancel(dialog: DialogInterface) = Unit
        fun onConfirm(dialog: DialogInterface, fullName: String) =
            subscriptionFragment.saveProfile(detail, fullName)
    }

    /**
     * Calls finish and repeats no request.
     */
    private class RetryAction(private val subscriptionFragment: SubscriptionDetailFragment) : Function0<Unit> {
        fun executeAction() {
            subscriptionFragment.finish()
        }

        override fun invoke() {
            subscriptionFragment.finish()
        }
    }

    /**
     * Builds the same binding as BottomSheetSubscriptionBinding::bind, in object form.
     */
    private object BottomSheetBinder : kotlin.jvm.functions.Function1<View, BottomSheetSubscriptionBinding> {
        override fun invoke(view: View): BottomSheetSubscriptionBinding {
            return BottomSheetSubscriptionBinding.bind(view)
        }
    }

    /**
     * The token is serialized with Gson and reparsed into a JsonElement payload. isMultiple and
     * authenticationId are not sent, and the argument subscription's subscriptionNo must be
     * non-null or the !! throws.
     */
    inner class XenditTokenHandler(private val payment: PaymentSubscription.Payment) : Function3<Token, Boolean, String?, Unit> {
        override fun invoke(token: Token, isMultiple: Boolean, authenticationId: String?) {
            this@SubscriptionDetailFragment.changePayment(token.id, AppModules.json.parseToJsonElement(Gson().toJson(token)), payment.provider ?: "xendit", viewModel.cardSubscription!!.subscriptionNo!!)
        }
    }

    /**
     * Encodes the response with the nullable serializer, so a null StripeResponse becomes a JSON
     * null payload. The subscriptionNo has the same non-null requirement.
     */
    inner class StripeTokenHandler(private val payment: PaymentSubscription.Payment) : Function2<StripeToken, Boolean, Unit> {
        override fun invoke(stripeToken: StripeToken, authentication: Boolean) {
            val element = AppModules.json.encodeToJsonElement(StripeResponse.serializer().nullable, stripeToken.response)
            this@SubscriptionDetailFragment.changePayment(stripeToken.id, element, payment.provider ?: "stripe", viewModel.cardSubscription!!.subscriptionNo!!)
        }
    }

    /**
     * A null error, or a null message, falls back to something_went_wrong. showToast still skips
     * an empty message or a detached fragment.
     */
    class ErrorMessageHandler(private val fragment: SubscriptionDetailFragment) : Function1<ErrorResponse?, Unit> {
        fun showError(error: ErrorResponse?) {
            val message = error?.errorMessage() ?: fragment.getString(R.string.something_went_wrong)
            fragment.showToast(message)
        }

        override fun invoke(error: ErrorResponse?) {
            this.showError(error)
        }
    }

    /**
     * Same steps as ErrorMessageHandler: the server message, or the generic message when none is
     * available, goes to showToast.
     */
    class ErrorToastHandler(private val fragment: SubscriptionDetailFragment) : Function1<ErrorResponse?, Unit> {
        fun showError(error: ErrorResponse?) {
            val message = error?.errorMessage() ?: fragment.getString(R.string.something_went_wrong)
            fragment.showToast(message)
        }

        override fun invoke(error: ErrorResponse?) {
            this.showError(error)
        }
    }

    /**
     * Calls ownerProducer on each invoke and returns that owner's ViewModelStore, so the owner is
     * resolved only when the store is needed.
     */
    class ViewModelStoreProvider(private val ownerProducer: Function0<androidx.lifecycle.ViewModelStoreOwner>) : Function0<androidx.lifecycle.ViewModelStore> {
        override fun invoke(): androidx.lifecycle.ViewModelStore {
            return ownerProducer().viewModelStore
        }
    }
}

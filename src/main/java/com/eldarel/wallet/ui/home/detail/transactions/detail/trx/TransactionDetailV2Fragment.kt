/*
 * Renders the detail screen for one transaction or order from the state of a
 * TransactionDetailViewModel that is shared with the host activity. onViewCreated observes that
 * state, and each DetailLoaded emission runs the same sequence. It fills the header, then picks a
 * branch: trxMap when the source is TRANSACTION, orderMap for any other source. Each branch calls
 * a fixed list of setX helpers, and every helper skips a null section; otherwise it calls show()
 * on a container of the binding and adds a custom view or sets text. setReason and the analytics
 * logging run after every branch, and bAction is configured by both setStatus and setCommissions,
 * so call order decides its final label.
 */
package com.eldarel.wallet.ui.home.detail.transactions.detail.trx

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentTransactionDetailV2Binding
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.TransactionDetailViewModel
import com.eldarel.wallet.ui.home.detail.transactions.detail.TransactionDetailViewModel.UiState
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.trx.tracking.TrackOrderFragment
import app.util.viewBinding
import app.history.mapper.TransactionType as HistoryType
import app.history.mapper.OrderMap
import app.history.mapper.TransactionDetailV2
import app.history.mapper.TrxMap
import app.payment2.RowBuilder
import app.util.AnalyticsTracker
import app.util.CurrencyFormatter
import app.util.TransactionMapper.TransactionMappings
import app.contact.ContactNavigation
import app.util.copyToClipboard
import app.util.dp as dpToPx
import app.util.formatDateTimeOrDash
import app.util.hide
import app.util.loadHtml
import app.util.loadUrl
import app.util.normalizeWords
import app.util.sendCampaignFromFragment
import app.util.openWhatsApp
import app.util.setVisibleIf
import app.util.show
import app.util.showFragmentToastRes
import app.util.toBold
import app.util.toDateSimpleFormat
import views.AmountInfoView
import app.checkout.ui3.BalanceChangeView
import app.checkout.ui3.BalanceView
import app.checkout.ui3.BankAccountView
import app.checkout.ui3.BillNumberView
import app.checkout.ui3.BrandPriceView
import app.checkout.ui3.ClickableInfoView
import app.checkout.ui3.DriverInfoView
import app.checkout.ui3.LevelChangeView
import app.checkout.ui3.NotesView
import app.checkout.ui3.OrderDetailsView
import app.checkout.ui3.OrderItemsView
import app.checkout.ui3.OrderSummaryView
import app.checkout.ui3.PaidMembershipView
import app.checkout.ui3.PaymentMethodListView
import app.checkout.ui3.PaymentScheduleView
import app.checkout.ui3.ReasonView
import app.checkout.ui3.RecipientAddressView
import app.checkout.ui3.ReferralInfoView
import app.checkout.ui3.RewardDetailsView
import app.widget.TierRowView
import java.util.Locale
import kotlin.math.max

/**
 * Hosts every section of the transaction detail layout, and each section is filled by one private
 * helper. The helpers write straight into the binding, so they must only run while the fragment's
 * view exists.
 */
class TransactionDetailV2Fragment :
    BaseFragment(R.layout.fragment_transaction_detail_v2),
    RowBuilder {

    /**
     * The ViewModel is scoped to requireActivity(), so this fragment reads the same state instance
     * as the host activity and any sibling fragment that uses the same scope.
     */
    private val viewModel: TransactionDetailViewModel by viewModels({ requireActivity() })
    /**
     * Every helper below reaches its views through this binding, which is tied to the inflated
     * fragment_transaction_detail_v2 layout.
     */
    private val binding by viewBinding(FragmentTransactionDetailV2Binding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // super.onViewCreated is resolved against the fragment even though the receiver of the
            // with block is the binding.
            super.onViewCreated(view, savedInstanceState)

            (activity as? TrxDetailActivity)?.setupToolbar()

            // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, and
            // any UiState other than DetailLoaded is ignored.
            viewModel.state.observe(viewLifecycleOwner, { state ->
                if (state is UiState.DetailLoaded) {
                    val detail = state.detail
                    // The header is filled for both sources before branching, so branches such as
                    // BUYBACK can overwrite its labels afterwards.
                    setHeader(detail.trxHeaderDetail, detail.source)
                    // A null source fails this equality check and falls into the orderMap branch,
                    // just like ORDER.
                    if (detail.source == TransactionDetailV2.TransactionSource.TRANSACTION) {
                        when (detail.trxMap) {
                            // When isNeedToShowProgramName is true, only the brand location and
                            // program name are shown, and the amount, rating, balance and item
                            // sections are skipped.
                            TrxMap.TRX_FROM_OUTLET_STORE -> {
                                setBrandLocation(detail.brandLocation)
                                if (detail.isNeedToShowProgramName) {
                                    setProgramName(detail.programName)
                                } else {
                                    // Adjustments show a before/after balance view, and
                                    // setAdjustmentInfo also hides llInfo. Every other type shows
                                    // an amount view in llInfo instead.
                                    if (detail.trxHeaderDetail.trxType == HistoryType.ADJUSTMENT) {
                                        setAdjustmentInfo(detail.adjustmentInfo)
                                    } else {
                                        setAmountInfo(detail.amountInfo)
                                    }

                                    setRating(detail.rating, detail.id)
                                    setBalanceInfo(detail.redeemInfo)
                                    setItemOrder(detail.trxItemOrder)
                                }
                            }
                            // These helpers append their views to shared containers in call order.
                            // The level change view therefore comes before the due-date view in
                            // llDetails, and the brand price goes into llInfo.
                            TrxMap.TRX_WITH_DETAIL_INFO -> {
                                setLevelUpdateInfo(detail.levelUpdateDetails, detail.trxSign)
                                setBrandInfo(detail.subscriptionInfo)
                                setDueDate(detail.subscriptionDetails)
                                setPaymentMethods(detail.paymentMethod)
                                setRewards(detail.reward, R.string.details)
                            }
                            // REWARDS_ONLY is the only case that passes detail.notes, so it is the
                            // only path where a notes view can appear under the rewards.
                            TrxMap.REWARDS_ONLY -> {
                                setRewards(detail.reward, R.string.label_rewards, detail.notes)
                            }
                            // setReferral adds a view to llDetails, while setCommissionList fills
                            // the separate llCommission section.
                            TrxMap.REWARDS_WITH_ADDITIONAL_DATA -> {
                                setRewards(detail.reward, R.string.label_rewards)
                                setMissionActivity(detail.missionActivity)
                                setReferral(detail.detailInfo)
                                setCommissionList(detail.commissions)
                            }
                            // A VOID type shows the voided amount and items in place of rewards,
                            // and the bill-number references are shown in both cases.
                            TrxMap.TRX_LINKED_TO_OTHER -> {
                                if (detail.trxHeaderDetail.trxType == HistoryType.VOID) {
                                    setVoidAmount(detail.voidAmount)
                                    setItems(detail.items)
                                } else {
                                    setRewards(detail.reward, R.string.label_rewards)
                                }
                                setBillNumbers(detail.transactionReference)
                            }
                            TrxMap.BUYBACK -> {
                                // setHeader has already set tvTrxType from the mapping, so this
                                // line replaces that label with the sell-point text for every
                                // buyback.
                                tvTrxType.setText(R.string.label_sell_point)
                                setStatus(detail.statusOrder, detail.status)
                                // programName is force-unwrapped, so a buyback detail must carry a
                                // non-null programName or this line throws NullPointerException.
                                // The total row uses R.string.buyback_amount instead of the
                                // default total label.
                                setPaymentSummary(
                                    detail.orderTransactionSummaries,
                                    detail.programName!!,
                                    R.string.buyback_amount
                                )
                                setBuyBackRecipient(detail.buyBackRecipient)
                            }
                            // When the summary reports isQrisPayment, setPaymentSummary formats
                            // the total as plain currency, even if the summary marks points or
                            // stamps.
                            TrxMap.QRIS_PAYMENT -> {
                                setBrandLocation(detail.brandLocation)
                                setQrisPayment(detail.qrisPayment)
                                setPaymentSummary(
                                    detail.orderTransactionSummaries,
                                    getString(R.string.label_qr_payment_pending_title)
                                )
                                setPaymentMethods(detail.paymentMethod)
                            }
                            TrxMap.PAID_MEMBERSHIP -> {
                                setBrandLocation(detail.brandLocation)
                                setPaidMembershipInfo(detail.paidMembership)
                            }
                            else -> {
                            }
                        }
                    } else {
                        when (detail.orderMap) {
                            // setPointExchange hides llOrderItems and llPaymentMethod, so this
                            // branch shows only the status, the summary and the exchange card.
                            OrderMap.POINT_EXCHANGE -> {
                                setStatus(detail.statusOrder, detail.status)
                                setPaymentSummary(detail.orderTransactionSummaries, getString(R.string.amount))
                                setPointExchange(detail.pointExchangeInfo)
                            }
                            // Sections are added in this order, so llDetails holds the order
                            // details view and the summary is placed in its own container.
                            OrderMap.OTHERS -> {
                                setStatus(detail.statusOrder, detail.status)
                                setPaymentMethods(detail.paymentMethod)
                                setOrderDetails(detail.orderDetails)
                                setPaymentSummary(detail.orderTransactionSummaries)
                                setShippingAddress(detail.shippingAddress)
                                // isMultipleItemTracking is passed as setItems' isDigital
                                // argument.
                                setItems(detail.items, detail.isMultipleItemTracking)
                                // Only the first item's shipping info is considered.
                                // setShippingInfo then renders it only when multiple-item tracking
                                // is explicitly false.
                                setShippingInfo(
                                    detail.items?.firstOrNull()?.shippingInfo,
                                    detail.isMultipleItemTracking
                                )
                                // Null entries are dropped and the rest is copied into an
                                // ArrayList, the type setCommissions and openVouchers take. A null
                                // dranoToInfo leaves the button untouched, but an empty list still
                                // shows it. Because this call runs after setStatus, it sets
                                // bAction last and wins whenever both apply.
                                setCommissions(detail.dranoToInfo?.filterNotNull()?.let { ArrayList(it) })
                            }
                            else -> {
                            }
                        }
                    }
                    // The reason section is added for every source and map, after the
                    // branch-specific sections.
                    setReason(detail.reason)
                    // Logged on every DetailLoaded emission. The deep-link event fires only once,
                    // because logTransaction clears the flag from the arguments.
                    logTransaction(detail)
                }
            })
        }
    }

    /**
     * A rate of 0 makes the card open a rating sheet on tap. Any other rate renders a fixed
     * description and the star value instead.
     */
    private fun setRating(rating: TransactionDetailV2.StoreRating?, transactionId: String) {
        with(binding) {
            rating?.let {
                viewRating.show()

                // For an unrated store, the bottom sheet receives the transaction id and the
                // review link, or an empty string when no link is present.
                if (rating.rate == 0) {
                    flRating.setOnClickListener {
                        navigate(R.id.action_trxDetailFragment_to_rateStoreBottomSheet,
                            RateStoreBottomSheet.createArguments(transactionId, rating.reviewLink ?: ""))
                    }
                } else {
                    // Rates 1 to 4 map to their own labels, and everything else, including 5 and
                    // values outside 1..5, falls to rating_very_good. For example, 3 gives
                    // rating_average, and 7 or -2 give rating_very_good.
                    val ratingDescRes = when (rating.rate) {
                        1 -> R.string.rating_very_bad
                        2 -> R.string.rating_bad
                        3 -> R.string.rating_average
                        4 -> R.string.rating_good
                        else -> R.string.rating_very_good
                    }
                    tvRatingInfo.setText(ratingDescRes)
                    // The description view is shown only when a description is present; otherwise
                    // its layout state is left untouched.
                    rating.description?.let {
                        tvRatingDesc.show()
                        tvRatingDesc.text = rating.description
                    }
                    // The bar receives the raw rate, so a rate of 4 draws 4.0 stars.
                    rbRating.rating = rating.rate.toFloat()
                }
            }
        }
    }

    /**
     * Replaces the usual item and payment sections with a two-sided card: what was paid, shown
     * with "-", and what was received, shown with "+".
     */
    private fun setPointExchange(pointExchangeInfo: TransactionDetailV2.PointExchangeInfo?) {
        with(binding) {
            pointExchangeInfo?.let {
                llOrderItems.hide()
                llPaymentMethod.hide()
                llPointExchangeInfo.show()
                lytInfoHeader.show()

                imgBrand.loadUrl(it.payment?.brandImgUrl)
                tvPeBrandName.text = it.payment?.name
                // A null payment type is looked up as an empty string. A result of 0 means no
                // mapped label, so the raw type is shown in bold instead.
                val typeRes = TransactionMappings.getPaymentLabelRes(it.payment?.type ?: "")
                tvPePaymentType.text =
                    if (typeRes != 0) getString(typeRes) else it.payment?.type?.toBold()
                // The amount text is used as delivered, with the sign prefixed by string
                // concatenation, so no currency formatting is applied here.
                tvPeAmount.text = "-" + it.payment?.amount
                imgPeBrand.loadUrl(it.exchange?.brandImgUrl)
                tvPeItemName.text = it.exchange?.name
                tvPeExchangeNumber.text = it.exchange?.execNumber
                tvPeExchangeAmount.text = "+" + it.exchange?.amount
            }
        }
    }

    /**
     * Shows the QRIS amount, formatted as plain currency with the payment's currency as prefix,
     * and a tappable invoice number.
     */
    private fun setQrisPayment(qrisPaymentInfo: TransactionDetailV2.QrisPayment?) {
        with(binding) {
            qrisPaymentInfo?.let {
                llQrisPayment.show()
                tvQrisAmount.text =
                    CurrencyFormatter.formatByMode(
                        isPointProgram = false,
                        isStamps = false,
                        balance = it.amount ?: 0.0,
                        prefix = it.currency,
                        decimal = null,
                    )
                llQrisDetails.show()
                tvQrisInvoiceNo.text = it.invoiceNo
                // Inside this listener, this is still the binding from the enclosing with block,
                // and copyInvoice receives it.
                tvQrisInvoiceNo.setOnClickListener {
                    copyInvoice(qrisPaymentInfo, this)
                }
            }
        }
    }

    /**
     * Both null and empty names leave viewProgram as the layout defines it.
     */
    private fun setProgramName(programName: String?) {
        with(binding) {
            if (programName != null && programName.isNotEmpty()) {
                viewProgram.show()
                tvProgramName.text = programName
            }
        }
    }

    /**
     * Always logs a screen view and a view_order_history_detail event built from the same bundle.
     * Only when the arguments carry is_deep_link = true does it also log a deep-link event and
     * send a campaign.
     */
    private fun logTransaction(trx: TransactionDetailV2) {
        val bundle = AnalyticsTracker.EventParams.transactionBundle(trx)
        AnalyticsTracker.getInstance().logView("Transaction Detail", bundle)
        AnalyticsTracker.getInstance().logEvent("view_order_history_detail", bundle)

        if (arguments?.getBoolean("is_deep_link") == true) {
            // A missing source defaults to "Push Notification", which selects open_deep_link. Any
            // other source, for example "inbox", selects select_notification.
            val paramSource = arguments?.getString("source", "Push Notification")
            val fbEvent =
                if ((paramSource ?: "Push Notification") == "Push Notification") "open_deep_link" else "select_notification"
            // The type key is added after the first two events were logged, so only the deep-link
            // event and the campaign carry it.
            bundle.putString("type", "transaction")
            AnalyticsTracker.getInstance().logEvent(fbEvent, bundle)
            this.sendCampaignFromFragment(bundle)
            // Removing the flag keeps later DetailLoaded emissions on this fragment from logging
            // the deep-link event again.
            arguments?.remove("is_deep_link")
        }
    }

    /* VIEWS */
    private fun setHeader(
        trxHeaderDetail: TransactionDetailV2.TrxHeaderDetail,
        source: TransactionDetailV2.TransactionSource?
    ) {
        // Fills the icon, the number label, the type label, the number and the date; the number
        // copies itself to the clipboard on tap.
        binding.apply {
            // The failure icon is used when the type is EXPIRED or the status is exactly "failed"
            // or "canceled"; the comparison is case-sensitive. For example, status "completed"
            // with type SALE shows ic_success_trx, while any status on an EXPIRED type shows
            // ic_failed_trx.
            val drawableType =
                if (trxHeaderDetail.trxType != HistoryType.EXPIRED &&
                    trxHeaderDetail.status != "failed" &&
                    trxHeaderDetail.status != "canceled"
                )
                    R.drawable.ic_success_trx
                else R.drawable.ic_failed_trx

            icStatusTrx.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableType))

            // Only the ORDER source uses the order-number label; TRANSACTION and null both get the
            // transaction-number label.
            tvTrxNoType.text = if (source == TransactionDetailV2.TransactionSource.ORDER)
                getString(R.string.label_order_no)
            else getString(R.string.label_transaction_no)

            // A mapping result of 0 means the type has no string resource, so the raw type text
            // from the backend is shown instead.
            if (TransactionMappings.getHistoryLabelRes(trxHeaderDetail.trxType) != 0) {
                tvTrxType.setText(TransactionMappings.getHistoryLabelRes(trxHeaderDetail.trxType))
            } else {
                tvTrxType.text = trxHeaderDetail.rawTrxType
            }

            tvTrxNo.text = trxHeaderDetail.trxNo
            tvTrxNo.setOnClickListener {
                copyToClipboard(trxHeaderDetail.trxNo, requireContext())
                showFragmentToastRes(R.string.message_copied_successfully)
            }

            tvTrxDate.text = requireContext().formatDateTimeOrDash(trxHeaderDetail.date)
        }
    }

    /**
     * A null or empty list hides the section. One commission gives a single untiered row, and two
     * or more give tiered rows with 1-based level labels.
     */
    private fun setCommissionList(commissions: List<TransactionDetailV2.Commission>?) {
        with(binding) {
            if (commissions.isNullOrEmpty()) {
                llCommission.hide()
            } else {
                llCommission.show()
                // Clearing first means repeated calls replace the rows rather than stacking them.
                llCommissionInfo.removeAllViews()
                if (commissions.size == 1) {
                    llCommissionInfo.addView(
                        TierRowView(requireContext()).apply {
                            setIsTiered(false)
                            setHasNext(false)
                            setName(commissions[0].name)
                        }
                    )
                } else {
                    // For three commissions, the levels are 1, 2 and 3, and setHasNext receives
                    // true, true and false, so only the last row is marked as having no successor.
                    commissions.forEachIndexed { i, commission ->
                        llCommissionInfo.addView(
                            TierRowView(requireContext()).apply {
                                setIsTiered(true)
                                setHasNext(i < commissions.size - 1)
                                val levelText = getString(R.string.info_tiered_level, i + 1)
                                setLevelName(levelText)
                                setName(commission.name)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Appends a schedule view to llDetails, the container shared with the level, referral,
     * order-details, paid-membership and bill-number views.
     */
    private fun setDueDate(due: TransactionDetailV2.SubscriptionDetails?) {
        with(binding) {
            due?.let {
                llDetails.show()
                llDetails.addView(PaymentScheduleView(requireContext()).apply {
                    setPeriod(due.period)
                    // A null nextPaymentOn stays null, and only a present value is passed through
                    // toDateSimpleFormat.
                    setNextPaymentOn(due.nextPaymentOn?.toDateSimpleFormat())
                })
            }
        }
    }

    /**
     * Adds one recipient view built from the address fields to llShippingAddress.
     */
    private fun setShippingAddress(shippingAddress: TransactionDetailV2.ShippingAddress?) {
        with(binding) {
            shippingAddress?.let {
                llShippingAddress.show()
                llShippingAddress.addView(RecipientAddressView(requireContext()).apply {
                    setRecipient(shippingAddress.recipient)
                    setPhoneNumber(shippingAddress.phoneNumber)
                    setAddress(shippingAddress.address)
                })
            }
        }
    }

    /**
     * The section appears only when the inner reason text is non-null; a Reason object with a null
     * text adds nothing.
     */
    private fun setReason(reason: TransactionDetailV2.Reason?) {
        reason?.reason?.let {
            with(binding) {
                llReason.show()
                llReason.addView(ReasonView(requireContext()).apply {
                    setReason(it)
                })
            }
        }
    }

    /**
     * The captured list is what openVouchers receives on every tap, and it also overwrites any
     * label or listener setActionButton put on bAction.
     */
    private fun setCommissions(commissions: ArrayList<TransactionDetailV2.DranoToInfo>?) {
        with(binding) {
            commissions?.let { comms ->
                lytBottom.show()
                bAction.setText(R.string.label_open_my_voucher)
                bAction.setOnClickListener {
                    openVouchers(comms, this@TransactionDetailV2Fragment, it)
                }
            }
        }
    }

    /**
     * A single entry opens its first voucher directly. Any other count, including zero, hands the
     * whole list to VoucherActivity.ofOrderItems.
     */
    private fun openVouchers(
        voucherInfos: ArrayList<TransactionDetailV2.DranoToInfo>,
        fragment: TransactionDetailV2Fragment,
        view: View?
    ) {
        // The direct route needs a first eVoucher with both an egiftCode and an expiredDate. If
        // any of them is missing, the tap does nothing.
        if (voucherInfos.size == 1) {
            val voucher = voucherInfos[0].eVouchers.firstOrNull() ?: return
            val egiftCode = voucher.egiftCode ?: return
            val expiredDate = voucher.expiredDate ?: return
            val arg =
                VoucherActivity.buildRequestArgs(egiftCode, expiredDate, false, null)
            fragment.navigate(R.id.action_trxDetailFragment_to_voucherActivty, arg)
        } else {
            val argsToVoucher =
                VoucherActivity.ofOrderItems(voucherInfos)
            // Both routes navigate with the same action id; only the argument bundle differs.
            fragment.navigate(R.id.action_trxDetailFragment_to_voucherActivty, argsToVoucher)
        }
    }

    /**
     * The mission name is passed through normalizeWords, while the description is shown as
     * delivered.
     */
    private fun setMissionActivity(info: TransactionDetailV2.MissionActivity?) {
        with(binding) {
            info?.let {
                llMissionActivity.show()
                tvMissionName.text = it.name?.normalizeWords()
                tvMissionDesc.text = it.description
            }
        }
    }

    /**
     * Adds one bank account view for the buyback payout to llRecipientDetail.
     */
    private fun setBuyBackRecipient(recipient: TransactionDetailV2.BuyBackRecipient?) {
        with(binding) {
            recipient?.let { r ->
                llRecipientDetail.show()
                llRecipientDetail.addView(BankAccountView(requireContext()).apply {
                    setBankName(r.bank)
                    setAccountNumber(r.accountNumber)
                    setAccountHolderName(r.accountHolderName)
                })
            }
        }
    }


    /**
     * Hides llInfo so the before/after balance view in llAdjustmentInfo stands alone. A missing
     * name falls back to R.string.label_point_rewards.
     */
    private fun setAdjustmentInfo(adjustmentInfo: TransactionDetailV2.AdjustmentInfo?) {
        with(binding) {
            adjustmentInfo?.let { info ->
                llInfo.hide()
                llAdjustmentInfo.show()

                llAdjustmentInfo.addView(BalanceChangeView(requireContext()).apply {
                    setBalanceName(
                        info.name ?: context.getString(R.string.label_point_rewards)
                    )
                    setBefore(info.before)
                    setAfter(info.after)
                })
            }
        }
    }

    /**
     * A non-null list, even an empty one, shows the section and adds a list view for it.
     */
    private fun setPaymentMethods(
        details: List<TransactionDetailV2.PaymentMethod>?
    ) {
        with(binding) {
            details?.let {
                llPaymentMethod.show()
                llPaymentMethod.addView(PaymentMethodListView(requireContext()).apply {
                    setPaymentMethods(it)
                })
            }
        }
    }

    /**
     * Requires summary.fees to be non-null; otherwise nothing is added. totalTitle labels
     * totalBill, totalAmountRes labels totalAmount, and a post-paid bill always uses
     * label_total_bill for the first label.
     */
    private fun setPaymentSummary(
        summary: TransactionDetailV2.OrderTransactionSummary?,
        totalTitle: String = getString(R.string.sub_total),
        totalAmountRes: Int = R.string.total_amount
    ) {
        with(binding) {
            summary?.fees?.let { fees ->
                llTransactionSummary.show()
                llTransactionSummary.addView(OrderSummaryView(requireContext()).apply {
                    val isPostPaid = summary.isPostpaidBill()
                    val isBuyBack = summary.isBuyBack()
                    val isPlainTotal = summary.isQrisPayment()
                    val isPoint = summary.isPoint
                    val isStamps = summary.isStamps
                    val currency = summary.currency
                    val decimal = summary.decimal
                    // bindLines receives the buyback flag so the fee lines can be rendered for
                    // that case.
                    bindLines(fees, isBuyBack)
                    // For example, the POINT_EXCHANGE branch passes the "amount" title, but a
                    // post-paid summary would still show label_total_bill.
                    val label = if (isPostPaid) getString(R.string.label_total_bill) else totalTitle
                    setTotalLabels(
                        label,
                        CurrencyFormatter.formatByMode(isPoint, isStamps, summary.totalBill ?: 0.0, currency, decimal)
                    )
                    // The total amount is shown as a plain value when the summary asks for it
                    setTotal(
                        totalAmountRes,
                        CurrencyFormatter.formatByMode(
                            isPointProgram = if (isPlainTotal) false else isPoint,
                            isStamps = if (isPlainTotal) false else isStamps,
                            balance = summary.totalAmount ?: 0.0,
                            prefix = currency,
                            decimal = decimal
                        )
                    )
                    // The discount row uses the summary's point, stamp, currency and decimal
                    // settings, even when isQrisPayment made the total plain. A missing discount
                    // amount is formatted as 0.0.
                    summary.discount?.let { discount ->
                        bindDiscount(
                            discount,
                            CurrencyFormatter.formatByMode(isPoint, isStamps, discount.amount ?: 0.0, currency, decimal)
                        )
                    }
                })
            }
        }
    }

    /**
     * Null and empty maps add nothing; otherwise all entries go to a single OrderDetailsView in
     * llDetails.
     */
    private fun setOrderDetails(details: Map<String, String>?) {
        with(binding) {
            if (!details.isNullOrEmpty()) {
                llDetails.show()
                llDetails.addView(OrderDetailsView(requireContext()).apply {
                    setDetails(details)
                })
            }
        }
    }

    /**
     * isDigital defaults to false and is forwarded unchanged to OrderItemsView.setupItems.
     */
    private fun setItems(items: List<TransactionDetailV2.OrderItem>?, isDigital: Boolean = false) {
        with(binding) {
            if (!items.isNullOrEmpty()) {
                llOrderItems.show()
                llOrderItems.addView(OrderItemsView(requireContext()).apply {
                    setupItems(items, isDigital)
                })
            }
        }
    }

    /**
     * Both rows default to non-point, non-stamp 0.0 when their part is missing, and neither row
     * gets a currency prefix or decimal setting. The cashback row is always set to null here.
     */
    private fun setAmountInfo(amountInfo: TransactionDetailV2.AmountInfo?) {
        with(binding) {
            amountInfo?.let {
                llInfo.show()
                llInfo.addView(AmountInfoView(requireContext()).apply {
                    setAmount(
                        CurrencyFormatter.formatByMode(
                            isPointProgram = amountInfo.amount?.isPoint ?: false,
                            isStamps = amountInfo.amount?.isStamps ?: false,
                            balance = amountInfo.amount?.amount ?: 0.0,
                            prefix = null,
                            decimal = null,
                        )
                    )
                    setPointEarned(
                        CurrencyFormatter.formatByMode(
                            isPointProgram = amountInfo.pointEarned?.isPoint ?: false,
                            isStamps = amountInfo.pointEarned?.isStamps ?: false,
                            balance = amountInfo.pointEarned?.amount ?: 0.0,
                            prefix = null,
                            decimal = null,
                        )
                    )
                    setCashbackRewards(null)
                })
            }
        }
    }

    /**
     * The subscription price is formatted as plain currency without a prefix and added next to the
     * brand name in llInfo.
     */
    private fun setBrandInfo(subInfo: TransactionDetailV2.SubscriptionInfo?) {
        with(binding) {
            subInfo?.let {
                llInfo.show()
                llInfo.addView(BrandPriceView(requireContext()).apply {
                    setBrandName(subInfo.brandName)
                    setPrice(CurrencyFormatter.formatByMode(
                        isPointProgram = false,
                        isStamps = false,
                        balance = subInfo.price,
                        prefix = null,
                        decimal = null,
                    ))
                })
            }
        }
    }

    /**
     * The whole membership object is handed to PaidMembershipView, which is appended to llDetails.
     */
    private fun setPaidMembershipInfo(paidMembership: TransactionDetailV2.PaidMembership?) {
        with(binding) {
            paidMembership?.let { membership ->
                llDetails.show()
                llDetails.addView(PaidMembershipView(requireContext()).apply {
                    setPaidMembership(membership)
                })
            }
        }
    }

    /**
     * The redeem balance uses the point or stamp mode carried in the info object itself.
     */
    private fun setBalanceInfo(info: TransactionDetailV2.RedeemInfo?) {
        with(binding) {
            info?.let {
                llInfo.show()
                llInfo.addView(BalanceView(requireContext()).apply {
                    setBalance(
                        it.name,
                        CurrencyFormatter.formatByMode(
                            isPointProgram = it.isPoint,
                            isStamps = it.isStamps,
                            balance = it.balance,
                            prefix = null,
                            decimal = null,
                        )
                    )
                })
            }
        }
    }

    /**
     * Appends one referral view holding the friend, order number, bill number and referral id to
     * llDetails.
     */
    private fun setReferral(info: TransactionDetailV2.DetailInfo?) {
        with(binding) {
            info?.let {
                llDetails.show()
                llDetails.addView(ReferralInfoView(requireContext()).apply {
                    setReferralFriend(it.referralFriend)
                    setOrderNo(it.orderNo)
                    setBillNumber(it.billNumber)
                    setReferralId(it.referralId)
                })
            }
        }
    }

    /**
     * The reward amount defaults to a non-point 0.0 when rewards is null, and a null trxSign is
     * passed as an empty string.
     */
    private fun setLevelUpdateInfo(info: TransactionDetailV2.LevelUpdateDetails?, trxSign: String?) {
        with(binding) {
            info?.let {
                llDetails.show()
                llDetails.addView(LevelChangeView(requireContext()).apply {
                    setCurrentLevel(info.currentLevel)
                    setPreviousLevel(info.previousLevel)
                    setAmountWithSign(
                        info.rewards?.name,
                        CurrencyFormatter.formatByMode(
                            isPointProgram = info.rewards?.isPoint ?: false,
                            isStamps = info.rewards?.isStamps ?: false,
                            balance = info.rewards?.value ?: 0.0,
                            prefix = null,
                            decimal = null,
                        ),
                        trxSign ?: ""
                    )
                })
            }
        }
    }

    /**
     * The copy listener copies the value, or an empty string when it is null, and always shows the
     * copied toast.
     */
    private fun setItemOrder(itemOrder: TransactionDetailV2.TrxItemOrder?) {
        with(binding) {
            itemOrder?.let { order ->
                llItemOrder.show()
                llItemOrder.addView(BillNumberView(requireContext()).apply {
                    bindBillNumber(order.billNumber)
                    bindItems(order.items)
                    listener = object : BillNumberView.BillCopyListener {
                        override fun onCopy(value: String?) {
                            copyToClipboard(value.orEmpty(), binding.root.context)
                            showFragmentToastRes(R.string.message_copied_successfully
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * The view shows the transaction number and reference id. A long/alternate action copies the
     * text, and a plain tap opens TrxDetailActivity for that number as a new screen.
     */
    private fun setBillNumbers(item: TransactionDetailV2.TransactionReference?) {
        with(binding) {
            item?.let { item ->
                llDetails.show()
                llDetails.addView(ClickableInfoView(requireContext()).apply {
                    showInfo(item.transactionNumber, item.referenceId)
                    listener = object : ClickableInfoView.ClickListener {
                        // A null text copies nothing, but the copied toast is still shown.
                        override fun onAltClick(text: String?) {
                            text?.let {
                                copyToClipboard(
                                    text,
                                    binding.root.context
                                )
                            }
                            showFragmentToastRes(R.string.message_copied_successfully
                            )
                        }

                        override fun onClick(text: String?) {
                            // A null text is passed as an empty order number.
                            startActivity(
                                TrxDetailActivity.createIntentForOrderNumber(
                                    requireContext(), text.orEmpty()
                                )
                            )
                        }
                    }
                })
            }
        }
    }

    /**
     * A null list hides nothing and adds nothing. A non-null list, even an empty one, shows
     * llRewards and replaces its contents.
     */
    private fun setRewards(
        list: List<TransactionDetailV2.Rewards>?,
        titleRes: Int,
        notes: String? = null
    ) {
        with(binding) {
            list?.let { rewards ->
                llRewards.show()
                // The clear makes repeated calls replace the rewards view instead of appending a
                // second one.
                llRewards.removeAllViews()

                llRewards.addView(RewardDetailsView(requireContext()).apply {
                    setTitle(titleRes)
                    setRewardDetails(rewards)
                })

                // Notes are added only when they are non-blank, below the rewards view with a 12dp
                // top margin.
                if (!notes.isNullOrBlank()) {
                    llRewards.addView(
                        NotesView(requireContext()).apply {
                            setNotes(notes)
                        },
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = 12.dpToPx()
                        })
                }
            }
        }
    }

    /**
     * The displayed value is void.sign followed by the formatted amount. For example, a sign of
     * "-" and a formatted "500" display "-500".
     */
    private fun setVoidAmount(voidAmount: TransactionDetailV2.VoidAmount?) {
        with(binding) {
            voidAmount?.let { void ->
                llVoidAmount.show()
                tvVoidAmountName.text = void.name
                val amount = void.amount
                val formattedValue = CurrencyFormatter.formatByMode(
                    isPointProgram = amount?.isPoint ?: false,
                    isStamps = amount?.isStamps ?: false,
                    balance = amount?.amount ?: 0.0,
                    prefix = null,
                    decimal = null,
                )
                tvVoidAmountValue.text = void.sign + formattedValue
            }
        }
    }

    /**
     * Fills the status label, its colour, the refresh button, the step view, the payment
     * instruction web view and the continue-payment button, all from one StatusOrder.
     */
    private fun setStatus(
        status: TransactionDetailV2.StatusOrder?,
        statusKey: String?,
    ) {
        with(binding) {
            status?.let {
                llStepViewStatus.show()

                // statusKey is force-unwrapped, so a non-null status object must come with a
                // non-null status key. A label result of 0 falls back to the raw key.
                val labelTextRes = TransactionMappings.getStatusLabelRes(statusKey!!, it.isExternal, it.paymentType)
                val labelText = if (labelTextRes != 0) getString(labelTextRes) else statusKey
                // The colour is chosen from the resolved label resource, not from the key. For
                // example, a key mapped to status_order_on_delivery gets orange, and an unmapped
                // key gets text_primary.
                val colorRes = when (labelTextRes) {
                    R.string.status_order_failed -> R.color.text_error
                    R.string.status_order_completed -> R.color.text_color_green
                    R.string.status_order_on_process,
                    R.string.pending,
                    R.string.label_awaiting_for_approval -> R.color.blue_store_dark
                    R.string.status_order_on_delivery -> R.color.orange
                    R.string.status_transaction_waiting_payment -> R.color.button_blue
                    else -> R.color.text_primary
                }
                tvStatusTitle.setTextColor(ContextCompat.getColor(root.context, colorRes))
                // The label is lowercased with the default locale before normalizeWords is
                // applied.
                tvStatusTitle.text = labelText.lowercase(Locale.getDefault()).normalizeWords()
                tvStatusTitle.setTypeface(null, Typeface.BOLD)

                // The three terminal keys hide refresh. Every other key, including "pending",
                // shows it, and tapping it calls viewModel.showLoading.
                when (statusKey) {
                    "completed", "failed", "canceled" -> {
                        bRefresh.hide()
                    }
                    else -> {
                        bRefresh.show()
                        bRefresh.setOnClickListener {
                            viewModel.showLoading()
                        }
                    }
                }

                // activeAt is clamped so a negative index such as -1 becomes 0 before it reaches
                // the step view.
                it.status?.let { steps ->
                    svStatus.update(
                        data = steps.dataRes.map { res -> getString(res) },
                        activeColor = ContextCompat.getColor(requireContext(), steps.colorRes),
                        activeAt = max(steps.activeAt, 0)
                    )
                }

                svStatus.setVisibleIf { it.status != null }

                val instruction = it.transferInstruction
                // setupWebView runs before loadHtml, so the JavaScript settings, the clients and
                // the MyApp interface are in place when the instruction loads.
                if (instruction != null) {
                    lytInfoCompletePayment.show()
                    setupWebView()
                    wvInstruction.loadHtml(instruction)
                    wvInstruction.reload()
                }

                // statusKey is non-null here after the force-unwrap above. The button is
                // configured only for "pending" with an instruction.
                setActionButton(statusKey, it.transferInstruction)
            }
        }
    }

    /**
     * The location row is visible only for non-blank text. Without a phone number the contact
     * group is hidden; with one, the buttons open WhatsApp or the dialer.
     */
    private fun setBrandLocation(brandLocation: TransactionDetailV2.BrandLocation?) {
        with(binding) {
            brandLocation?.let {
                viewBrandLocation.show()

                tvBrandName.text = brandLocation.brandName
                tvBrandLocation.text = brandLocation.location
                tvBrandLocation.setVisibleIf { !brandLocation.location.isNullOrBlank() }

                if (brandLocation.phoneNumber.isNullOrEmpty()) {
                    groupContact.hide()
                } else {
                    bContactWhatsapp.setOnClickListener {
                        activity?.openWhatsApp(brandLocation.phoneNumber)
                    }
                    bContactPhone.setOnClickListener {
                        activity?.let { ContactNavigation.dial(it, brandLocation.phoneNumber) }
                    }
                }
            }
        }
    }

    /**
     * Driver details appear only when tracking is explicitly single-item (false, not null) and the
     * tracking number, method and driver are all non-blank. Otherwise llShippingInfo is hidden.
     */
    private fun setShippingInfo(shippingInfo: TransactionDetailV2.OrderItem.ShippingInfo?, isMultipleItemTracking: Boolean?) {
        with(binding) {
            // When shippingInfo is null or tracking is not false, neither show nor hide runs, so
            // llShippingInfo keeps its layout state.
            if (isMultipleItemTracking == false && shippingInfo != null) {
                if (!shippingInfo.trackingNo.isNullOrBlank() && !shippingInfo.method.isNullOrBlank() && !shippingInfo.driver.isNullOrBlank()) {
                    llShippingInfo.show()
                    llShippingInfo.addView(DriverInfoView(requireContext()).apply {
                        setMethod(shippingInfo.method)
                        setDriver(shippingInfo.driver)
                        setPhoneNo(shippingInfo.driverPhoneNumber)
                        setVehicleType(shippingInfo.vehicleType)
                        setVehicleNo(shippingInfo.vehicleNo)
                        setTrackingNo(shippingInfo.trackingNo)
                        setShipperId(shippingInfo.shipperId)

                        // The phone is captured once, so the WhatsApp and call actions both do
                        // nothing when it is null.
                        val nPhone = shippingInfo.driverPhoneNumber
                        listener = object : DriverInfoView.DriverListener {
                            override fun onTextSelected(data: String) {
                                copyToClipboard(data, binding.root.context)
                                showFragmentToastRes(R.string.message_copied_successfully
                                )
                            }

                            override fun onWhatsapp() {
                                nPhone?.let { activity?.openWhatsApp(it) }
                            }

                            override fun onCall() {
                                nPhone?.let { n -> activity?.let { ContactNavigation.dial(it, n) } }
                            }

                            // A trackUrl opens in WebViewActivity. Without one, the in-app
                            // tracking screen receives the courier method, tracking number and
                            // shipper id.
                            override fun onChat() {
                                shippingInfo.trackUrl?.let {
                                    startActivity(
                                        WebViewActivity.createIntent(
                                            requireActivity(), it, getString(
                                                R.string.button_track_order
                                            )
                                        )
                                    )
                                } ?: navigate(R.id.action_trxDetailFragment_to_trackOrderFragment, bundleOf(
                                    TrackOrderFragment.ARG_COURIER to shippingInfo.method,
                                    TrackOrderFragment.ARG_TRACKING_NUMBER to shippingInfo.trackingNo,
                                    TrackOrderFragment.ARG_AWB_NUMBER to shippingInfo.shipperId))
                            }

                        }
                    })
                    // The early return skips the hide below once the driver view has been added.
                    return
                }
                llShippingInfo.hide()
            }
        }
    }

    /**
     * Enables JavaScript and DOM storage because onPageFinished runs a script that calls resize on
     * the object registered as MyApp. That object is this fragment itself.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView() {
        with(binding) {
            wvInstruction.isVerticalScrollBarEnabled = true
            wvInstruction.isHorizontalScrollBarEnabled = true
            wvInstruction.webChromeClient = WebChromeClient()
            wvInstruction.settings.javaScriptEnabled = true
            wvInstruction.settings.domStorageEnabled = true
            wvInstruction.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            // The transparent background lets the surrounding layout show through the instruction
            // HTML.
            wvInstruction.setBackgroundColor(Color.TRANSPARENT)
            wvInstruction.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Reports the rendered content height back through the "MyApp" interface
                    wvInstruction.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)")
                    super.onPageFinished(view, url)
                }

                // Every navigation inside the instruction opens through an ACTION_VIEW intent
                // instead. Returning true keeps the WebView on the instruction, and a URL no app
                // can handle is dropped silently.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        )
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
            }
            wvInstruction.addJavascriptInterface(this@TransactionDetailV2Fragment, "MyApp")
        }
    }

    /**
     * Only a "pending" status with a non-null instruction sets the button. It opens
     * WebViewActivity with the same transferInstruction string the web view loaded as HTML.
     */
    private fun setActionButton(status: String, transferInstruction: String?) {
        with(binding) {
            if (status == "pending" && transferInstruction != null) {
                lytBottom.show()
                bAction.text = getString(R.string.label_continue_payment)
                bAction.setOnClickListener {
                    startActivity(
                        WebViewActivity.createIntent(requireActivity(), transferInstruction, getString(R.string.label_continue_payment))
                    )
                }
            }
        }
    }

    /**
     * The binding parameter shadows the fragment property. A null invoice copies nothing, but the
     * copied toast is always shown.
     */
    private fun copyInvoice(qrisPaymentInfo: TransactionDetailV2.QrisPayment, binding: FragmentTransactionDetailV2Binding) {

        with(binding) {
            qrisPaymentInfo.invoiceNo?.let {
                copyToClipboard(it, root.context)
            }
            showFragmentToastRes(R.string.message_copied_successfully
            )

        }
    }
}

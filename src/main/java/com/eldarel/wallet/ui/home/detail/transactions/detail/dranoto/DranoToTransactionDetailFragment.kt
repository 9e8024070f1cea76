/*
 * Renders one e-voucher transaction by observing the activity-scoped TransactionDetailViewModel
 * and, on a Success state, filling the header and then adding the sections chosen by the voucher's
 * DranoToMap value. Each section helper does nothing when its data is null; otherwise it reveals a
 * container before writing into it. Voucher, reference and summary rows are built as custom views
 * and appended to llVoucherInfo or llDetails, so they stack in the order the helpers are called.
 * Every copy action follows the same flow: write to the clipboard, then show the same success
 * toast. Reward-type transactions also get a bottom button that opens VoucherActivity when the
 * egift carries both ids.
 */
package com.eldarel.wallet.ui.home.detail.transactions.detail.dranoto

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.databinding.FragmentTransactionDetailDranotoBinding
import com.eldarel.wallet.ui.home.detail.transactions.detail.TransactionDetailViewModel
import com.eldarel.wallet.ui.home.detail.transactions.detail.TrxDetailActivity
import com.eldarel.wallet.ui.home.detail.transactions.detail.trx.RateStoreBottomSheet
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import app.util.viewBinding
import app.checkout.ui3.BillNumberView
import app.checkout.ui3.ClickableInfoView
import app.checkout.ui3.VoucherCodeView
import app.checkout.ui3.VoucherDetailView
import app.checkout.ui3.VoucherInfoView
import app.history.mapper.DranoToMap
import app.history.mapper.TransactionDetailV2
import app.history.mapper.TransactionType
import app.payment2.RowBuilder
import app.util.TransactionMapper.TransactionMappings
import app.util.copyToClipboard
import util.dialPhone
import app.util.hide
import app.util.openWhatsApp as openWhatsAppChat
import app.util.setVisibleIf
import app.util.show
import app.util.showFragmentToastRes
import app.util.toDateTimeWithDotFormat as toDateTimeDotFormat

/**
 * Shows one e-voucher transaction from the shared TransactionDetailViewModel; which sections
 * appear depends on the voucher's DranoToMap value.
 */
class DranoToTransactionDetailFragment : BaseFragment(R.layout.fragment_transaction_detail_dranoto),
    RowBuilder {
    /**
     * Scoped to the host activity, so the state observed in onViewCreated comes from the
     * activity's view model instance rather than one owned by this fragment.
     */
    private val viewModel by activityViewModels<TransactionDetailViewModel>()

    private val binding by viewBinding(FragmentTransactionDetailDranotoBinding::bind)

    /**
     * A null brand location leaves the section untouched. Otherwise it is shown with the brand
     * name, an optional location line and contact buttons.
     */
    private fun bindBrandLocation(brandLocation: TransactionDetailV2.BrandLocation?) {
        brandLocation?.also {
            with(binding) {
                viewBrandLocation.show()
                tvBrandName.text = it.brandName
                tvBrandLocation.text = it.location
                // Hidden when the location is null or blank, so a value of "  " leaves no empty
                // line under the brand name.
                tvBrandLocation.setVisibleIf { !it.location.isNullOrBlank() }
                val phoneNo = it.phoneNumber
                // The contact group is hidden when there is no phone number, and both buttons get
                // listeners only when one exists.
                if (phoneNo.isNullOrEmpty()) {
                    groupContact.hide()
                } else {
                    // Dial and WhatsApp both target the brand's phone number, which was checked as
                    // non-empty just above.
                    btnDial.setOnClickListener { _ ->
                        activity?.dialPhone(it.phoneNumber)
                    }
                    btnOpenBrand.setOnClickListener { _ ->
                        activity?.openWhatsAppChat(phoneNo)
                    }
                }
            }
        }
    }

    /**
     * Appends a VoucherInfoView holding the voucher info and its code list. With a null egift
     * nothing is added and llVoucherInfo keeps its visibility.
     */
    private fun addVoucherInfoView(egift: TransactionDetailV2.Egift?) {
        egift?.also {
            binding.llVoucherInfo.show()
            binding.llVoucherInfo.addView(VoucherInfoView(requireContext()).apply {
                setVoucherInfo(it)
                bindItems(egift.codes)
            })
        }
    }

    /**
     * Unlike addVoucherInfoView, this adds two views: a detail view in llVoucherInfo and a
     * copyable code row in llDetails.
     */
    private fun addVoucherDetails(egift: TransactionDetailV2.Egift?) {
        egift?.also {
            binding.llVoucherInfo.show()
            binding.llVoucherInfo.addView(VoucherDetailView(requireContext()).apply {
                setVoucherInfo(it)
            })

            binding.llDetails.show()
            binding.llDetails.addView(VoucherCodeView(requireContext()).apply {
                bindVoucher(it.sourceType, it.number, it.number)
                listener = object : VoucherCodeView.VoucherCopyListener {
                    override fun onCopy(data: String?) {
                        // A null payload skips the clipboard, but the success toast below still
                        // shows.
                        if (data != null) {
                            copyToClipboard(data, binding.root.context)
                        }
                        showFragmentToastRes(R.string.message_copied_successfully)
                    }
                }
            })
        }
    }

    /**
     * viewRating is shown for any non-null rating. A rate of 0 only wires the rate button; any
     * other rate fills the title, the optional description and the stars.
     */
    private fun bindRating(rating: TransactionDetailV2.StoreRating?, transactionId: String) {
        rating?.let {
            binding.viewRating.show()
            if (it.rate == 0) {
                binding.btnRate.setOnClickListener { _ ->
                    openRateStore(transactionId, it)
                }
            } else {
                // For example, rate 4 maps to rating_good. Every value other than 1 to 4, such as
                // 5 or -1, falls through to rating_very_good.
                val ratingTitleResId = when (it.rate) {
                    1 -> {
                        R.string.rating_very_bad
                    }

                    2 -> {
                        R.string.rating_bad
                    }

                    3 -> {
                        R.string.rating_average
                    }

                    4 -> {
                        R.string.rating_good
                    }

                    else -> {
                        R.string.rating_very_good
                    }
                }
                binding.tvRatingTitle.setText(ratingTitleResId)

                // The description view is revealed only when a description is present; otherwise
                // it keeps its visibility.
                it.description?.also { description ->
                    binding.tvRatingDesc.show()
                    binding.tvRatingDesc.text = description
                }
                // The bar shows the same integer score as the title, so rate 3 becomes 3.0f.
                binding.ratingBar.rating = it.rate.toFloat()
            }
        }
    }

    /**
     * A null review link is passed to the bottom sheet as an empty string, together with the
     * transaction id.
     */
    private fun openRateStore(transactionId: String, rating: TransactionDetailV2.StoreRating) {
        navigate(
            R.id.action_transactionDranoToFragment_to_rateStoreBottomSheet,
            RateStoreBottomSheet.createArguments(transactionId, rating.reviewLink ?: "")
        )
    }

    /**
     * Adds a reference row. A normal click opens that transaction's detail screen, and an
     * alternate click copies the value it receives.
     */
    private fun addDetailItem(reference: TransactionDetailV2.TransactionReference?) {
        reference?.also {
            binding.llDetails.show()
            binding.llDetails.addView(ClickableInfoView(requireContext()).apply {
                showInfo(it.transactionNumber, it.referenceId)
                listener = object : ClickableInfoView.ClickListener {
                    override fun onClick(data: String?) {
                        // A null id is passed on as an empty string instead of skipping the
                        // navigation.
                        startActivity(
                            TrxDetailActivity.createIntentForTransactionId(
                                requireContext(),
                                data.orEmpty()
                            )
                        )
                    }

                    override fun onAltClick(data: String?) {
                        if (data != null) {
                            copyToClipboard(data, binding.root.context)
                        }
                        showFragmentToastRes(R.string.message_copied_successfully)
                    }
                }
            })
        }
    }

    /**
     * Adds the order's bill number and item list. Unlike the other copy listeners, this one always
     * writes to the clipboard and substitutes an empty string for null.
     */
    private fun addSummaryItem(trxItemOrder: TransactionDetailV2.TrxItemOrder?) {
        trxItemOrder?.also {
            binding.llDetails.show()
            binding.llDetails.addView(BillNumberView(requireContext()).apply {
                bindBillNumber(it.billNumber)
                bindItems(it.items)
                listener = object : BillNumberView.BillCopyListener {
                    override fun onCopy(data: String?) {
                        copyToClipboard(data.orEmpty(), binding.root.context)
                        showFragmentToastRes(R.string.message_copied_successfully)
                    }
                }
            })
        }
    }

    /**
     * The toolbar is set up only when the host is TrxDetailActivity; any other host leaves it
     * untouched.
     */
    private fun setupToolbar() {
        val parent = activity as? TrxDetailActivity
        parent?.setupToolbar()
    }

    private fun fillHeader(header: TransactionDetailV2.TrxHeaderDetail, type: TransactionDetailV2.TransactionSource) {
        // EXPIRED and SUSPENDED get the failed icon, and every other transaction type gets the
        // success icon.
        if (header.trxType == TransactionType.EXPIRED || header.trxType == TransactionType.SUSPENDED) {
            binding.imgStatus.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_failed_trx
                )
            )
        } else {
            binding.imgStatus.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_success_trx
                )
            )
        }

        // ORDER sources are labelled with an order number; every other source uses the
        // transaction-number label.
        binding.tvTrxNoLabel.text = if (type == TransactionDetailV2.TransactionSource.ORDER) {
            getString(R.string.label_order_no)
        } else {
            getString(R.string.label_transaction_no)
        }

        binding.tvTrxType.setText(TransactionMappings.getHistoryLabelRes(header.trxType))
        binding.tvTrxNo.text = header.trxNo
        // Tapping the displayed number copies the header's trxNo and shows the toast.
        binding.tvTrxNo.setOnClickListener { copyTrxNumber(header) }

        binding.tvTrxDate.text = header.date.toDateTimeDotFormat()
    }

    private fun copyTrxNumber(item: TransactionDetailV2.TrxHeaderDetail) {
        copyToClipboard(item.trxNo, requireContext())
        showFragmentToastRes(R.string.message_copied_successfully)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is set up once per view creation, before any state arrives.
        setupToolbar()
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and no binding is
        // touched afterwards.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is TransactionDetailViewModel.UiState.Success -> {
                    with(it.dranoTo) {
                        // The header is filled for every Success state, whatever the DranoToMap
                        // value.
                        fillHeader(trxHeaderDetail, source)

                        // GENERATED and USED both show brand and rating but use different voucher
                        // views. The reward and inactive cases show voucher info plus a summary or
                        // a reference. UNKNOWN adds no sections.
                        when (dranoToMap) {
                            DranoToMap.GENERATED -> {
                                bindBrandLocation(brandLocation)
                                // The transaction's own id is passed along so the rate sheet can
                                // target it.
                                bindRating(rating, id)
                                addVoucherInfoView(egift)
                            }

                            DranoToMap.REWARDS -> {
                                addVoucherInfoView(egift)
                                addSummaryItem(trxItemOrder)
                            }

                            DranoToMap.REWARDS_WITH_REF_ID -> {
                                addVoucherInfoView(egift)
                                addDetailItem(transactionReference)
                            }

                            DranoToMap.USED -> {
                                bindBrandLocation(brandLocation)
                                bindRating(rating, id)
                                addVoucherDetails(egift)
                            }

                            DranoToMap.INACTIVE_VOUCHER -> {
                                addVoucherInfoView(egift)
                                addDetailItem(transactionReference)
                            }

                            DranoToMap.UNKNOWN -> {}
                        }

                        // Only reward vouchers with both ids can be opened from here
                        if (TransactionMappings.isRewardType(trxHeaderDetail.trxType)) {
                            val mId = egift?.mId
                            val number = egift?.number
                            // Both ids must be non-blank. For example, a present mId with a blank
                            // number hides the bar. For non-reward types lytBottom is not changed
                            // here at all.
                            if (!mId.isNullOrBlank() && !number.isNullOrBlank()) {
                                binding.lytBottom.show()
                                // The captured number and mId are passed to
                                // VoucherActivity.buildRequestArgs together with false and null.
                                binding.btnAction.setOnClickListener { _ ->
                                    navigate(
                                        R.id.action_trxDranoToFragment_to_voucherActivty,
                                        VoucherActivity.buildRequestArgs(number, mId, false, null)
                                    )
                                }
                            } else {
                                binding.lytBottom.hide()
                            }
                        }
                    }
                }

                else -> {
                    // no op
                }
            }
        }
    }
}

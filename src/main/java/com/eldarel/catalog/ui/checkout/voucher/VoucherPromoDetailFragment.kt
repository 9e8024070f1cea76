/*
 * Shows one voucher passed in the fragment arguments and lets the user select or deselect it for
 * checkout. onViewCreated reads the voucher, plus the subtotal, quantity and merchant from the
 * activity-scoped CheckoutViewModel, and fills the views. It also observes the controller's
 * selected voucher to restyle the use button. Tapping the button pops back to the checkout screen
 * and writes the new selection into the same shared controller.
 */
package com.eldarel.catalog.ui.checkout.voucher

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.flow.collectIn
import app.util.CurrencyFormatter
import app.util.copyToClipboard
import app.util.hide
import app.util.loadUrl
import app.util.setGrayscale
import app.util.show
import app.util.showFragmentToast
import app.util.toDateSimpleFormat
import app.util.toHtmlSpanned
import com.bakmiandroid.app.R.color as AppColor
import com.bakmiandroid.app.R.string as AppString
import com.bakmiandroid.app.catalog.R
import com.eldarel.catalog.ui.checkout.CheckoutViewModel
import com.eldarel.wallet.base.BaseFragment
import app.util.viewBinding
import ui.binding.FragmentVoucherPromoDetailBinding
import voucher.Voucher2

class VoucherPromoDetailFragment :
    BaseFragment(R.layout.fragment_voucher_promo_detail) {

    private val binding by viewBinding(FragmentVoucherPromoDetailBinding::bind)

    /**
     * Scoped to the activity, so the selection written here outlives this fragment and is shared
     * with the checkout screen.
     */
    private val viewModel by activityViewModels<CheckoutViewModel>()

    companion object {
        // The key must match the one read in onViewCreated, otherwise the non-null assertion there
        // throws.
        fun createArguments(data: Voucher2): Bundle {
            return bundleOf("arg-data" to data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)
        val context = root.context
        // Both this voucher and the subtotal must already be present; a missing one throws before
        // any view is filled.
        val voucher = requireArguments().getParcelable<Voucher2>("arg-data")!!
        // Merchant may be null, in which case the formatter receives null currency code and
        // decimal digits.
        val merchant = viewModel.cardDetail.value?.merchant
        val minTransaction = voucher.minPurchase
        val totalAmount = viewModel.subtotal.value!!

        btnBack.setOnClickListener { navigateBack() }

        tvVoucherName.text = voucher.name
        tvVoucherDesc.text = voucher.description

        // Shows the code in groups of four characters
        tvCode.text = voucher.code.orEmpty().replace(Regex("...."), "\$0 ")
        // Copies the raw code, not the spaced text shown in tvCode.
        btnCopy.setOnClickListener { copyVoucherCode(voucher, it) }

        ivVoucher.loadUrl(
            url = voucher.imageUrl,
            false,
            placeholder = R.drawable.default_voucher,
        )

        if (voucher.expiredAt.isNullOrEmpty()) {
            tvExpiry.setText(AppString.label_no_expiry)
        } else {
            val mySpannable = SpannableStringBuilder()
            val label = context.getString(AppString.label_expires_on)
            // The placeholder is filled with an empty string so the date can be appended after it
            // and bolded on its own.
            mySpannable.append(String.format(label, "") + " ")
            val startDate = mySpannable.length
            mySpannable.append(voucher.expiredAt.toDateSimpleFormat())
            val boldStyle = StyleSpan(Typeface.BOLD)
            // The span covers only the appended date, from startDate to the current end.
            mySpannable.setSpan(
                boldStyle,
                startDate,
                mySpannable.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tvExpiry.text = SpannedString(mySpannable)
        }

        // A null or zero minimum shows the no-minimum label instead of a formatted amount.
        if ((minTransaction ?: 0.0) > 0.0) {
            tvMinTransaction.text = String
                .format(
                    resources.getString(AppString.label_min_transaction),
                    CurrencyFormatter.formatPriceByMode(
                        false,
                        false,
                        minTransaction ?: 0.0,
                        merchant?.currencyCode,
                        merchant?.decimalDigit
                    )
                )
        } else {
            tvMinTransaction.setText(AppString.lable_no_min_transaction)
        }

        // Terms are parsed as HTML; a null or blank result hides the whole terms section.
        val htmlTerms = voucher.terms?.toHtmlSpanned()
        if (htmlTerms.isNullOrBlank()) {
            llTerms.hide()
        } else {
            tvTerms.text = htmlTerms
            // Without a LinkMovementMethod, links in the terms would not respond to taps.
            tvTerms.movementMethod = LinkMovementMethod.getInstance()
            llTerms.show()
        }

        // Uses the same conflict rule as toggleVoucherSelection, so the button previews what a tap
        // will do. The primary colour means a tap selects this voucher. The error colour means it
        // clears the selection, either because this voucher is already selected or because the two
        // vouchers list each other. Example: current A lists B, this voucher is B, so the result
        // is false.
        viewModel.voucherController?.selectedVoucher?.collectIn(
            lifecycleScope
        ) {
            if (it != null) {
                val selected = if (voucher.code != it.code) {
                    val cancelIds = it.vouchers.map { c -> c.code }
                    if (!cancelIds.contains(voucher.code)) {
                        val voucherCancelIds = voucher.vouchers.map {vc ->  vc.code }
                        !voucherCancelIds.contains(it.code)
                    } else {
                        false
                    }
                } else {
                    false
                }
                if (selected) {
                    btnUse.setText(AppString.button_use_now)
                    btnUse.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, AppColor.app_colorPrimary)
                    )
                } else {
                    btnUse.setText(AppString.button_use_later)
                    btnUse.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, AppColor.text_error)
                    )
                }
            } else {
                btnUse.setText(AppString.button_use_now)
                btnUse.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, AppColor.app_colorPrimary)
                )
            }
        }

        // Shows the shortfall, not the minimum. For example, a minimum of 50000 with a subtotal of
        // 30000 formats 20000.
        if (minTransaction != null && totalAmount < minTransaction) {
            val minTrx = minTransaction - totalAmount
            val formatted = CurrencyFormatter
                .formatPriceByMode(
                    false,
                    false,
                    minTrx,
                    merchant?.currencyCode,
                    merchant?.decimalDigit
                )

            tvWarningMinTransaction.show()
            tvWarningMinTransaction.text = getString(AppString.alert_promotions_min_transaction)
                .format(formatted)
                .toHtmlSpanned()
        } else {
            tvWarningMinTransaction.hide()
        }

        // Any non-zero sortOrder for this subtotal and quantity counts as unusable. The early
        // return means btnUse never gets a click listener, though the observer above still updates
        // its label.
        val isDisabled = voucher.sortOrder(totalAmount, viewModel.quantity) != 0
        if (isDisabled) {
            lytBottom.hide()
            setActionsEnabled(false)
            return@run
        }

        lytBottom.show()
        btnUse.setOnClickListener { toggleVoucherSelection(voucher, it) }

        setActionsEnabled(true)
    }

    /**
     * Greys out the image and disables the text views together, so the enabled and disabled looks
     * stay consistent.
     */
    private fun setActionsEnabled(enabled: Boolean) = binding.run {
        ivVoucher.setGrayscale(!enabled)
        tvVoucherName.isEnabled = enabled
        tvVoucherDesc.isEnabled = enabled
        tvExpiry.isEnabled = enabled
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun copyVoucherCode(voucher: Voucher2, view: View) {
        val context = view.context
        voucher.code.orEmpty().copyToClipboard(context)
        showFragmentToast(getString(AppString.message_copy_success))
    }

    /**
     * A second tap on the selected voucher clears the selection. A different voucher replaces the
     * current one unless either voucher's orders contain the other's id, in which case the
     * selection becomes null.
     */
    private fun toggleVoucherSelection(voucher: Voucher2, view: View) {
        // Returns to the checkout screen, keeping it on the stack, before the selection changes.
        findNavController().popBackStack(R.id.checkoutFragment, false)

        val current = viewModel.voucherController?.selectedVoucher?.value

        // Selects the voucher unless it is already selected or conflicts with the current one
        val selected = if (current?.code != voucher.code) {
            val canceled = voucher.vouchers.firstOrNull { c -> c.code == current?.code }

            canceled == null &&
                (current == null || current.vouchers.none { c -> c.code == voucher.code })
        } else {
            false
        }

        // Clearing to null also covers the case where a conflicting voucher was selected, so after
        // a conflict neither voucher stays selected.
        viewModel.voucherController?.selectedVoucher?.value = if (selected) voucher else null
    }
}

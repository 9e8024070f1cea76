/*
 * Shows a voucher's details in a bottom sheet and lets the user select it as the checkout voucher,
 * or clear that selection. The voucher arrives as a parcelable argument built by createArguments.
 * The sheet shares the checkout view model with the activity, which supplies the merchant
 * currency, subtotal, item quantity and the voucher controller whose selected voucher it both
 * watches and writes. Optional rows for minimum purchase, minimum quantity and maximum discount
 * are shown only for positive values. When the voucher's sortOrder for the current subtotal and
 * quantity is nonzero, the action button is replaced by a shortfall message.
 */
package com.eldarel.catalog.ui.checkout.voucher

import android.content.res.ColorStateList
import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.binding.BottomSheetPromoCodeBinding
import com.eldarel.catalog.ui.checkout.CheckoutViewModel
import app.util.viewBinding
import app.flow.collectIn
import voucher.Voucher2
import app.util.CurrencyFormatter
import app.util.hide
import app.util.loadUrl
import app.util.setGrayscale
import app.util.show
import app.util.toDateSimpleFormat
import app.util.toHtmlSpanned

class PromoDetailBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Stores the voucher under the key that onViewCreated reads. A sheet shown without these
         * arguments fails on the non-null assertion there.
         */
        fun createArguments(data: Voucher2) = bundleOf(
            "arg-data" to data
        )
    }

    /**
     * Scoped to the activity, so this sheet reads and writes the same CheckoutViewModel instance
     * that the checkout screen holds.
     */
    private val viewModel: CheckoutViewModel by viewModels({ requireActivity() })

    private val binding: BottomSheetPromoCodeBinding by viewBinding(BottomSheetPromoCodeBinding::bind)


    /**
     * Passing false greys out the image and disables the text views. onViewCreated passes false
     * when the voucher is ineligible and true otherwise.
     */
    private fun setActionsEnabled(isEnabled: Boolean) {
        with(binding) {
            voucherImage.setGrayscale(!isEnabled)
            brandText.isEnabled = isEnabled
            nameText.isEnabled = isEnabled
            expiryText.isEnabled = isEnabled
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Only the root view is returned. The binding property is produced by its own delegate
        // rather than kept from this call.
        return BottomSheetPromoCodeBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            closeIcon.setOnClickListener {
                dismiss()
            }

            // Throws if the arguments lack a voucher under this key.
            val voucher: Voucher2 = requireArguments().getParcelable("arg-data")!!
            // May be null. Then merchant is null and the currency formatting below receives null
            // currency code and decimal digits.
            val cardDetail = viewModel.cardDetail.value
            val merchant = cardDetail?.merchant
            val minTransaction = voucher.minPurchase
            // The subtotal must already hold a value when the sheet opens, or this non-null
            // assertion throws.
            val baseAmount = viewModel.subtotal.value!!

            brandText.text = voucher.brand
            nameText.text = voucher.name
            voucherImage.loadUrl(voucher.imageUrl, false, com.bakmiandroid.app.catalog.R.drawable.default_voucher)


            // Expiry
            val expiry = voucher.expiredAt
            if (!expiry.isNullOrEmpty()) {
                val builder = SpannableStringBuilder()
                // The format placeholder is filled with an empty string so that only the label
                // text remains. The date is appended separately so it alone can be bolded.
                val label = String.format(root.context.getString(R.string.label_expires_on), "")
                builder.append("$label ")

                val valueSpan = StyleSpan(BOLD)
                // Arguments are evaluated left to right, so the start is the length before the
                // date is added. The end argument appends the date and returns the new length. For
                // example, an 11-character label plus a 10-character date gives a bold span from
                // 11 to 21.
                builder.setSpan(
                    valueSpan,
                    builder.length,
                    builder.apply { append(expiry.toDateSimpleFormat()) }.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                expiryText.text = SpannedString(builder)
            } else {
                expiryText.setText(R.string.label_no_expiry)
            }

            // Min Transaction
            if ((minTransaction ?: 0.0) > 0.0) {
                minTransactionText.show()

                val label = resources.getString(R.string.label_min_transaction)
                val value = CurrencyFormatter.formatPriceByMode(
                    false,
                    false,
                    price = minTransaction ?: 0.0,
                    merchant?.currencyCode,
                    merchant?.decimalDigit,
                )
                minTransactionText.text = String.format(label, value)
            } else {
                minTransactionText.hide()
            }

            // Min Quantity
            val minQuantity = voucher.minQuantity
            // A null or non-positive minimum quantity hides the row.
            if ((minQuantity ?: 0) > 0) {
                minQuantityText.show()
                val label = getString(R.string.label_min_quantity)
                minQuantityText.text = String.format(label, minQuantity)
            } else {
                minQuantityText.hide()
            }

            // Max Discount
            val maxDiscount = voucher.maxDiscount
            if ((maxDiscount ?: 0.0) > 0.0) {
                maxDiscountText.show()

                val label = resources.getString(R.string.label_max_discount)
                val value = CurrencyFormatter.formatPriceByMode(
                    false,
                    false,
                    price = maxDiscount ?: 0.0,
                    prefix = merchant?.currencyCode,
                    decimal = merchant?.decimalDigit,
                )
                maxDiscountText.text = String.format(label, value)
            } else {
                maxDiscountText.hide()
            }

            // Actions
            viewModel.voucherController?.selectedVoucher?.collectIn(lifecycleScope) { currentVoucher ->
                actionButton.apply {
                    // Shows "use later" in the error colour when this voucher is the selection,
                    // when it is a child of the selected group, or when it is the group containing
                    // the selection. Otherwise the button shows "use now". If the controller or
                    // its flow is null, nothing is collected and the button keeps its layout
                    // state.
                    if (currentVoucher != null &&
                        // Current selected voucher is same as parent voucher
                        (voucher.code == currentVoucher.code ||
                                // Current selected voucher is one of the group vouchers
                                currentVoucher.vouchers.map { it.code }.contains(voucher.code) ||
                                // If this voucher is a group voucher and the selected voucher is one of the group vouchers
                                voucher.vouchers.map { it.code }.contains(currentVoucher.code))
                    ) {
                        setText(R.string.button_use_later)
                        backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(), R.color.text_error)
                        )
                    } else {
                        setText(R.string.button_use_now)
                        backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(requireContext(), R.color.app_colorPrimary)
                        )
                    }
                }
            }

            // Actions
            if (voucher.sortOrder(baseAmount, viewModel.quantity) != 0) {
                // Any nonzero sortOrder for the current subtotal and quantity is treated as
                // unusable. The details are greyed out and the shortfall is explained instead.
                setActionsEnabled(false)

                actionButton.hide()
                warningMinTransactionText.show()

                // For example, a minimum of 5 with 3 items gives 2. If the quantity already meets
                // the minimum, the difference is zero or less and no item label is produced.
                val diffItems = if (minQuantity != null) minQuantity - viewModel.quantity else 0
                val diffItemsLabel = if (minQuantity != null && diffItems > 0) {
                    String.format(getString(R.string.label_more_items), diffItems)
                } else {
                    null
                }

                // For example, a 100.0 minimum with an 80.0 subtotal leaves 20.0, which is
                // formatted in the merchant's currency. A met minimum yields no label.
                val diffTrx = if (minTransaction != null) minTransaction - baseAmount else 0.0
                val diffTrxLabel = if (minTransaction != null && diffTrx > 0.0) {
                    CurrencyFormatter.formatPriceByMode(
                        false,
                        false,
                        price = diffTrx,
                        merchant?.currencyCode,
                        merchant?.decimalDigit
                    )
                } else {
                    null
                }

                // When both shortfalls exist they are joined with " & ". When neither exists, the
                // bold part of the message is empty.
                val diffLabel = listOfNotNull(diffItemsLabel, diffTrxLabel).joinToString(" & ")
                // The shortfall is wrapped in b tags and the result is rendered as HTML, so only
                // the missing amount appears bold.
                val message = String.format(
                    getString(R.string.alert_promotions_min_transaction),
                    "<b>${diffLabel}</b>"
                )
                warningMinTransactionText.text = message.toHtmlSpanned()
            } else {
                setActionsEnabled(true)

                actionButton.show()
                warningMinTransactionText.hide()
                actionButton.setOnClickListener {
                    // Returns to the checkout fragment and keeps it on the stack. Because the view
                    // model is activity-scoped, the selection written below still reaches checkout
                    // after the sheet leaves.
                    findNavController().popBackStack(com.bakmiandroid.app.catalog.R.id.checkoutFragment, false)

                    // Apply voucher
                    val selectedVoucher = viewModel.voucherController?.selectedVoucher?.value

                    // Tapping the selected voucher again clears it. If the selected voucher is a
                    // child of this group, or the group containing this voucher, that also clears
                    // the selection. Otherwise this voucher replaces the current selection.
                    if (selectedVoucher?.code == voucher.code) {
                        viewModel.voucherController?.selectedVoucher?.value = null
                    } else {
                        // Voucher is one of the group vouchers
                        if (voucher.vouchers.firstOrNull { it.code == selectedVoucher?.code } != null ||
                            selectedVoucher?.vouchers?.any { it.code == voucher.code } == true
                        ) {
                            viewModel.voucherController?.selectedVoucher?.value = null
                        } else {
                            // This is the only branch that sets a new selection. It replaces
                            // whatever voucher was selected before.
                            viewModel.voucherController?.selectedVoucher?.value = voucher
                        }
                    }
                }
            }
        }
    }
}

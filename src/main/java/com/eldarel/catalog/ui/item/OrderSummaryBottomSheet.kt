/*
 * Shows a bottom sheet that itemizes an order and reports a continue tap back to the previous
 * destination. It lists optional extra key-value rows, then the base amount, one row per fee type,
 * a divider and a total. Callers build the argument bundle with createArguments, and onCreateView
 * reads the same keys back, so the two must stay in step. Extra info is flattened into a string
 * list on the way in and parsed back into a map on the way out. Every displayed figure passes
 * through formatAmount, which converts to points or stamps before handing off to
 * CurrencyFormatter.
 */
package com.eldarel.catalog.ui.item

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.common.model.network.response.OrderFeeResponse
import ui.binding.BottomSheetBillInfoBinding
import kotlinx.parcelize.Parcelize
import app.history.mapper.MerchantCurrency
import app.util.CurrencyFormatter
import app.util.TextFormatter
import app.util.dp as dpToPx
import app.util.getColorCompat
import util.setNavResult as setNavigationResult
import app.util.toArrayList
import app.payment2.RowBuilder

class OrderSummaryBottomSheet : BottomSheetDialogFragment(), RowBuilder {

    companion object {
        private const val ARG_AMOUNT = "arg-amount"
        private const val ARG_IS_POINT_PROGRAM = "arg-is-point-program"
        private const val ARG_IS_STAMPS = "arg-is-stamps"
        private const val ARG_CONVERSION_RATE = "arg-conversion-rate"
        private const val ARG_FEE = "arg-fee"
        private const val ARG_MERCHANT_CURRENCY = "arg-merchant-currency"
        private const val ARG_EXTRA_INFO = "arg-extra-info"
        private const val ARG_OPTIONS = "arg-options"

        /**
         * The fee list is copied into an ArrayList so the bundle can hold it as a parcelable list.
         * When extraInfo is null the key holds null, onCreateView reads back null, and no extra
         * rows are drawn. When options is null, the default title and amount label are used.
         */
        fun createArguments(
            amount: Double,
            isPointProgram: Boolean,
            isStamps: Boolean,
            conversionRate: Double,
            merchantCurrency: MerchantCurrency,
            fee: List<OrderFeeResponse>,
            extraInfo: Map<String, String>? = null,
            options: Options? = null,
        ): Bundle =
            bundleOf(
                ARG_FEE to fee.toArrayList(),
                ARG_AMOUNT to amount,
                ARG_IS_POINT_PROGRAM to isPointProgram,
                ARG_IS_STAMPS to isStamps,
                ARG_CONVERSION_RATE to conversionRate,
                ARG_MERCHANT_CURRENCY to merchantCurrency,
                ARG_EXTRA_INFO to extraInfo?.let { TextFormatter.formatEntries(it) },
                ARG_OPTIONS to options,
            )
    }

    /**
     * Each null field falls back to a string resource in onCreateView: the title to the order
     * summary page title, and amountText to the generic amount label.
     */
    @Parcelize
    data class Options(
        val title: String? = null,
        val amountText: String? = null,
    ) : Parcelable

    // region lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate because a dialog fragment's style must be set before its dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fees = requireArguments().getParcelableArrayList<OrderFeeResponse>(ARG_FEE).orEmpty()
        // A missing amount or conversion rate reads as -1.0 rather than failing.
        val amount = requireArguments().getDouble(ARG_AMOUNT, -1.0)
        val isPointProgram = requireArguments().getBoolean(ARG_IS_POINT_PROGRAM)
        val isStamps = requireArguments().getBoolean(ARG_IS_STAMPS)
        val conversionRate = requireArguments().getDouble(ARG_CONVERSION_RATE, -1.0)
        // Without a merchant currency, both the symbol and the decimal places reach the formatter
        // as null.
        val merchantCurrency: MerchantCurrency? = requireArguments().getParcelable(ARG_MERCHANT_CURRENCY)
        val extraInfo = requireArguments().getStringArrayList(ARG_EXTRA_INFO)?.let {
            TextFormatter.parseKeyValueList(it)
        }
        val options: Options? = requireArguments().getParcelable(ARG_OPTIONS)

        val binding = BottomSheetBillInfoBinding.inflate(inflater, container, false)

        with(binding) {
            val context = requireContext()

            titleText.text = options?.title ?: getString(R.string.page_title_order_summary)
            // Closing navigates up without setting a navigation result, so the caller gets no
            // continue result.
            closeButton.setOnClickListener { findNavController().navigateUp() }

            (infoLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 24.dpToPx()
            // Extra info rows come before the amount row, in the iteration order of the parsed
            // map.
            extraInfo?.forEach {
                infoLayout.addView(createRow(it.key, it.value))
            }
            infoLayout.addView(
                createRow(
                    options?.amountText ?: getString(R.string.amount),
                    formatAmount(
                        amount = amount,
                        conversionRate = conversionRate,
                        isPointProgram = isPointProgram,
                        isStamps = isStamps,
                        currencySymbol = merchantCurrency?.symbol,
                        decimalPlaces = merchantCurrency?.decimalPlaces,
                    )
                )
            )

            // Fees of the same type are summed into one row
            val adminFeesAndConvenienceFees = fees
                .associateBy({
                    // Fees are keyed by their display label, and each key maps to the sum of every
                    // fee with the same type. A null amount counts as 0. For example, admin 1000,
                    // admin 500 and convenience 200 give the admin label 1500 and the convenience
                    // label 200. associateBy keeps the last value for a repeated key, but every
                    // fee of one type yields the same sum, so the result is the same. A null type
                    // becomes an empty label.
                    when (it.type) {
                        "admin" -> getString(R.string.label_admin_fee)
                        "convenience" -> getString(R.string.label_convenience_fee)
                        else -> it.type.orEmpty()
                    }
                }, { fee ->
                    fees.filter { it.type == fee.type }.sumOf { it.amount ?: 0.0 }
                })

            // The map keeps insertion order, so each fee row appears at the position where its
            // label first occurred in the fee list.
            for ((label, cost) in adminFeesAndConvenienceFees) {
                infoLayout.addView(
                    createRow(
                        label,
                        formatAmount(
                            amount = cost,
                            conversionRate = conversionRate,
                            isPointProgram = isPointProgram,
                            isStamps = isStamps,
                            currencySymbol = merchantCurrency?.symbol,
                            decimalPlaces = merchantCurrency?.decimalPlaces
                        )
                    )
                )
            }

            // The divider reuses lineView's left margin on both sides so it lines up with the
            // layout's own line.
            val lineLeftMargin = (lineView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
            infoLayout.addView(
                context.generateLine(
                    requireContext().getColorCompat(R.color.light_gray_secondary),
                    marginLeft = lineLeftMargin,
                    marginRight = lineLeftMargin,
                    marginTop = 24.dpToPx()
                )
            )
            // The total adds the raw amount to the raw sum of all fees and converts only once. For
            // example, amount 10000 plus fees 1700 at rate 100 in a point program gives 117
            // points.
            infoLayout.addView(
                context.generateTextRow(
                    context.generateTextView(
                        getString(R.string.label_total),
                        16f,
                        1,
                    ),
                    context.generateTextView(
                        formatAmount(
                            amount = amount + fees.sumOf { it.amount ?: 0.0 },
                            conversionRate = conversionRate,
                            isPointProgram = isPointProgram,
                            isStamps = isStamps,
                            currencySymbol = merchantCurrency?.symbol,
                            decimalPlaces = merchantCurrency?.decimalPlaces
                        ),
                        16f,
                        1,
                        R.color.app_colorPrimary,
                        Gravity.END
                    ),
                    Rect(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx()),
                    true
                )
            )

            // The result is stored before navigating up so that the previous back-stack entry can
            // read the true flag under this key once it returns.
            continueButton.setOnClickListener {
                setNavigationResult("NAV_RESULT_CLICK_CONTINUE_BUTTON", true)
                findNavController().navigateUp()
            }
        }

        return binding.root
    }
    // endregion

    private fun createRow(label: String, value: String): LinearLayout =
        requireContext().generateTextRow(
            label,
            value,
            labelTextSize = 14f,
            valueTextSize = 14f,
            labelTextColor = R.color.text_primary,
            valueTextColor = R.color.text_primary,
            equalMarginTop = true
        )

    /**
     * Used for the amount row, each fee row and the total, so all figures share the same
     * conversion and formatting mode.
     */
    private fun formatAmount(
        amount: Double,
        conversionRate: Double?,
        isPointProgram: Boolean,
        isStamps: Boolean,
        currencySymbol: String?,
        decimalPlaces: Int?,
    ): String {
        // Only point and stamp programs divide by the rate, with a null rate treated as 1. For
        // example, amount 5000 at rate 50 becomes 100.0. Otherwise the amount passes through
        // unchanged and the rate is ignored.
        val numberOfPoints = if (isPointProgram || isStamps) (amount / (conversionRate ?: 1.0)) else amount
        return CurrencyFormatter.formatByMode(
            isPointProgram,
            isStamps,
            numberOfPoints,
            currencySymbol,
            decimalPlaces
        )
    }
}

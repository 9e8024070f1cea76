/*
 * Shows a postpaid bill summary in a bottom sheet and passes the bill on to checkout. The
 * companion's createArguments packs the item detail, the vendor inquiry response and the order
 * fees into a Bundle, and the lazy properties read them back. onCreateView picks account and
 * service labels from the item type. It then adds rows for the account, the service, an optional
 * period, the bill amount, the fees grouped by type and a bold total. The view model is shared
 * through the postPaidNav graph and supplies the selected variant, the inquiry input and the
 * merchant's currency settings.
 */
package com.eldarel.catalog.ui.item.postpaid

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.payment2.RowBuilder
import app.util.CurrencyFormatter
import app.util.dp
import app.util.toArrayList
import com.bakmiandroid.app.catalog.R
import com.bakmiandroid.app.R as AppR
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldarel.catalog.CatalogActivity
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.OrderFeeResponse
import com.eldarel.common.model.network.response.VendorInquiryResponse
import com.eldarel.wallet.common.catalog.model.FeeType
import com.eldarel.wallet.common.catalog.model.Item
import postpaid.PostPaidViewModel
import ui.binding.BottomSheetBillInfoBinding

class BillInfoBottomSheet : BottomSheetDialogFragment(), RowBuilder {

    /**
     * Scoped to the postPaidNav navigation graph, so every destination in that graph gets the same
     * instance while the graph is on the back stack.
     */
    private val viewModel: PostPaidViewModel by navGraphViewModels(R.id.postPaidNav)

    /**
     * Throws on first access if the argument is missing, because of the non-null assertion; the
     * key must match the one used in createArguments.
     */
    private val itemDetail: ItemDetail by lazy {
        requireArguments().getParcelable("arg_item_detail")!!
    }

    private val billInfo: VendorInquiryResponse by lazy {
        requireArguments()
            .getParcelable<VendorInquiryResponse>("arg-bill")!!
    }

    /**
     * A missing fee list falls back to empty, so no fee rows are drawn and the total equals the
     * bill amount.
     */
    private val paymentFees: ArrayList<OrderFeeResponse> by lazy {
        requireArguments().getParcelableArrayList("arg-fee") ?: arrayListOf()
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Returns without doing anything if no variant is selected or buildItemPurchase returns null.
     * The input is saved as recent before checkout. The cart item is handed over only when the
     * host activity is a CatalogActivity.
     */
    private fun onPayClicked(view: View) {
        val inputId = viewModel.getInquiryInput().value
        val selectedVariant = viewModel.getSelectedVariant.value ?: return
        // Uses 0.0 when the inquiry response has no data.
        val amount = billInfo.data?.amount ?: 0.0
        val cartItem = viewModel.buildItemPurchase(itemDetail, amount) ?: return
        viewModel.updateInputToRecent(cartItem.itemId, selectedVariant.id, inputId)
        (activity as? CatalogActivity)?.checkoutCartItem(
            cartItem,
            startAtPayment = true,
            targetNumber = inputId,
            countryCode = null,
            orderFees = paymentFees.toList()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the bottom sheet style to apply.
        setStyle(STYLE_NORMAL, AppR.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val merchant = viewModel.getRepository().cardDetail.value?.merchant
        val binding = BottomSheetBillInfoBinding.inflate(
            inflater, container, false
        ).apply {
            closeButton.setOnClickListener(::onBackClicked)
        }
        val context = requireContext()

        // Declared with var because the BPJS branch replaces it with the selected variant's
        // product type, falling back to the item name when there is none.
        var billService = itemDetail.item.name

        val accountLabel: Int
        val serviceLabel: Int
        when (Item.ItemType.fromRaw(itemDetail.item.type)) {
            Item.ItemType.PULSA_POSTPAID -> {
                accountLabel = AppR.string.phone_number
                serviceLabel = AppR.string.label_service_package
            }

            Item.ItemType.PDAM_POSTPAID -> {
                accountLabel = AppR.string.label_customer_number
                serviceLabel = AppR.string.label_service_package
            }

            Item.ItemType.BPJS_POSTPAID -> {
                val selectedVariant = viewModel.getSelectedVariant.value
                billService = selectedVariant?.productType ?: itemDetail.item.name
                serviceLabel = AppR.string.label_product_type
                // The account label depends on the BPJS product of the selected variant
                accountLabel = when (FeeType.fromValue(selectedVariant?.productType)) {
                    FeeType.DENDA -> AppR.string.label_bpjs_card_number
                    FeeType.TENAGA_KERJA -> AppR.string.label_participant_card_number
                    else -> AppR.string.label_virtual_account_number
                }
            }

            else -> {
                accountLabel = AppR.string.label_id_customer
                serviceLabel = AppR.string.label_service_package
            }
        }

        binding.infoLayout.addView(
            context.generateTextRow(getString(accountLabel), billInfo.data?.customerNumber)
        )
        binding.infoLayout.addView(
            context.generateTextRow(getString(serviceLabel), billService)
        )
        // The period row is added only when the inquiry data has a non-null period.
        billInfo.data?.period?.let { period ->
            binding.infoLayout.addView(
                context.generateTextRow(
                    getString(AppR.string.label_period),
                    period
                )
            )
        }

        val billAmount = billInfo.data?.amount ?: 0.0
        binding.infoLayout.addView(
            context.generateTextRow(
                getString(AppR.string.label_bill_amount),
                CurrencyFormatter.formatValue(
                    value = billAmount,
                    prefix = merchant?.currencySymbol,
                    decimal = merchant?.decimalDigit,
                )
            )
        )

        // Sums the fees per type and treats a null amount as 0.0. Admin and convenience keys are
        // turned into localized labels, and any other type string is shown as it is. Example:
        // admin 2500, admin 1000 and convenience 500 give two rows, admin 3500 and convenience
        // 500.
        val totalPayments = paymentFees.groupBy { it.type }.mapValues {
            it.value.sumOf { fee -> fee.amount ?: 0.0 }
        }.mapKeys {
            when (it.key) {
                "admin" -> getString(AppR.string.label_admin_fee)
                "convenience" -> getString(AppR.string.label_convenience_fee)
                else -> it.key
            }
        }.toList()

        totalPayments.forEach {
            binding.infoLayout.addView(
                context.generateTextRow(
                    it.first,
                    CurrencyFormatter.formatValue(
                        value = it.second,
                        prefix = merchant?.currencySymbol,
                        decimal = merchant?.decimalDigit,
                    )
                )
            )
        }

        binding.infoLayout.addView(context.generateDefaultLine(24))

        // Adds all fee amounts to the bill amount, so it matches the rows above. Example: bill
        // 100000 with fees 2500, 1000 and 500 gives a total of 104000.
        val totalAmount = paymentFees.sumOf {
            it.amount ?: 0.0
        } + billAmount

        // The total row uses bold 16sp text views with 16dp padding on every side, and the amount
        // is right-aligned in the primary color.
        binding.infoLayout.addView(
            context.generateTextRow(
                context.generateTextView(
                    getString(AppR.string.label_total),
                    16f,
                    Typeface.BOLD
                ),
                context.generateTextView(
                    CurrencyFormatter.formatValue(
                        value = totalAmount,
                        prefix = merchant?.currencySymbol,
                        decimal = merchant?.decimalDigit,
                    ),
                    16f,
                    Typeface.BOLD,
                    AppR.color.app_colorPrimary,
                    Gravity.END
                ),
                Rect(16.dp, 16.dp, 16.dp, 16.dp)
            )
        )

        binding.continueButton.setOnClickListener(::onPayClicked)
        return binding.root
    }

    companion object Factory {
        fun createArguments(
            itemDetail: ItemDetail,
            bill: VendorInquiryResponse,
            fee: List<OrderFeeResponse>
        ): Bundle {
            // The fee list is stored through toArrayList so that paymentFees can read it back with
            // getParcelableArrayList under the same key.
            return bundleOf(
                "arg_item_detail" to itemDetail,
                "arg-bill" to bill,
                "arg-fee" to fee.toArrayList()
            )
        }
    }
}

/*
 * Shows the result screen for a paid order, filling in the item image, name, reference code or
 * quantity, order number, status, date, amount and remaining balance from the order response held
 * by the payment view model. onViewCreated wires the close and action buttons, which both just
 * navigate back, then observes the order response and fills the views again on each emission. The
 * redeem button passes the first vendor to openVoucher, which starts VoucherActivity and then
 * leaves this screen. Exceptions thrown while filling the views are caught and printed.
 */
package com.eldarel.catalog.ui.success

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldarel.catalog.databinding.FragmentPurchaseSuccessVoucherBinding
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.home.dranoto.VoucherActivity
import wallet.order.OrderPaymentViewModel
import app.util.CurrencyFormatter
import app.util.DateFormatter
import app.util.NumberFormatter
import app.util.hide
import app.util.navigateBack
import app.util.show
import app.util.viewBinding
import java.util.Locale

class DranoToFragment :
    BaseFragment(CatalogR.layout.fragment_purchase_success_voucher) {

    private val binding by viewBinding(FragmentPurchaseSuccessVoucherBinding::bind)
    /**
     * Scoped to the host activity, so this fragment reads the same view model instance as the
     * activity's other fragments instead of creating its own.
     */
    private val viewModel by viewModels<OrderPaymentViewModel>({ requireActivity() })

    private fun onCloseClicked(view: View) {
        navigateBack()
    }

    private fun onActionClicked(view: View) {
        navigateBack()
    }

    private fun openVoucher(
        orderVendor: CreateOrderResponse.OrderVendors?,
        view: View
    ) {
        // Only the first integration of the first vendor is used.
        val integration = orderVendor?.integrations?.firstOrNull()
        val voucherId = integration?.voucherId
        val voucherCode = integration?.referenceCode
        // If either the voucher id or the reference code is null, nothing happens, and the redeem
        // tap is ignored.
        if (voucherId != null && voucherCode != null) {
            val bundle =
                VoucherActivity.buildRequestArgs(
                    voucherCode,
                    voucherId,
                    false,
                    null
                )
            val intent = Intent(requireActivity(), VoucherActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            // Called after startActivity, so this fragment is popped behind the voucher screen.
            navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.actionButton.setOnClickListener(this::onActionClicked)

        // Runs on every emission while the view lifecycle is active. Null responses are skipped,
        // and inside apply the plain names vendors, items, orderNumber, createdAt, payments and
        // totalAmount refer to the response.
        viewModel.orderResponse.observe(viewLifecycleOwner) {
            it?.apply {
                try {
                    val orderVendor = vendors?.firstOrNull()
                    // The type is compared ignoring case, and a missing type counts as not egift.
                    val isEgift = orderVendor?.transaction?.type?.equals("egift", true) == true
                    // Only egift orders with a non-null integrations list get the image, name and
                    // information block. Other orders leave those views as they are.
                    if (isEgift && orderVendor?.integrations != null) {
                        val quantity = orderVendor?.transaction?.quantity ?: 0
                        val orderItem = items?.getOrNull(0)
                        val itemImage = orderItem?.imageUrl
                        Glide.with(requireContext())
                            .load(itemImage)
                            .placeholder(R.drawable.no_image_default)
                            .dontTransform()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .into(binding.itemImage)

                        val itemName =
                            vendors?.getOrNull(0)?.integrations?.getOrNull(0)?.name
                        binding.itemNameText.content = itemName
                        binding.itemNameText.setContentStyle(1)

                        // A quantity of 3 shows the formatted count and hides redeem. A quantity
                        // of 0 or 1, including a missing quantity that defaults to 0, shows the
                        // reference code and the redeem button instead.
                        if (quantity > 1) {
                            binding.informationText.title =
                                resources.getString(R.string.quantity)
                            binding.informationText.content =
                                NumberFormatter.formatWholeNumber(quantity.toLong())
                            binding.bRedeemNow.hide()
                        } else {
                            //Voucher
                            val voucher = orderVendor?.integrations?.firstOrNull()

                            binding.informationText.title =
                                resources.getString(R.string.label_reference_code)
                            binding.informationText.content = voucher?.referenceCode
                            binding.bRedeemNow.show()
                        }

                        binding.informationText.setContentStyle(1)
                    }

                    // Order number, status and date are set for every non-null response, egift or
                    // not.
                    binding.orderNumberText.text = orderNumber
                    binding.statusText.text =
                        vendors?.firstOrNull()?.transaction?.status?.toUpperCase(Locale.getDefault())
                    binding.dateText.text =
                        DateFormatter.formatDateTime(requireContext(), createdAt) ?: "-"

                    if (!payments.isNullOrEmpty()) {
                        val balance = viewModel.balance

                        val orderPayment = payments?.firstOrNull()

                        val paymentType = orderPayment?.type
                        // For example, a balance of 50000 and a total of 20000 give 30000. The
                        // result is not clamped, so it can be negative.
                        val remainingBalance = balance - totalAmount
                        // Point mode needs the exact string "point". Stamp mode matches "stamps"
                        // anywhere in the unit, ignoring case.
                        val isPointMode = paymentType == "point"
                        val isStampMode =
                            orderPayment?.unit?.contains("stamps", true) == true
                        // Payments in a currency other than IDR are shown with two decimals
                        val formatDecimal =
                            orderPayment != null && orderPayment.currency != "IDR"

                        binding.amountText.text =
                            CurrencyFormatter.formatPriceByMode(
                                isPointMode,
                                isStampMode,
                                totalAmount,
                                decimal = if (formatDecimal) 2 else null
                            )

                        binding.remainingBalanceText.text =
                            CurrencyFormatter.formatByMode(
                                isPointMode,
                                isStampMode,
                                remainingBalance
                            )
                    }

                    // Set on every emission, so the listener opens the vendor from the latest
                    // response. The button's visibility is only changed in the egift branch.
                    binding.bRedeemNow.setOnClickListener {
                        openVoucher(orderVendor, it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

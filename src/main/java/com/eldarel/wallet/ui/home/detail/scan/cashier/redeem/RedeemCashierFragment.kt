/*
 * Shows the outcome of a cashier redemption. A caller builds the argument bundle with
 * createArguments, and the fragment reads those values lazily from its arguments. On success it
 * fills a layout with points, amount, store, transaction and payment date details; otherwise it
 * shows only the failure layout. The close button goes back.
 */
package com.eldarel.wallet.ui.home.detail.scan.cashier.redeem

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.binding.FragmentRedeemCashierInfoBinding
import app.util.CurrencyFormatter
import app.util.DateFormatter
import app.util.navigateBack
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.RedeemCashierResponse
import com.eldarel.wallet.base.BaseFragment
import app.util.viewBinding
import app.wallet.UseAtCashier

class RedeemCashierFragment : BaseFragment(R.layout.fragment_redeem_cashier_info) {

  companion object {
    /**
     * The keys written here must match the ones read by the lazy properties below. A null data is
     * left out, so it reads back as null.
     */
    fun createArguments(
      isSuccess: Boolean,
      response: RedeemCashierResponse,
      data: UseAtCashier?
    ): Bundle {
      return Bundle().apply {
        putBoolean("USE-AT-CASHIER-REDEEM", isSuccess)
        putParcelable("USE-AT-CASHIER-RESPONSE", response)
        if (data != null) {
          putParcelable("USE-AT-CASHIER-DATA", data)
        }
      }
    }
  }

  private val binding by viewBinding(FragmentRedeemCashierInfoBinding::bind)

  private val redeemSuccess by lazy {
    // Missing arguments or a missing key both give false, so the failure layout is shown.
    arguments?.getBoolean("USE-AT-CASHIER-REDEEM", false) ?: false
  }

  val response by lazy {
    arguments?.getParcelable<RedeemCashierResponse?>("USE-AT-CASHIER-RESPONSE")
  }

  private val data by lazy {
    arguments?.getParcelable<UseAtCashier?>("USE-AT-CASHIER-DATA")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val binding = this.binding
    super.onViewCreated(view, savedInstanceState)

    // With no response there is nothing to show, so the screen asks to go back.
    if (response == null) {
      navigateBack()
    }

    binding.closeButton.setOnClickListener { navigateBack() }
    binding.failedLayout.isVisible = !redeemSuccess
    binding.successLayout.isVisible = redeemSuccess

    if (redeemSuccess) {
      binding.pointText.text = response!!.formattedPoint.toString()
      // A null amount is formatted as 0.0.
      binding.amountText.text = CurrencyFormatter.formatPriceRounded(response!!.amount ?: 0.0)

      binding.storeBrandText.text = data?.storeDistributorBrand
      binding.storeLocationText.text = data?.storeLocation

      binding.transactionIdText.text = response!!.transactionId
      binding.paymentDateText.text = DateFormatter.formatDateTime(
        requireContext(),
        response!!.paymentDetails?.firstOrNull()?.paymentDate
      )

      // Each store row is hidden when its field is null, empty or whitespace, including when data
      // itself is absent.
      binding.storeBrandText.isVisible = !data?.storeDistributorBrand.isNullOrBlank()
      binding.storeLocationText.isVisible = !data?.storeLocation.isNullOrBlank()
    }
  }
}

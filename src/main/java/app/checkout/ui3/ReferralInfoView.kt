/*
 * Shows the bill number, order number, referral friend and referral ID, each in a row of its own.
 * Each setter makes its row visible only for a non-null, non-blank value and hides it otherwise.
 */
package app.checkout.ui3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.binding.ReferralInfoBinding

class ReferralInfoView(context: Context) : LinearLayout(context) {
    private val binding = ReferralInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
    }

    fun setBillNumber(billNumber: String?) {
        // Example: a value of three spaces is blank, so the row is gone, but the label still
        // receives the spaces.
        binding.layoutBillNumber.visibility = if (billNumber != null && billNumber.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvBillNumber.text = billNumber
    }

    fun setOrderNo(orderNo: String?) {
        binding.layoutOrderNo.visibility = if (orderNo != null && orderNo.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvOrderNo.text = orderNo
    }

    fun setReferralFriend(referralFriend: String?) {
        binding.layoutReferralFriend.visibility = if (referralFriend != null && referralFriend.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvReferralFriend.text = referralFriend
    }

    fun setReferralId(referralId: String?) {
        binding.layoutReferralId.visibility = if (referralId != null && referralId.isNotBlank()) View.VISIBLE else View.GONE
        binding.tvReferralId.text = referralId
    }
}

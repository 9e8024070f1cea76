package com.eldarel.wallet.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The checkout's voucher row: the chosen voucher's code and title, or how many vouchers can be used.
 */
class VoucherSelectorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val label = TextView(context).also { addView(it) }
    private var total = 0
    private var chosen: String? = null

    fun showVoucher(code: String?, title: String?) {
        chosen = listOfNotNull(code, title).joinToString(" · ")
        label.text = chosen
    }

    fun clearVoucher() {
        chosen = null
        label.text = "Vouchers: $total"
    }

    fun setTotal(value: Int) {
        total = value
        if (chosen == null) label.text = "Vouchers: $total"
    }
}

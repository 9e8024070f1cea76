package com.eldarel.wallet.ui.home.dranoto

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.history.mapper.Voucher2.RedeemMethod
import app.util.dp
import com.bakmiandroid.app.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

/**
 * Redeems a voucher that is used through a link or a code: shows the link or code, and the button
 * runs onRedeem and closes the sheet.
 */
class WalletSheet(
    context: Context,
    method: RedeemMethod,
    onRedeem: () -> Unit
) : BottomSheetDialog(context) {

    init {
        val padding = dp(16)
        val target = when (method) {
            is RedeemMethod.LinkMethod -> method.url
            is RedeemMethod.CodeMethod -> method.url
            else -> null
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = target
                setTextIsSelectable(true)
            })
            addView(MaterialButton(context).apply {
                setText(R.string.action_button_redeem)
                setOnClickListener {
                    onRedeem()
                    dismiss()
                }
            })
        }
        setContentView(content)
    }
}

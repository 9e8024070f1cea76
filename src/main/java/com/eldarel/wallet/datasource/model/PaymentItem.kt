package com.eldarel.wallet.datasource.model

import android.content.Context
import app.util.TransactionMapper

/** A way to pay; only what the transaction detail's payment list reads is here. */
sealed class PaymentItem {
    companion object {
        /** The label of a payment method key, or the key itself when it has none. */
        fun getLabel(context: Context, method: String): String =
            TransactionMapper.TransactionMappings.getPaymentLabelRes(method).let { if (it != 0) context.getString(it) else method }
    }
}

package com.eldarel.wallet.datasource.model

import android.content.Context
import app.util.TransactionMapper
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.RedeemInfoResponse

/** A way to pay; only what the transaction detail's payment list reads is here. */
sealed class PaymentItem {
    abstract val name: String
    open val id: String? get() = null

    /** A way to pay that takes [amount] off a balance, at [rate] per unit, up to [maxAmount]. */
    sealed class PaymentItemWithAmount : PaymentItem() {
        abstract val amount: Double
        abstract val rate: Double
        abstract val imageUrl: String?
        abstract val isSelected: Boolean
        abstract val isPartial: Boolean
        abstract val maxAmount: MaxAmount
        abstract val isPoints: Boolean

        /** A card balance; eligible when it covers the amount. */
        data class BalancePayment(
            override val name: String, override val amount: Double, override val rate: Double,
            override val imageUrl: String?, override val isSelected: Boolean, override val isPartial: Boolean,
            override val maxAmount: MaxAmount, override val isPoints: Boolean,
            val eligible: Boolean?, val currency: Currency?, val paymentId: String?,
        ) : PaymentItemWithAmount()

        /** A program wallet of the card, converted by its rate. */
        data class ProgramPayment(
            override val name: String, override val amount: Double, override val rate: Double,
            override val imageUrl: String?, override val isSelected: Boolean, override val isPartial: Boolean,
            override val maxAmount: MaxAmount, override val isPoints: Boolean, val programId: String?,
        ) : PaymentItemWithAmount()
    }

    /** A way to pay outside the card (a payment provider's channel: VA, QRIS, card...). */
    data class ExternalPayment(override val name: String, override val id: String, val provider: Provider?) : PaymentItem() {
        data class Provider(val id: String?, val code: String?)
    }

    /** The card's own wallet, paid by card. */
    class Wallet(override val name: String = "") : PaymentItem()

    data class MaxAmount(val value: Double)

    data class Currency(val code: String?)

    companion object {
        fun createBalancePayments(
            info: RedeemInfoResponse, isPartial: Boolean, total: Double, merchantName: String?, image: String?, isSelected: Boolean,
        ): List<PaymentItem> = info.allowedBalances.map { b ->
            PaymentItemWithAmount.BalancePayment(
                name = listOfNotNull(merchantName, b.name).joinToString(" "), amount = total, rate = b.conversionRate,
                imageUrl = image, isSelected = isSelected, isPartial = isPartial, maxAmount = MaxAmount(total),
                isPoints = b.isPoint, eligible = info.redeemable && b.value >= total, currency = Currency(b.name), paymentId = b.name,
            )
        }

        fun createPaymentItems(info: RedeemInfoResponse, isPartial: Boolean, total: Double, programId: String?, image: String?): List<PaymentItem> =
            info.allowedWallets.map { w ->
                PaymentItemWithAmount.ProgramPayment(
                    name = w.name, amount = total, rate = w.conversionRate, imageUrl = image, isSelected = (w.value ?: 0.0) * w.conversionRate >= total,
                    isPartial = isPartial, maxAmount = MaxAmount(total / w.conversionRate), isPoints = w.unitType == "point", programId = programId,
                )
            }

        /** The icon of a payment channel (by its type and code). */
        fun iconResource(type: String?, code: String?): Int = R.drawable.ic_16_wallet

        /** The label of a payment method key, or the key itself when it has none. */
        fun getLabel(context: Context, method: String): String =
            TransactionMapper.TransactionMappings.getPaymentLabelRes(method).let { if (it != 0) context.getString(it) else method }
    }
}

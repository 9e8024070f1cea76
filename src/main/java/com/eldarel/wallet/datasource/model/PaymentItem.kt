package com.eldarel.wallet.datasource.model

import android.content.Context
import app.util.TransactionMapper
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.CheckKeyResponse
import com.eldarel.common.model.network.response.RedeemInfoResponse
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

/** A way to pay, as the transaction detail's payment list and the checkout's payment screen read it. */
sealed class PaymentItem {
    abstract val name: String
    open val id: String? get() = null
    open val isActive: Boolean get() = true
    open val isAvailable: Boolean get() = true
    /** Can pay part of the bill, leaving the rest to a channel. */
    open val isPartial: Boolean get() = false
    /** Place in the payment list (lower first). */
    open val sortOrder: Int get() = 0

    /** The payment list's group (its header): the card's own points and balances are "tada". */
    open fun groupId(): String = "tada"

    /** The first of its group in the point exchange's payment sheet, which shows the group's label on it. */
    var isFirstInGroup: Boolean = false

    /** A way to pay that takes [amount] off a balance, at [rate] per unit, up to [maxAmount]. */
    sealed class PaymentItemWithAmount : PaymentItem() {
        abstract val amount: Double
        abstract val rate: Double
        abstract val imageUrl: String?
        abstract val isSelected: Boolean
        abstract override val isPartial: Boolean
        abstract val maxAmount: MaxAmount
        abstract val isPoints: Boolean
        /** The balance held, in its own units. */
        abstract val points: Double

        /** A card balance; eligible when it covers the amount. */
        data class BalancePayment(
            override val name: String, override val amount: Double, override val rate: Double,
            override val imageUrl: String?, override val isSelected: Boolean, override val isPartial: Boolean,
            override val maxAmount: MaxAmount, override val isPoints: Boolean,
            val eligible: Boolean?, val currency: Currency?, val paymentId: String?, override val points: Double = 0.0,
        ) : PaymentItemWithAmount() {
            override val isAvailable: Boolean get() = eligible != false
        }

        /** A program wallet of the card, converted by its rate. */
        data class ProgramPayment(
            override val name: String, override val amount: Double, override val rate: Double,
            override val imageUrl: String?, override val isSelected: Boolean, override val isPartial: Boolean,
            override val maxAmount: MaxAmount, override val isPoints: Boolean, val programId: String?, override val points: Double = 0.0,
        ) : PaymentItemWithAmount()
    }

    /**
     * A way to pay outside the card (a payment provider's channel: VA, QRIS, card...): [isPartial] when it can
     * pay the rest of a wallet payment, [isRequired] when it can only do that.
     */
    data class ExternalPayment(
        override val name: String, override val id: String, val provider: Provider?, val type: String? = null, val group: String? = null,
        override val isPartial: Boolean = false, val isRequired: Boolean = false, override val isActive: Boolean = true,
        val errorMessage: String? = null, override val sortOrder: Int = 1,
    ) : PaymentItem() {
        data class Provider(val id: String?, val code: String?)

        override fun groupId(): String = group ?: "other"
    }

    /** The card's own wallet, paid by card. */
    open class Wallet(override val name: String = "", val amount: Double = 0.0, val rate: Double = 1.0) : PaymentItem() {
        /** A cash balance, taken at face value. */
        class Cash(name: String = "", amount: Double = 0.0) : Wallet(name, amount)
    }

    data class MaxAmount(val value: Double)

    data class Currency(val code: String?)

    companion object {
        fun createBalancePayments(
            info: RedeemInfoResponse, isPartial: Boolean, total: Double, merchantName: String?, image: String?, isSelected: Boolean,
        ): List<PaymentItem> = info.allowedBalances.map { b ->
            // Partial (mixed with a channel, paying what it holds) only where the balance falls short, as the payment list's switch says
            val covers = b.value >= total
            PaymentItemWithAmount.BalancePayment(
                name = listOfNotNull(merchantName, b.name).joinToString(" "), amount = if (covers) total else b.value, rate = b.conversionRate,
                imageUrl = image, isSelected = isSelected || covers, isPartial = isPartial && !covers, maxAmount = MaxAmount(total),
                isPoints = b.isPoint, eligible = info.redeemable && (covers || isPartial), currency = Currency(b.name), paymentId = b.name, points = b.value,
            )
        }

        fun createPaymentItems(info: RedeemInfoResponse, isPartial: Boolean, total: Double, programId: String?, image: String?): List<PaymentItem> =
            info.allowedWallets.map { w ->
                PaymentItemWithAmount.ProgramPayment(
                    name = w.name, amount = total, rate = w.conversionRate, imageUrl = image, isSelected = (w.value ?: 0.0) * w.conversionRate >= total,
                    isPartial = isPartial && (w.value ?: 0.0) * w.conversionRate < total, maxAmount = MaxAmount(total / w.conversionRate), isPoints = w.unitType == "point", programId = programId, points = w.value ?: 0.0,
                )
            }

        /** The card's balances and wallets that may pay [amount] (mixed with a channel when the info allows it). */
        fun fromRedeemInfo(
            redeemInfoResponse: RedeemInfoResponse, amount: Double, myWallet: CardDetail, allowBalance: Boolean, allowWalletDriver: Boolean,
        ): List<PaymentItem> {
            val mixed = redeemInfoResponse.allowMixedPayment == true
            return (if (allowBalance) createBalancePayments(redeemInfoResponse, mixed, amount, myWallet.merchant?.brand, myWallet.image, false) else emptyList()) +
                (if (allowWalletDriver) createPaymentItems(redeemInfoResponse, mixed, amount, myWallet.programId, myWallet.image) else emptyList())
        }

        /** The merchant's channels (payments/check-key): type as the order's payment type, code as its channel code. */
        fun fromCheckKey(context: Context, checkKeyResponse: CheckKeyResponse, isPartial: Boolean, isRequired: Boolean): List<PaymentItem> =
            checkKeyResponse.payments.orEmpty().filter { it.type != null }.map { p ->
                ExternalPayment(
                    p.name ?: getLabel(context, p.type!!), p.type!!, ExternalPayment.Provider(p.code, p.vendor ?: checkKeyResponse.provider), p.type, p.group,
                    isPartial, isRequired, p.isActive != false,
                )
            }

        /** The channels the redeem info allows (manual bank transfer...): shown by their name, ordered as their type; [hasShipping] is not read. */
        fun fromAllowedExternal(
            context: Context, allowedExternalPayments: List<RedeemInfoResponse.AllowedExternalPayment>, hasShipping: Boolean,
            isPartial: Boolean, isRequired: Boolean,
        ): List<PaymentItem> = allowedExternalPayments.mapNotNull { p -> p.name?.let { name ->
            val type = p.type ?: name
            ExternalPayment(getLabel(context, name), type, null, type, type, isPartial, isRequired, sortOrder = 2)
        } }

        /** The icon of a payment channel (by its type and code). */
        fun iconResource(type: String?, code: String?): Int = R.drawable.ic_16_wallet

        /** The label of a payment method key, or the key itself when it has none. */
        fun getLabel(context: Context, method: String): String =
            TransactionMapper.TransactionMappings.getPaymentLabelRes(method).let { if (it != 0) context.getString(it) else method }
    }
}

package com.eldarel.wallet.datasource.model

import com.soywiz.klock.DateTime

/**
 * One balance entry of the card balance screen, as its adapters and stamp views read it: a named
 * amount with its expiry info. Stamp programs give ExpiryBalance entries; BalanceError and
 * BalanceUnavailable are the entries listed in the card-info block.
 */
sealed class BalanceModel2(
    val name: String?,
    val balance: String?,
    val suffix: String?,
    val info: BalanceInfo?,
    val isExpired: Boolean,
    val isExpiring: Boolean,
    private val redeemable: Boolean,
) {
    fun isRedeemable(): Boolean = redeemable

    class ExpiryBalance(
        name: String?,
        balance: String?,
        suffix: String?,
        info: BalanceInfo?,
        isExpired: Boolean,
        isExpiring: Boolean,
        redeemable: Boolean,
        val stampInfo: StampInfo,
        val isExpiryVisible: Boolean,
    ) : BalanceModel2(name, balance, suffix, info, isExpired, isExpiring, redeemable) {
        /** The stamp view's name for the entry's expiry info. */
        val expiryInfo: BalanceInfo? get() = info
    }

    class BalanceError(
        name: String?,
        balance: String?,
        suffix: String?,
        info: BalanceInfo?,
        isExpired: Boolean,
        isExpiring: Boolean,
        redeemable: Boolean,
    ) : BalanceModel2(name, balance, suffix, info, isExpired, isExpiring, redeemable)

    class BalanceUnavailable(
        name: String?,
        balance: String?,
        suffix: String?,
        info: BalanceInfo?,
        isExpired: Boolean,
        isExpiring: Boolean,
        redeemable: Boolean,
    ) : BalanceModel2(name, balance, suffix, info, isExpired, isExpiring, redeemable)

    /** The number of stamps collected. */
    class StampInfo(val stamps: Double)

    /** The amount and expiry date shown for a balance; BalanceInfoList also lists its parts. */
    open class BalanceInfo(val amount: String?, val expiryDate: String?) {

        class BalanceInfoList(
            amount: String?,
            expiryDate: String?,
            val firstExpiryDate: String?,
            val expiringAmount: String?,
            val entries: List<Item>,
        ) : BalanceInfo(amount, expiryDate) {

            /** One part of the balance with its own expiry date. */
            class Item(val label: String?, val expiryDate: DateTime, val isExpired: Boolean)
        }
    }
}

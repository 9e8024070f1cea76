package app.shipping

import app.util.CurrencyFormatter
import com.eldarel.wallet.model.TadaCurrency

/**
 * A balance or wallet the buyback can be paid from; the minimum is only set for wallets.
 */
data class AccountItem(
    val isWallet: Boolean,
    val name: String?,
    val walletId: String? = null,
    val balanceValue: Double,
    val balance: TadaCurrency,
    val isPointBalance: Boolean,
    val conversionRate: Double = 1.0,
    val minimumPointToRedeem: Double = 0.0,
    val minimumPointToRedeemBalance: TadaCurrency? = null,
    val isMinimumPointToRedeemMet: Boolean,
    val isPhoneVerified: Boolean = false,
    val phoneNumber: String? = null,
)

/** The amount as shown to the user: points, stamps, or the balance with its decimal digits. */
fun TadaCurrency.formatted(): String = when (this) {
    is TadaCurrency.Point -> CurrencyFormatter.formatPoints(value)
    is TadaCurrency.Stamp -> CurrencyFormatter.formatStamps(value)
    is TadaCurrency.Balance -> CurrencyFormatter.formatValue(value, digit)
}

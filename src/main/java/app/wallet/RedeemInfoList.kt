/*
 * Reports whether a redeem option list lacks any balance, external payment, or wallet whose
 * minimum-met flag isn't false.
 */
package app.wallet

fun List<RedeemInfo>.hasRequiredRedeemInfo(): Boolean {
    val hasBalance = this.find { it is RedeemInfo.ValueRedeemInfo.BalanceRedeemInfo } != null
    val hasExternalPayment = this.find { it is RedeemInfo.ExternalRedeemInfo } != null
    // Null flags count as met.
    val hasWallet = this.find { it is RedeemInfo.ValueRedeemInfo.WalletRedeemInfo && it.minimumPointToRedeemMet != false } != null
    if(hasBalance || hasExternalPayment || hasWallet){
        return false
    }
    return true
}

/*
 * Holds a scan-to-earn result: an optional id plus a reward that is either transaction-based or
 * issued by a merchant.
 */
package app.history.mapper

data class ScanToEarn(
    val id: String?,
    val reward: Reward
) {
    sealed class Reward {
        class TransactionReward(
            val amount: Double,
            val name: String,
            val programName: String,
            val cardNumber: String?
        ) : Reward()

        class MerchantReward(
            val name: String,
            val merchantName: String,
            val mId: String,
            val number: String
        ) : Reward()
    }
}

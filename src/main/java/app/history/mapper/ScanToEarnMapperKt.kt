/*
 * Maps a QR scan response to ScanToEarn. A merchant reward is used whenever the response carries
 * one; otherwise a transaction reward is built.
 */
package app.history.mapper

import com.eldarel.common.model.network.response.QrScanResponse

fun QrScanResponse.toScanToEarn(): ScanToEarn {
    return ScanToEarn(
        id = this.qrData?.id ?: "",
        reward = if (reward != null) {
            ScanToEarn.Reward.MerchantReward(
                name = reward!!.egiftName ?: "",
                merchantName = reward!!.merchantName ?: "",
                mId = reward!!.mId ?: "",
                number = reward!!.egiftNumber ?: ""
            )
        } else {
            ScanToEarn.Reward.TransactionReward(
                amount = this.transaction?.getPointOrAmount() ?: 0.0,
                name = this.transaction?.name ?: "",
                programName = this.program?.programName ?: "",
                cardNumber = this.card?.cardNumber
            )
        }
    )
}

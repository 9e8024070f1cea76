/*
 * Turns an eGift detail response into a Voucher2. The source string picks the redemption method,
 * the status flags pick the shown status, and a used voucher's codes or pending state become its
 * redemption info.
 */
package app.history.mapper

import app.history.mapper.Voucher2.DeliveryOption
import app.history.mapper.Voucher2.Discount
import app.history.mapper.Voucher2.InStoreOption
import app.history.mapper.Voucher2.RedeemInfo
import app.history.mapper.Voucher2.RedeemMethod
import app.history.mapper.Voucher2.VoucherSource
import app.history.mapper.Voucher2.VoucherStatus
import com.eldarel.common.model.network.response.ResponseDranoTo
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail

/**
 * An eGift's detail as the e-voucher screen shows it (DranoToRepo.getVoucherDetail).
 */
object VoucherMapper {

    /**
     * The card (from the cache, when the voucher was opened from one) gives the merchant's country
     * for the store lookup. A used voucher shows its external codes, or fetches them when an
     * integration or external source has none yet.
     */
    fun toVoucher(dranoTo: ResponseDranoTo.DranoTo, cardDetail: CardDetail?): Voucher2 {
        // Matches the source name ignoring case. An unknown or null source counts as INTERNAL, so
        // it gets the in-store and delivery method.
        val source = VoucherSource.values().firstOrNull { it.name.equals(dranoTo.sourceType, ignoreCase = true) }
            ?: VoucherSource.INTERNAL
        // Either discount kind makes the voucher a discount. The in-store option then lets the
        // cashier enter the amount, and a Discount is attached.
        val isDiscount = dranoTo.isPercentageDiscount || dranoTo.isValueDiscount
        // usedDate is preferred, with usedAt as the fallback. The same date goes into the
        // redemption info.
        val usedDate = dranoTo.usedDate ?: dranoTo.usedAt
        return Voucher2(
            name = dranoTo.name,
            programName = dranoTo.programName,
            status = dranoTo.status,
            brand = dranoTo.merchantBrand,
            code = dranoTo.eGiftNumber,
            expiredDate = dranoTo.expiredDate,
            imageUrl = dranoTo.imageUrl,
            mId = dranoTo.merchantMId,
            id = dranoTo.id,
            usedDate = usedDate,
            countryCode = cardDetail?.merchant?.countryCode,
            overview = dranoTo.programOverview,
            terms = dranoTo.termCondition,
            isGrayed = !dranoTo.isActive,
            voucherStatus = when {
                // Checked in this order, so a used voucher shows USED even when it is also
                // suspended or expired.
                dranoTo.isUsed -> VoucherStatus.USED
                dranoTo.isSuspended -> VoucherStatus.SUSPENDED
                dranoTo.isExpired -> VoucherStatus.EXPIRED
                dranoTo.isActive -> VoucherStatus.ACTIVE
                else -> VoucherStatus.INACTIVE
            },
            source = source,
            redeemInfo = when {
                !dranoTo.isUsed -> RedeemInfo.None
                dranoTo.externalNumbers.isNotEmpty() -> RedeemInfo.Codes(dranoTo.externalNumbers, usedDate)
                // A used integration or external voucher with no codes yet is Pending. A used
                // voucher from any other source with none gets Codes with null.
                dranoTo.isIntegration || dranoTo.isExternal -> RedeemInfo.Pending(null, usedDate)
                else -> RedeemInfo.Codes(null, usedDate)
            },
            redeemMethod = when (source) {
                VoucherSource.INTERNAL -> RedeemMethod.CombinedMethod(
                    delivery = if (dranoTo.inDelivery) DeliveryOption(dranoTo.deliveryUrl) else null,
                    inStore = if (dranoTo.inStore) InStoreOption(isDiscount) else null
                )
                // A missing external code or delivery URL becomes an empty string.
                VoucherSource.INTEGRATION -> RedeemMethod.CodeMethod(dranoTo.voucherExternalCode.orEmpty(), dranoTo.inStore, dranoTo.inDelivery)
                else -> RedeemMethod.LinkMethod(dranoTo.deliveryUrl.orEmpty(), dranoTo.inStore, dranoTo.inDelivery)
            },
            discount = if (isDiscount) {
                // A discount with no amount gets rate 0.0. isPercentageDiscount decides whether
                // the rate is a percentage.
                Discount(dranoTo.amount ?: 0.0, dranoTo.minTransaction, dranoTo.maxDiscount, dranoTo.isPercentageDiscount)
            } else null
        )
    }
}

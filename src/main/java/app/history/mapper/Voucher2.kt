package app.history.mapper

import android.os.Parcelable
import app.util.isExpired
import kotlinx.parcelize.Parcelize

/**
 * A voucher as the analytics events describe it, as the voucher screen lists it (passed in its
 * launch arguments, or one eGift of a stack), and as the e-voucher detail shows it
 * (VoucherMapper.toVoucher fills the detail fields).
 */
@Parcelize
data class Voucher2(
    val name: String?,
    val programName: String?,
    val status: String?,
    val brand: String? = null,
    val code: String? = null,
    val expiredDate: String? = null,
    val imageUrl: String? = null,
    val mId: String? = null,
    val id: String? = null,
    val usedDate: String? = null,
    val walletId: String? = null,
    val countryCode: String? = null,
    val overview: String? = null,
    val terms: String? = null,
    val isGrayed: Boolean = false,
    val voucherStatus: VoucherStatus = VoucherStatus.INACTIVE,
    val source: VoucherSource = VoucherSource.INTERNAL,
    val redeemInfo: RedeemInfo = RedeemInfo.None,
    val redeemMethod: RedeemMethod? = null,
    val discount: Discount? = null
) : Parcelable {
    // Status checks ignore case, as the eGift detail's do; a missing expiry date is not expired.
    val isUsed: Boolean get() = status.equals("used", ignoreCase = true)
    val isSuspended: Boolean get() = status.equals("suspended", ignoreCase = true)
    val isActive: Boolean get() = status.equals("activated", ignoreCase = true)
    val isExpired: Boolean get() = expiredDate?.isExpired() ?: false

    enum class VoucherStatus { ACTIVE, USED, EXPIRED, SUSPENDED, INACTIVE }

    enum class VoucherSource { INTERNAL, TOKOPEDIA, BLIBLI, EXTERNAL, INTEGRATION }

    /**
     * What the redemption left: the codes to show (Codes), codes still to be fetched (Pending),
     * a redemption still being processed (Progress), or a web-only redemption (Other).
     */
    sealed class RedeemInfo : Parcelable {
        abstract val date: String?
        abstract val location: String?

        @Parcelize
        data class Codes(val codes: List<String>?, override val date: String? = null, override val location: String? = null) : RedeemInfo()

        @Parcelize
        data class Pending(val codes: List<String>?, override val date: String? = null, override val location: String? = null) : RedeemInfo()

        @Parcelize
        data class Progress(val codes: List<String>?, override val date: String? = null, override val location: String? = null) : RedeemInfo()

        @Parcelize
        data class Other(val url: String, override val date: String? = null, override val location: String? = null) : RedeemInfo()

        @Parcelize
        object None : RedeemInfo() {
            override val date: String? get() = null
            override val location: String? get() = null
        }
    }

    /**
     * How the voucher is redeemed: through a link or a code (external sources), or in store and/or
     * by delivery.
     */
    sealed class RedeemMethod : Parcelable {
        @Parcelize
        data class LinkMethod(val url: String, val inStore: Boolean, val online: Boolean) : RedeemMethod()

        @Parcelize
        data class CodeMethod(val url: String, val inStore: Boolean, val online: Boolean) : RedeemMethod()

        @Parcelize
        data class CombinedMethod(val delivery: DeliveryOption?, val inStore: InStoreOption?) : RedeemMethod()
    }

    @Parcelize
    data class DeliveryOption(val url: String?) : Parcelable

    /**
     * allowed: the cashier enters the transaction amount (the voucher is a discount).
     */
    @Parcelize
    data class InStoreOption(val allowed: Boolean) : Parcelable

    @Parcelize
    data class Discount(val rate: Double, val minAmount: Double?, val maxAmount: Double?, val isPercent: Boolean) : Parcelable
}

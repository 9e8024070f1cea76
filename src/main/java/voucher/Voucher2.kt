package voucher

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A shop promo voucher the checkout can apply (its code and type go into the order request): what it
 * takes off, and the purchase and quantity it needs. A bundle voucher holds its own [vouchers].
 */
@Parcelize
data class Voucher2(
    val code: String?,
    val type: String?,
    val name: String? = null,
    val discountType: DiscountType = DiscountType.Undefined(null),
    val amount: Double? = null,
    val maxDiscount: Double? = null,
    val minPurchase: Double? = null,
    val minQuantity: Int? = null,
    val vouchers: List<Voucher2> = emptyList(),
    val brand: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val terms: String? = null,
    val expiredAt: String? = null,
    val quantity: Int? = null,
) : Parcelable {
    val minimumAmount: Double? get() = minPurchase

    val isPercent: Boolean get() = discountType == DiscountType.PERCENT || discountType == DiscountType.PERCENT_OTHER

    /** Vouchers the cart's [total] and [quantity] meet sort first (0), the others after (1). */
    fun sortOrder(total: Double, quantity: Int): Int =
        if (total >= (minPurchase ?: 0.0) && quantity >= (minQuantity ?: 0)) 0 else 1

    /** Percent vouchers take a share of the subtotal; fixed ones come off the shipping fee. */
    sealed class DiscountType : Parcelable {
        @Parcelize object PERCENT : DiscountType()
        @Parcelize object PERCENT_OTHER : DiscountType()
        @Parcelize object FIXED : DiscountType()
        @Parcelize object FIXED_OTHER : DiscountType()
        @Parcelize data class Undefined(val value: String?) : DiscountType()

        companion object {
            fun of(value: String?): DiscountType = when (value?.lowercase()) {
                "percent" -> PERCENT
                "percent_other" -> PERCENT_OTHER
                "fixed" -> FIXED
                "fixed_other" -> FIXED_OTHER
                else -> Undefined(value)
            }
        }
    }
}

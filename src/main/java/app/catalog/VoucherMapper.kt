/*
 * Turns the order service's voucher responses into Voucher2 values. A listed voucher is copied
 * field by field, and its nested vouchers go through the same function. A check response's highest
 * voucher keeps only its code, type, name, discount and purchase limits.
 */
package app.catalog

import com.eldarel.common.model.network.response.OrdersVoucherCheckResponse
import com.eldarel.common.model.network.response.OrdersVoucherListResponse
import voucher.Voucher2

/** Shop promo vouchers as the checkout applies them. */
object VoucherMapper {
    /**
     * Recursive: each entry of vouchers is mapped by this same function, so a bundle and its
     * members come out with the same set of fields.
     */
    fun fromResponse(response: OrdersVoucherListResponse): Voucher2 = Voucher2(
        code = response.code, type = response.type, name = response.name,
        discountType = Voucher2.DiscountType.of(response.discountType), amount = response.amount,
        maxDiscount = response.maxDiscount, minPurchase = response.minPurchase, minQuantity = response.minQuantity,
        vouchers = response.vouchers.map { fromResponse(it) }, brand = response.brand, description = response.description,
        imageUrl = response.imageUrl, terms = response.terms, expiredAt = response.expiredAt, quantity = response.quantity,
    )

    /** The bundle [voucher] with its member [bundle] chosen: the member's code, the bundle's terms. */
    fun withBundle(voucher: Voucher2, bundle: Voucher2): Voucher2 = voucher.copy(code = bundle.code, type = bundle.type ?: voucher.type)

    /**
     * vouchers, brand, description, imageUrl, terms, expiredAt and quantity are not passed here,
     * so they take Voucher2's defaults.
     */
    fun fromHighestVoucher(voucher: OrdersVoucherCheckResponse.HighestVoucher): Voucher2 =
        Voucher2(code = voucher.code, type = voucher.type, name = voucher.name, discountType = Voucher2.DiscountType.of(voucher.discountType), amount = voucher.amount,
            maxDiscount = voucher.maxDiscount, minPurchase = voucher.minPurchase, minQuantity = voucher.minQuantity)
}

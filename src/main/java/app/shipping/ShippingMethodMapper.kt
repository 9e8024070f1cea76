/*
 * Turns a shipping-options response into an External ShippingMethod. It scales internal prices by
 * distance, applies the minimum price, and lets the free flag override both.
 */
package app.shipping

import com.eldarel.common.model.network.response.ShippingOptionsResponse
import kotlin.math.max

fun ShippingOptionsResponse.toShippingMethod(distanceInKm: Int?, isFree: Boolean): ShippingMethod {
    // Internal shipping is charged per kilometre
    var fullPrice = price ?: 0.0
    // A missing distance multiplies by 1. For example, price 2.0 over 7 km gives 14.0.
    if (type == "internal") fullPrice *= (distanceInKm ?: 1)
    return ShippingMethod(
        shipment = Shipment.External,
        pointProgram = null,
        logistic = logistic,
        shippingMethod = shippingMethod,
        distanceInKm = distanceInKm,
        name = name,
        price = when {
            // Free shipping stores 0.0 regardless of the minimum price.
            isFree -> 0.0
            else -> max(fullPrice, minPrice ?: 0.0)
        },
        type = type,
        minPrice = minPrice,
        minDay = minDay,
        maxDay = maxDay,
        maxDistance = maxDistance,
        rateId = rateId,
    )
}

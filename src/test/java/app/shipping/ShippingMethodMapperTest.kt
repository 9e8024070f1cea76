/*
 * Checks how ShippingOptionsResponse.toShippingMethod prices an option from a distance and a free
 * flag. It also checks how the mapping picks the delivery timing and availability.
 */
package app.shipping

import com.eldarel.common.model.network.response.ShippingOptionsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ShippingMethodMapperTest {

    @Test
    fun internalShippingIsChargedPerKilometreButNeverBelowTheMinimum() {
        val option = ShippingOptionsResponse(type = "internal", price = 2.0, minPrice = 15.0, maxDistance = 10.0, minDay = 1, maxDay = 3)

        // At 5 km and 2.0 per km the charge is 10.0, below minPrice 15.0, so the minimum applies.
        val near = option.toShippingMethod(distanceInKm = 5, isFree = false)
        assertEquals(15.0, near.price, 0.0)
        // An option typed "internal" is expected to map to Shipment.External.
        assertEquals(Shipment.External, near.shipment)
        val timing = near.deliveryTiming as ShippingMethod.DeliveryTiming.DayRange
        assertEquals(1 to 3, timing.minDay to timing.maxDay)

        val far = option.toShippingMethod(distanceInKm = 12, isFree = false)
        // 12 km × 2.0 = 24.0, above the minimum. 12 exceeds maxDistance 10.0, so the method is
        // still priced but marked DistanceNotCovered.
        assertEquals(24.0, far.price, 0.0)
        assertEquals(ShippingMethod.Availability.DistanceNotCovered, far.availability)

        // isFree zeroes the price even at a distance beyond the range.
        assertEquals(0.0, option.toShippingMethod(distanceInKm = 12, isFree = true).price, 0.0)
        // A null distance is accepted, and the "instant" type yields Instant timing instead of a
        // day range.
        assertTrue(ShippingOptionsResponse(type = "instant", price = 9.0, logistic = "x")
            .toShippingMethod(null, false).deliveryTiming is ShippingMethod.DeliveryTiming.Instant)
    }
}

/*
 * Holds one shipping option and derives the values the app needs from it. Getters compute the
 * price to charge, whether the delivery distance is covered, and which kind of delivery timing to
 * show.
 */
package app.shipping

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlin.math.max

// The day, price and distance limits are not written to the parcel
@Parcelize
data class ShippingMethod(
    val shipment: Shipment,
    val type: String?,
    val shippingMethod: String? = null,
    val name: String? = null,
    val pointProgram: Double? = null,
    val price: Double,
    @IgnoredOnParcel
    val minDay: Int?= null,
    @IgnoredOnParcel
    val maxDay: Int?= null,
    @IgnoredOnParcel
    val minPrice: Double? = null,
    @IgnoredOnParcel
    val maxDistance: Double? = null,
    val rateId: String? = null,
    @IgnoredOnParcel
    val distanceInKm: Int? = null,
    val logistic: String?,
): Parcelable {


    /**
     * The minimum price acts as a floor. For example, price 5.0 with minPrice 8.0 gives 8.0, and a
     * null minPrice leaves a floor of 0.0.
     */
    val effectivePrice: Double
        get() = max(price, minPrice ?: 0.0)

    val availability: Availability
        get() {
            // A missing distance counts as 0, and a missing maxDistance never blocks delivery. For
            // example, maxDistance 10.0 with 12 km gives DistanceNotCovered.
            if (maxDistance != null && (distanceInKm
                    ?: 0) > maxDistance
            ) return Availability.DistanceNotCovered
            return Availability.Allowed
        }

    val deliveryTiming: DeliveryTiming
        get() {
            // -1 marks a missing day bound.
            val maxDay = maxDay ?: -1
            val minDay = minDay ?: -1
            // The type is checked first, so instant and same-day options ignore the day bounds.
            // Days 2 and 5 give DayRange(2, 5), days 3 and 3 give ExactDay(3), and days 5 and 2 or
            // a missing bound give Unspecified.
            return when {
                type == "instant" -> DeliveryTiming.Instant()
                type == "same_day" -> DeliveryTiming.SameDay()
                minDay != -1 && maxDay > minDay -> DeliveryTiming.DayRange(minDay, maxDay)
                maxDay != -1 && minDay != -1 -> {
                    if (maxDay == minDay) {
                        DeliveryTiming.ExactDay(maxDay)
                    } else {
                        DeliveryTiming.Unspecified()
                    }
                }

                else -> DeliveryTiming.Unspecified()
            }
        }

    sealed class DeliveryTiming {
        class Instant : DeliveryTiming()

        class ExactDay(
            val day: Int,
        ) : DeliveryTiming()

        class DayRange(
            val minDay: Int,
            val maxDay: Int,
        ) : DeliveryTiming()

        class Unspecified : DeliveryTiming()

        class SameDay : DeliveryTiming()
    }

    enum class Availability {
        Allowed,
        DistanceNotCovered,
    }
}

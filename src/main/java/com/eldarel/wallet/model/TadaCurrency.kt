package com.eldarel.wallet.model

import androidx.room.TypeConverter
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * An amount shown to the user: a point, stamp or money balance. The rate turns the stored amount
 * into the shown value (e.g. 1050 at rate 100 gives 10.5 points); a money balance also carries
 * its decimal digits.
 */
@Serializable
sealed class TadaCurrency {
    abstract val amount: Double
    // Stored under another key: "type" names the subclass in the JSON of this sealed class.
    abstract val type: Type
    abstract val rate: Double

    /** The amount in the unit shown to the user. */
    val value: Double get() = if (rate == 0.0) amount else amount / rate

    @Serializable
    data class Point(override val amount: Double, @SerialName("currencyType") override val type: Type, override val rate: Double) : TadaCurrency()

    @Serializable
    data class Stamp(override val amount: Double, @SerialName("currencyType") override val type: Type, override val rate: Double) : TadaCurrency()

    @Serializable
    data class Balance(
        override val amount: Double,
        @SerialName("currencyType") override val type: Type,
        override val rate: Double,
        val digit: Int,
    ) : TadaCurrency()

    enum class Type { BALANCE }

    /** Stores a TadaCurrency as JSON text; a null value is a null column. */
    class Converter {
        @TypeConverter
        fun fromTadaCurrency(value: TadaCurrency?): String? = value?.let { json.encodeToString(serializer(), it) }

        @TypeConverter
        fun toTadaCurrency(value: String?): TadaCurrency? = value?.let { json.decodeFromString(serializer(), it) }
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * A price: in points (priceCents at the conversion rate) when redeeming outside the shop
         * with a rate other than 1, else in money with the currency's decimal digits.
         */
        fun from(
            amount: Double,
            priceCents: Double,
            conversionRate: Double,
            isShop: Boolean,
            currencyCode: String?,
            decimal: Int?,
        ): TadaCurrency = if (!isShop && conversionRate != 1.0) {
            Point(priceCents, Type.BALANCE, 1.0)
        } else {
            Balance(amount, Type.BALANCE, 1.0, decimal ?: 0)
        }
    }
}

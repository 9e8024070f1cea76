/*
 * Parses typed amounts into a Long and formats Doubles as grouped numbers with an optional
 * currency prefix, or with a " Pts" or " Stamps" suffix. The formatByMode and formatPriceByMode
 * functions choose between stamp, point and money output. Balance paths floor the value, while
 * price paths round up unless given another RoundingMode. Rounding to decimal places goes through
 * BigDecimal, and whole-number rounding goes through roundByMode. Most formatters catch exceptions
 * and return an empty string.
 */
package app.util

import android.text.SpannableStringBuilder
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round

object CurrencyFormatter {
    fun parseAmount(input: String): Long {
        val thousandSeparator = DecimalFormatSymbols(Locale.getDefault()).groupingSeparator.toString()
        // Grouping separators of the default locale are removed first, so "1,250" in a
        // comma-grouping locale gives 1250. Any text that still fails to parse as a Long gives 0.
        return input.replace(thousandSeparator, "").replaceFirst("^0+(?!$)", "").toLongOrNull() ?: 0
    }

    /**
     * A null count is formatted as 0.
     */
    fun formatCount(count: Int?): String = with(app.core3.TextFormatter) { (count ?: 0).formatCount() }
    fun formatWhole(value: Double?): String = createDecimalFormat("#,###").format(value)
    fun formatPoints(value: Double): String = try {createDecimalFormat("#,###").format(value) + " Pts"} catch (e: Exception) {e.printStackTrace();""}
    fun formatStamps(value: Double): String = try {createDecimalFormat("#,###").format(value) + " Stamps"} catch (e: Exception) {e.printStackTrace();""}
    /**
     * The point count is floored after dividing, e.g. balance 2500 at rate 1000 gives 2.5, then 2.
     */
    fun formatPointsForBalance(balance: Double, pointProgramRate: Double): String = try { formatWithPrefix(floor(balance / pointProgramRate), null) } catch (e: Exception) {e.printStackTrace();""}

    fun formatValue(value: Double, decimal: Int? = null, prefix: String? = null): String {
        // Any positive decimal floors to two places, whatever its size; e.g. 12.349 with decimal 1
        // gives 12.34. A null, zero or negative decimal floors to a whole number.
        val roundedValue = if (decimal != null && decimal > 0) roundToPlaces(value) else floor(value)
        return formatWithPrefix(roundedValue, prefix)
    }

    fun formatBalance(balance: Double): String = formatWhole(balance)
    fun formatFlooredPoints(value: Double): String = formatPoints(floor(value))
    fun formatPointsAtRate(balance: Double, pointRate: Double): String = formatPoints(floor(balance / pointRate))
    fun formatFlooredStamps(value: Double): String = formatStamps(floor(value))

    /**
     * When both flags are set, stamps win. Only the money branch uses prefix and decimal.
     */
    fun formatByMode(isPointProgram: Boolean = false, isStamps: Boolean = false, balance: Double, prefix: String? = null, decimal: Int? = null): String {
        return when {
            isStamps -> formatFlooredStamps(balance)
            isPointProgram -> formatFlooredPoints(balance)
            else -> formatValue(balance, decimal, prefix)
        }
    }

    fun formatPriceByMode(isPointProgram: Boolean = false, isStamps: Boolean = false, price: Double, prefix: String? = null, decimal: Int? = null, roundingMode: RoundingMode? = null): String {
        return when {
            isStamps -> formatStampsPrice(price, roundingMode)
            isPointProgram -> formatPointsPrice(price, roundingMode)
            else -> formatPriceRounded(price, prefix, decimal, roundingMode)
        }
    }

    /**
     * With no rounding mode given, prices round up. For example, 12.341 with decimal 2 gives
     * 12.35, and 12.1 without decimals gives 13.
     */
    fun formatPriceRounded(value: Double, prefix: String? = null, decimal: Int? = null, roundingMode: RoundingMode? = null): String {
        return if (decimal != null && decimal > 0) {
            val roundedValue = CurrencyFormatter.roundToPlaces(value, mode = roundingMode ?: RoundingMode.CEILING)
            CurrencyFormatter.formatWithPrefix(roundedValue, prefix)
        } else {
            CurrencyFormatter.formatWithPrefix(roundByMode(value, (roundingMode ?: RoundingMode.CEILING)), prefix)
        }
    }

    fun formatPointsPrice(value: Double, roundingMode: RoundingMode? = null): String = formatPoints(roundByMode(value, mode = roundingMode ?: RoundingMode.CEILING))
    fun formatStampsPrice(value: Double, roundingMode: RoundingMode? = null): String = formatStamps(roundByMode(value, mode = roundingMode ?: RoundingMode.CEILING))

    /**
     * HALF_EVEN uses kotlin.math.round, which breaks ties to the even integer, so 2.5 gives 2.
     * Modes not listed, such as UP or HALF_UP, return the value unrounded.
     */
    fun roundByMode(value: Double, mode: RoundingMode): Double = when (mode) {
        RoundingMode.FLOOR -> floor(value)
        RoundingMode.CEILING -> ceil(value)
        RoundingMode.HALF_EVEN -> round(value)
        else -> value
    }

    fun roundToPlaces(value: Double, places: Int? = null, mode: RoundingMode = RoundingMode.FLOOR): Double {
        val validPlaces = places ?: 2
        require(validPlaces >= 0)
        // value.toString() hands BigDecimal the shortest decimal form, so 0.1 stays 0.1 instead of
        // its binary expansion. Negative places make require throw IllegalArgumentException.
        return BigDecimal(value.toString()).setScale(validPlaces, mode).toDouble()
    }

    fun formatWithPrefix(value: Double, prefix: String? = null): String {
        return try {
            val sB = SpannableStringBuilder()
            // A non-blank prefix is followed by one space. The "#,###.##" pattern allows at most
            // two fraction digits.
            if (!prefix.isNullOrBlank()) sB.append("$prefix ")
            sB.append(createDecimalFormat("#,###.##").format(value)).toString()
        } catch (ex: Exception) {""}
    }

    fun formatWithPlaces(value: Double, prefix: String?, decimalPlaces: Int): String {
        return try {
            val sB = SpannableStringBuilder()
            if (!prefix.isNullOrBlank()) sB.append("$prefix ")
            // The value is floored to decimalPlaces, but the output pattern still allows at most
            // two fraction digits. For example, formatRupiah(1500.759) floors to 1500.75 and
            // prints with the "Rp " prefix.
            val addedValue = roundToPlaces(value, decimalPlaces)
            sB.append(createDecimalFormat("#,###.##").format(addedValue)).toString()
        } catch (ex: Exception) {ex.printStackTrace(); ""}
    }

    fun formatRupiah(value: Double, decimalPlaces: Int = 2): String {
        return formatWithPlaces(value, "Rp", decimalPlaces)
    }
    fun formatGrouped(value: Double): String = createDecimalFormat("#,###").format(value)
}

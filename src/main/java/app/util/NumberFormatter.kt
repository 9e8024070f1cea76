package app.util

import android.content.Context
import com.bakmiandroid.app.R
import java.text.DecimalFormat

object NumberFormatter {
    /**
     * Formats a double number into a string with at most one decimal place.
     * Example: 0.4 -> "0.4", 2.0 -> "2"
     */
    fun formatDecimal(value: Double): String {
        // DecimalFormat rounds half-even by default: 0.25 -> "0.2".
        return DecimalFormat("0.#").format(value)
    }

    /**
     * Formats weight in gram or kilogram based on input value.
     */
    fun formatWeight(context: Context, weightInGram: Double): String {
        // The unit is chosen from the raw value: 1500.0 -> "1.5" with the kilogram label, 250.0 ->
        // "250" with the gram label.
        val isKg = weightInGram >= 1000.0

        val value = if (isKg)
            weightInGram / 1000.0
        else
            weightInGram

        val unitRes = if (isKg)
            R.string.label_kilogram
        else
            R.string.label_gram

        return "${formatDecimal(value)} ${context.resources.getString(unitRes)}"
    }

    /**
     * Formats a number with thousand separators and up to 2 decimal places.
     * Example: 1234567.89 -> "1,234,567.89"
     */
    fun formatGrouped(value: Double): String {
        return createDecimalFormat("#,###.##").format(value)
    }

    /**
     * Float, Int and Long all go through the Double path.
     */
    fun formatFloat(value: Float) = formatGrouped(value.toDouble())

    fun formatInt(value: Int) = formatGrouped(value.toDouble())

    fun formatLong(value: Long) = formatGrouped(value.toDouble())

    fun formatWholeNumber(value: Long): String {
        return try {
            // Any formatting failure returns an empty string instead of throwing.
            createDecimalFormat("#,###").format(value)
        }catch (e: Exception){
            e.printStackTrace()
            ""
        }
    }
}

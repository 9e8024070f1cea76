/*
 * Formats money amounts in the device's default locale. IDR is always written as "Rp" plus a
 * grouped number. Other ISO codes go through the locale's currency format, and a
 * symbol-plus-grouped-number fallback covers codes the platform rejects.
 */
package app.util

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter2 {

    fun getCurrencySymbol(locale: Locale, code: String): String {
        return try {
            when (code) {
                "IDR" ->  "Rp"
                else -> Currency.getInstance(code).getSymbol(locale) }
        } catch (ex: Exception) {
            // An invalid code makes Currency.getInstance throw, so the code itself is shown as the
            // symbol.
            code
        }
    }

    fun formatAmount(currencyCode: String, amount: Double): String {
        val locale = Locale.getDefault()

        val currencySymbol = getCurrencySymbol(locale,currencyCode)
        return try {
            return if (currencyCode == "IDR") {
                "$currencySymbol ${NumberFormatter.formatGrouped(amount)}"
            } else {
                val formatter =
                    NumberFormat.getCurrencyInstance(
                        Locale.getDefault()
                    )
                // An unknown code such as "XYZ" throws here, and the catch then yields "XYZ"
                // followed by the grouped amount.
                val currency = Currency.getInstance(currencyCode)
                formatter.currency = currency
                formatter.format(amount)
            }
        } catch (ex: Exception) {
            "$currencySymbol ${NumberFormatter.formatGrouped(amount)}"
        }
    }

}

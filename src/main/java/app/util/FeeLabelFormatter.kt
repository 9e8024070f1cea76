/*
 * Turns a fee key into a display label: a string resource for known keys, otherwise the lowercased
 * key, with both paths passed through normalizeWords.
 */
package app.util

import android.content.Context
import com.bakmiandroid.app.R

fun Context.formatFeeLabel(label: String): String {
    val map = mapOf(
        "admin" to R.string.label_admin_fee,
        "convenience" to R.string.label_convenience_fee,
        "insurance" to R.string.label_insurance_fee,
        "tax" to R.string.label_tax_fee,
        "processing" to R.string.label_processing_fee,
        "shipping" to R.string.label_shipping_fee,
        "unique_code" to R.string.label_unique_code,
        "handling" to R.string.label_handling_fee,
        "Buyback Fee".lowercase() to R.string.fee,
    )

    // The lookup ignores case and strips every "_fee", so "ADMIN_FEE" finds "admin"; an unknown
    // key gives null and takes the fallback.
    val labelRes = map[label.lowercase().replace("_fee", "")]

    return if (labelRes != null) {
        String.format(getString(labelRes)).normalizeWords()
    } else {
        label.lowercase().normalizeWords()
    }
}

package app.history.mapper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A merchant's currency: the symbol put before amounts and the decimal places they are shown with.
 */
@Parcelize
data class MerchantCurrency(val symbol: String?, val decimalPlaces: Int) : Parcelable

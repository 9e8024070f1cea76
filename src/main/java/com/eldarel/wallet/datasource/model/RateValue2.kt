package com.eldarel.wallet.datasource.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A value with the figure shown for it (in points when points apply). */
sealed class RateValue2 : Parcelable {
    abstract val displayValue: Double

    /** A cash amount; the shown figure is the amount itself unless given. */
    @Parcelize
    data class Amount(val amount: Double, override val displayValue: Double = amount) : RateValue2()
}

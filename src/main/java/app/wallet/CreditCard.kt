/*
 * Parcelable record of a card's program, pricing and billing details; every field may be null.
 */
package app.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditCard(
    val programName: String?,
    val amount: String?,
    val price: Double?,
    val billingPeriod: String?,
    val nextBilling: String?,
    val vendor: String?
): Parcelable

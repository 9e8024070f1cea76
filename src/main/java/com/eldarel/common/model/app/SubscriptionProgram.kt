package com.eldarel.common.model.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A subscription program offered for payment. Parcelable because it is passed in the payment
 * screen's arguments.
 */
@Parcelize
data class SubscriptionProgram(
    val price: Double?,
    val periodType: String?,
    val periodValue: Int?,
    val realPrice: String? = null,
    val profit: String? = null
) : Parcelable

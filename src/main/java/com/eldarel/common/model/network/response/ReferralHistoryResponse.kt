package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because an entry is passed to the detail screen in its arguments.
 */
@Parcelize
@Serializable
data class ReferralHistoryResponse(
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val status: String? = null,
    val referralDate: String? = null,
    val rewardDate: String? = null,
    val commissionDate: String? = null
) : Parcelable

package com.eldarel.wallet.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A store of a program as the store lists show it; distance is in metres.
 */
@Parcelize
data class StoreV2(
    val id: String?,
    val name: String?,
    val address: String?,
    val city: String?,
    val distance: Double?,
    val isActive: Boolean
) : Parcelable

package com.eldarel.common.model.network.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelable because it is the item list page's fragment argument. The catalog also builds a
 * local buy-back entry positionally from id, sellPoint (its tab's name), type and position.
 */
@Parcelize
@Serializable
data class CategoriesResponse(
    val id: String,
    val sellPoint: String? = null,
    val type: String? = null,
    val position: Int? = null,
    val name: String? = null
) : Parcelable {

    fun hasType(value: String): Boolean = type == value
}

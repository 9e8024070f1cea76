/*
 * Carries one catalog card item, decoded from JSON by kotlinx.serialization and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR hands out a
 * CardItemResponseCreator that calls that constructor.
 */
package com.eldarel.common.model.network.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardItemResponse(

    @SerialName("categoryId")
    val categoryId: String,

    @SerialName("catalogId")
    val catalogId: String,

    @SerialName("id")
    val id: String,

    @SerialName("imageUrl")
    val imageUrl: String? = null,

    @SerialName("isInStock")
    val isInStock: Boolean? = null,

    @SerialName("itemType")
    val itemType: String? = null,

    @SerialName("name")
    val name: String? = null,

    @SerialName("price")
    val price: Double? = null,

    @SerialName("totalVariant")
    val totalVariant: Int? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CardItemResponse> = CardItemResponseCreator()
    }

    // Nullable values are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt().let { hasValue ->
            if (hasValue == 0) null else parcel.readInt() != 0
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { hasValue ->
            if (hasValue == 0) null else parcel.readDouble()
        },
        parcel.readInt().let { hasValue ->
            if (hasValue == 0) null else parcel.readInt()
        }
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the constructor's read order field for field; changing the order
     * or adding a field on only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryId)
        dest.writeString(catalogId)
        dest.writeString(id)
        dest.writeString(imageUrl)
        if (isInStock == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean goes out as an int, so isInStock = false writes 1 then 0, and the reader
            // turns that back into false because 0 != 0 is false.
            dest.writeInt(if (isInStock) 1 else 0)
        }
        dest.writeString(itemType)
        dest.writeString(name)
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        if (totalVariant == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalVariant)
        }
    }

    class CardItemResponseCreator : Parcelable.Creator<CardItemResponse> {

        override fun createFromParcel(parcel: Parcel): CardItemResponse {
            return CardItemResponse(parcel)
        }

        override fun newArray(size: Int): Array<CardItemResponse?> {
            return arrayOfNulls(size)
        }
    }
}

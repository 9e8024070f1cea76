/*
 * Carries the three string identifiers of an item detail request and makes them Parcelable, so
 * they can travel through Android bundles and intents.
 */
package model.detail

import android.os.Parcel
import android.os.Parcelable

data class ItemDetailRequest(
    val maskedItemId: String,
    val catalogId: String,
    val categoryId: String
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel, or the fields come back
     * swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(maskedItemId)
        parcel.writeString(catalogId)
        parcel.writeString(categoryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemDetailRequest> {
        /**
         * Reads the strings back in the order they were written, and the !! throws if any string
         * read back is null.
         */
        override fun createFromParcel(parcel: Parcel): ItemDetailRequest {
            return ItemDetailRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemDetailRequest?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Holds the result of choosing a place, either a coordinate or a place id with its display name,
 * in a form that can travel in a Bundle. Each subclass writes its fields by hand, and its creator
 * reads them back in the same order. CREATOR is a static field through JvmField, which is how
 * Android finds the creator.
 */
package app.place

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

sealed class PlaceResult : Parcelable {
    class LatLngResult(val latlng: LatLng): PlaceResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // LatLng is itself Parcelable, so it is nested; reading it back uses this class's
            // class loader.
            out.writeParcelable(latlng,flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LatLngResult> = LatLngCreator()
        }
        class LatLngCreator : Parcelable.Creator<LatLngResult> {
            override fun createFromParcel(parcel: Parcel): LatLngResult {
                // Throws if the nested value comes back null.
                return LatLngResult(parcel.readParcelable(LatLngResult::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<LatLngResult?> {
                // Returns a null-filled array of the requested size, as the creator contract
                // requires.
                return arrayOfNulls(size)
            }
        }


    }
    class PlaceIdResult(val id: String, val placeName: String): PlaceResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Write order is id then placeName, and createFromParcel must read them in that order.
            out.writeString(id)
            out.writeString(placeName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PlaceIdResult> = PlaceIdCreator()
        }

        class PlaceIdCreator : Parcelable.Creator<PlaceIdResult> {
            override fun createFromParcel(parcel: Parcel): PlaceIdResult {
                // The first string read is the id and the second is placeName; a null string fails
                // the non-null assertion.
                return PlaceIdResult(parcel.readString()!!,parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PlaceIdResult?> {
                return arrayOfNulls(size)
            }
        }

    }
}

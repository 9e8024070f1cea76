/*
 * Holds one wallet card as a row of the Card table and as a Parcelable passed between screens. The
 * suspended, inactive, expired and primary flags are not stored; they are computed on read from
 * the status text, the expiry date and the program type. Parceling is written by hand, field by
 * field, so writeToParcel and createFromParcel must keep the same order. The balance crosses the
 * parcel as the same text TadaCurrency.Converter stores in the table.
 */
package com.eldarel.wallet.datasource.db.cache.entity.wallet

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.util.isExpired
import com.eldarel.wallet.model.TadaCurrency

/**
 * A card of a wallet, one row of the Card table. The balance is stored as text through
 * TadaCurrency.Converter, and parceled the same way (WalletItem.CardItem parcels its card).
 */
@Entity(tableName = "Card")
@TypeConverters(TadaCurrency.Converter::class)
data class Card(
    val index: Int,
    @PrimaryKey val id: String,
    val walletId: String?,
    val number: String?,
    val archived: Boolean,
    val programType: String?,
    val isRegister: Boolean,
    val isProgramActive: Boolean,
    val isMerchantActive: Boolean,
    val expiredAt: String?,
    val status: String?,
    val hasExpiry: Boolean,
    val programName: String?,
    val balance: TadaCurrency,
    val isBalanceHide: Boolean,
    val balanceName: String?,
    val cardIcon: String?,
    val image: String?,
    val brand: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val isCardActive: Boolean
) : Parcelable {

    // Read from status (any case) and expiredAt, as Voucher does; a missing expiry date is not expired.
    // No field marks a primary card, so isPrimary reads the program type "primary".
    val isSuspended: Boolean get() = status.equals("suspended", ignoreCase = true)
    val isInactive: Boolean get() = status.equals("inactive", ignoreCase = true)
    val isExpired: Boolean get() = expiredAt?.isExpired() ?: false
    val isPrimary: Boolean get() = programType.equals("primary", ignoreCase = true)

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes every constructor field in declaration order, and createFromParcel reads them back in
     * exactly this order. Adding, removing or reordering a field here needs the same change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
        out.writeString(id)
        out.writeString(walletId)
        out.writeString(number)
        // Booleans are written as 1 for true and 0 for false, and the read side tests != 0.
        out.writeInt(if (archived) 1 else 0)
        out.writeString(programType)
        out.writeInt(if (isRegister) 1 else 0)
        out.writeInt(if (isProgramActive) 1 else 0)
        out.writeInt(if (isMerchantActive) 1 else 0)
        out.writeString(expiredAt)
        out.writeString(status)
        out.writeInt(if (hasExpiry) 1 else 0)
        out.writeString(programName)
        // A new Converter is made for each write. The balance must come back through
        // toTadaCurrency on the read side.
        out.writeString(TadaCurrency.Converter().fromTadaCurrency(balance))
        out.writeInt(if (isBalanceHide) 1 else 0)
        out.writeString(balanceName)
        out.writeString(cardIcon)
        out.writeString(image)
        out.writeString(brand)
        out.writeString(primaryColor)
        out.writeString(secondaryColor)
        out.writeInt(if (isCardActive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = object : Parcelable.Creator<Card> {
            // Rebuilds the card in write order. The id was written from a non-null field, so
            // readString is expected to return non-null here. The !! on the balance throws if the
            // converter returns null for the stored text.
            override fun createFromParcel(parcel: Parcel): Card = Card(
                index = parcel.readInt(),
                id = parcel.readString()!!,
                walletId = parcel.readString(),
                number = parcel.readString(),
                archived = parcel.readInt() != 0,
                programType = parcel.readString(),
                isRegister = parcel.readInt() != 0,
                isProgramActive = parcel.readInt() != 0,
                isMerchantActive = parcel.readInt() != 0,
                expiredAt = parcel.readString(),
                status = parcel.readString(),
                hasExpiry = parcel.readInt() != 0,
                programName = parcel.readString(),
                balance = TadaCurrency.Converter().toTadaCurrency(parcel.readString())!!,
                isBalanceHide = parcel.readInt() != 0,
                balanceName = parcel.readString(),
                cardIcon = parcel.readString(),
                image = parcel.readString(),
                brand = parcel.readString(),
                primaryColor = parcel.readString(),
                secondaryColor = parcel.readString(),
                isCardActive = parcel.readInt() != 0
            )

            // Returns a null-filled array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds one wallet voucher as a row of the Voucher table. The used, suspended and expired states
 * are computed on read, not stored. The parcel layout is written by hand, so writeToParcel and
 * createFromParcel must list the fields in the same order.
 */
package com.eldarel.wallet.datasource.db.cache.entity.wallet

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.util.isExpired

/**
 * A voucher of a wallet, one row of the Voucher table (WalletItem.VoucherItem parcels it).
 */
@Entity(tableName = "Voucher")
data class Voucher(
    @PrimaryKey val id: String,
    val walletId: String?,
    val index: Int,
    val masterId: String?,
    val number: String?,
    val merchantMId: String?,
    val expiredAt: String?,
    val usedAt: String?,
    val status: String?,
    val name: String?,
    val imageUrl: String?,
    val minTransaction: Double?,
    val merchantName: String?,
    val totalEgift: Int?,
    val archived: Boolean,
    val isReachLimitDailyUsage: Boolean,
    val globalStatus: String?,
    val isVoucherActive: Boolean
) : Parcelable {

    // Read from status (any case) and expiredAt; a missing expiry date is not expired.
    val isUsed: Boolean get() = status.equals("used", ignoreCase = true)
    val isSuspended: Boolean get() = status.equals("suspended", ignoreCase = true)
    val isExpired: Boolean get() = expiredAt?.isExpired() ?: false

    override fun describeContents(): Int = 0

    /**
     * Unlike Card, the index comes third here, after walletId. The reader follows this voucher
     * order, not Card's.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(walletId)
        out.writeInt(index)
        out.writeString(masterId)
        out.writeString(number)
        out.writeString(merchantMId)
        out.writeString(expiredAt)
        out.writeString(usedAt)
        out.writeString(status)
        out.writeString(name)
        out.writeString(imageUrl)
        // The two nullable numbers use writeValue, which writes a type tag before the value, so a
        // null comes back as null instead of 0.
        out.writeValue(minTransaction)
        out.writeString(merchantName)
        out.writeValue(totalEgift)
        // Booleans are written as 1 or 0 and read back with != 0.
        out.writeInt(if (archived) 1 else 0)
        out.writeInt(if (isReachLimitDailyUsage) 1 else 0)
        out.writeString(globalStatus)
        out.writeInt(if (isVoucherActive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Voucher> = object : Parcelable.Creator<Voucher> {
            // Reads the fields in the order writeToParcel wrote them. The id is the only field
            // forced non-null, so a parcel with a null id throws a NullPointerException here.
            override fun createFromParcel(parcel: Parcel): Voucher = Voucher(
                id = parcel.readString()!!,
                walletId = parcel.readString(),
                index = parcel.readInt(),
                masterId = parcel.readString(),
                number = parcel.readString(),
                merchantMId = parcel.readString(),
                expiredAt = parcel.readString(),
                usedAt = parcel.readString(),
                status = parcel.readString(),
                name = parcel.readString(),
                imageUrl = parcel.readString(),
                minTransaction = parcel.readValue(Double::class.java.classLoader) as Double?,
                merchantName = parcel.readString(),
                totalEgift = parcel.readValue(Int::class.java.classLoader) as Int?,
                archived = parcel.readInt() != 0,
                isReachLimitDailyUsage = parcel.readInt() != 0,
                globalStatus = parcel.readString(),
                isVoucherActive = parcel.readInt() != 0
            )

            // Returns a null-filled array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<Voucher?> = arrayOfNulls(size)
        }
    }
}

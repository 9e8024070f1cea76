/*
 * Holds a loyalty snapshot (wallets, customer, level definitions, experience, a wait-until string
 * and an upgrade flag) that can be decoded with kotlinx.serialization and passed between Android
 * components as a Parcelable. Each class writes its fields in a fixed order in writeToParcel, and
 * its CREATOR reads them back in exactly that order, so the two must always change together.
 * Nullable numbers, booleans and nested objects are preceded by an int marker, 0 for null and 1
 * for present. Lists are written as the marker, then the size, then each element in place. Loyalty
 * hands its nested parts to their own writeToParcel and CREATOR, so a nested layout change shifts
 * everything read after it.
 */
package com.eldarel.wallet.datasource.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object with none of these keys still decodes into a
 * Loyalty whose fields are null and whose experience is 0.0.
 */
@Serializable
data class Loyalty(
    val wallet: List<Wallet>? = null,
    val customer: Customer? = null,
    val level: LevelInfo? = null,
    val experience: Double = 0.0,
    val waitUntil: String? = null,
    val isUpgradedBeforeCycle: Boolean? = null,
) : Parcelable {

    /**
     * One balance entry. On the parcel it is three strings interleaved with three doubles,
     * followed by the optional redeem flag.
     */
    @Serializable
    data class Wallet(
        val wallet: String? = null,
        val walletId: String? = null,
        val balance: Double = 0.0,
        val unitType: String? = null,
        val conversionRate: Double = 0.0,
        val minimumPointToRedeem: Double = 0.0,
        val isMinimumPointToRedeemMet: Boolean? = null
    ) : Parcelable {

        /** True when the unit type starts with "point" (case-insensitive). */
        val isPointUnit: Boolean get() = unitType?.startsWith("point", ignoreCase = true) == true

        /** True when the wallet name starts with "stamps" (case-insensitive). */
        val isStampsWallet: Boolean get() = wallet?.startsWith("stamps", ignoreCase = true) == true

        override fun describeContents(): Int = 0

        /**
         * Field order here must match createFromParcel below; for example, swapping balance and
         * unitType would make the reader pull a double where a string was written.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.wallet)
            out.writeString(this.walletId)
            out.writeDouble(this.balance)
            out.writeString(this.unitType)
            out.writeDouble(this.conversionRate)
            out.writeDouble(this.minimumPointToRedeem)
            // A nullable Boolean takes one or two ints: null writes [0], true writes [1, 1] and
            // false writes [1, 0].
            if (this.isMinimumPointToRedeemMet == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(if (this.isMinimumPointToRedeemMet) 1 else 0)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Wallet> = object :
                Parcelable.Creator<Wallet> {

                override fun createFromParcel(parcel: Parcel): Wallet {
                    val wallet = parcel.readString()
                    val walletId = parcel.readString()
                    val balance = parcel.readDouble()
                    val unitType = parcel.readString()
                    val conversionRate = parcel.readDouble()
                    val minimumPointToRedeem = parcel.readDouble()
                    // The first int is the presence marker. The second int is read only when the
                    // marker is non-zero, mirroring the one- or two-int encoding in writeToParcel.
                    val isMinimumPointToRedeemMet = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }

                    return Wallet(
                        wallet = wallet,
                        walletId = walletId,
                        balance = balance,
                        unitType = unitType,
                        conversionRate = conversionRate,
                        minimumPointToRedeem = minimumPointToRedeem,
                        isMinimumPointToRedeemMet = isMinimumPointToRedeemMet
                    )
                }

                override fun newArray(size: Int): Array<Wallet?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * id is the only property without a default, so JSON decoding requires that key, while the
     * other six properties may be absent and become null.
     */
    @Serializable
    data class Customer(
        val id: String,
        val name: String? = null,
        val phone: String? = null,
        val birthday: String? = null,
        val sex: String? = null,
        val confirmedAt: String? = null,
        val email: String? = null
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * All seven values are strings, so no presence markers are needed here. writeString
         * records a null directly and readString returns it as null.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.id)
            out.writeString(this.name)
            out.writeString(this.phone)
            out.writeString(this.birthday)
            out.writeString(this.sex)
            out.writeString(this.confirmedAt)
            out.writeString(this.email)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Customer> = object :
                Parcelable.Creator<Customer> {

                override fun createFromParcel(parcel: Parcel): Customer {
                    // The !! on id throws if the string read at that position is null.
                    // writeToParcel always writes a non-null id first, so this holds only while
                    // both sides stay in step.
                    return Customer(
                        id = parcel.readString()!!,
                        name = parcel.readString(),
                        phone = parcel.readString(),
                        birthday = parcel.readString(),
                        sex = parcel.readString(),
                        confirmedAt = parcel.readString(),
                        email = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Customer?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Level metadata: a required name, an optional list of level definitions and an optional
     * levelId string.
     */
    @Serializable
    data class LevelInfo(
        val name: String,
        val levels: List<Level>? = null,
        val levelId: String? = null
    ) : Parcelable {

        /**
         * A single level definition. name is required both in JSON and on the parcel, and every
         * other property is optional.
         */
        @Serializable
        data class Level(
            val id: String? = null,
            val name: String,
            val experience: Double = 0.0,
            val retentionExperience: Double? = null,
            val type: String? = null,
            val icon: String? = null,
            val color: String? = null,
            val ignoreCycle: Boolean? = null,
            val cardImageUrl: String? = null,
            val description: String? = null,
            val orderPosition: Int? = null
        ) : Parcelable {

            /** True when the level type is "pointCollection" (case-insensitive). */
            val isPointCollection: Boolean get() = type.equals("pointCollection", ignoreCase = true)

            override fun describeContents(): Int = 0

            /**
             * Three of the optional fields get presence markers: retentionExperience, ignoreCycle
             * and orderPosition. For example, orderPosition = 4 writes [1, 4] and null writes [0].
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(this.id)
                out.writeString(this.name)
                out.writeDouble(this.experience)
                if (this.retentionExperience == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    out.writeDouble(this.retentionExperience)
                }
                out.writeString(this.type)
                out.writeString(this.icon)
                out.writeString(this.color)
                if (this.ignoreCycle == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    out.writeInt(if (this.ignoreCycle) 1 else 0)
                }
                out.writeString(this.cardImageUrl)
                out.writeString(this.description)
                // A 0 marker followed by no value keeps a null orderPosition distinct from an
                // orderPosition of 0.
                if (this.orderPosition == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    out.writeInt(this.orderPosition)
                }
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Level> = object :
                    Parcelable.Creator<Level> {

                    override fun createFromParcel(parcel: Parcel): Level {
                        // Named arguments are evaluated in the order written, so the reads happen
                        // top to bottom, matching the write order. Each conditional expression
                        // consumes its marker before its optional value.
                        return Level(
                            id = parcel.readString(),
                            name = parcel.readString()!!,
                            experience = parcel.readDouble(),
                            retentionExperience = if (parcel.readInt() == 0) null else parcel.readDouble(),
                            type = parcel.readString(),
                            icon = parcel.readString(),
                            color = parcel.readString(),
                            ignoreCycle = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            cardImageUrl = parcel.readString(),
                            description = parcel.readString(),
                            orderPosition = if (parcel.readInt() == 0) null else parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<Level?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /** Levels sorted by [Level.orderPosition] ascending. Falls back to original order when any level lacks a position. */
        val sortedLevels: List<Level>
            get() {
                // A null list yields an empty list rather than null, so callers can iterate
                // without a null check.
                val list = levels ?: return emptyList()
                // Sorting happens only when every level has a position; one missing position
                // returns the list unchanged. For example, positions [2, 1, 3] become [1, 2, 3],
                // while [2, null, 1] stay as given. An empty list passes all() and comes back
                // empty.
                return if (list.all { it.orderPosition != null }) list.sortedBy { it.orderPosition }
                else list
            }

        override fun describeContents(): Int = 0

        /**
         * Layout: name, a presence marker, then the size and each Level written in place, then
         * levelId.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            if (levels == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(levels.size)
                // Each Level is written in place with no type header, so the reader must call
                // Level.CREATOR directly, as createFromParcel does, rather than a generic
                // readParcelable.
                levels.forEach { it.writeToParcel(out, flags) }
            }
            out.writeString(levelId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LevelInfo> = object : Parcelable.Creator<LevelInfo> {
                override fun createFromParcel(parcel: Parcel): LevelInfo {
                    val name = parcel.readString()!!
                    val levels = if (parcel.readInt() == 0) null
                    else {
                        // The size read here decides how many Level records are consumed, and List
                        // calls its builder once per index in order, so the elements are read back
                        // in sequence.
                        val length = parcel.readInt()
                        List(length) { Level.CREATOR.createFromParcel(parcel) }
                    }
                    val levelId = parcel.readString()
                    return LevelInfo(name, levels, levelId)
                }

                override fun newArray(size: Int): Array<LevelInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Layout: the wallets block, a customer marker and record, a level marker and record,
     * experience, waitUntil, then the upgrade flag marker and value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // With two wallets this writes [1, 2], followed by the fields of each wallet back to back.
        // A null list writes only [0]; an empty list writes [1, 0].
        if (this.wallet != null) {
            out.writeInt(1)
            out.writeInt(this.wallet.size)
            this.wallet.forEach { it.writeToParcel(out, flags) }
        } else out.writeInt(0)
        if (this.customer == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The customer is written in place after its marker, so its seven strings sit directly
            // between the wallets and the level block.
            this.customer.writeToParcel(out, flags)
        }
        if (this.level == null) out.writeInt(0)
        else {
            out.writeInt(1)
            this.level.writeToParcel(out, flags)
        }
        // experience is a non-null Double with a default of 0.0, so it is written without a
        // marker.
        out.writeDouble(this.experience)
        out.writeString(this.waitUntil)
        if (this.isUpgradedBeforeCycle == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (this.isUpgradedBeforeCycle) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Loyalty> = object :
            Parcelable.Creator<Loyalty> {

            // The read order here matches writeToParcel, since any field read out of place shifts
            // every value that follows it.
            override fun createFromParcel(parcel: Parcel): Loyalty {
                val wallets = if (parcel.readInt() == 0) null
                else {
                    val walletLen = parcel.readInt()
                    // List builds each Wallet by reading from the shared parcel in index order,
                    // consuming exactly walletLen wallet records.
                    List(walletLen) {
                        Wallet.CREATOR.createFromParcel(parcel)
                    }
                }

                val customer = if (parcel.readInt() == 0) null
                else Customer.CREATOR.createFromParcel(parcel)

                val level = if (parcel.readInt() == 0) null
                else LevelInfo.CREATOR.createFromParcel(parcel)

                val experience = parcel.readDouble()
                val waitUntil = parcel.readString()
                // The same one- or two-int encoding as the other nullable booleans: a 0 marker
                // means null, and otherwise the next int gives true for any non-zero value.
                val isUpgradedBeforeCycle = if (parcel.readInt() == 0) null
                else parcel.readInt() != 0

                return Loyalty(
                    wallet = wallets,
                    customer = customer,
                    level = level,
                    experience = experience,
                    waitUntil = waitUntil,
                    isUpgradedBeforeCycle = isUpgradedBeforeCycle
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Loyalty?> {
                return arrayOfNulls(size)
            }
        }
    }
}

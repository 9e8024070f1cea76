/*
 * Describes the body of an order-creation request, which kotlinx.serialization turns into JSON and
 * which Android can also pass between components as a Parcelable. Each nested type writes its
 * fields to a Parcel in a fixed order, and its CREATOR reads them back in exactly that order, so
 * the two lists must change together. Nullable numbers and booleans are preceded by an int flag,
 * where 0 means null and 1 means a value follows. The top-level class wraps every nested object
 * with writeParcelable, which records the class name. Payment instead writes its OtherPayments
 * entries inline.
 */
package com.eldarel.common.model.network.request

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * payment and items have no defaults, so every request must be built with both. All other sections
 * may be left null.
 */
@Serializable
data class CreateOrderRequest(
    val fee: OrderFeeRequest? = null,
    val recipient: Recipient? = null,
    val storeId: String? = null,
    val payment: Payment,
    val items: List<Item>,
    val shipping: Shipping? = null,
    val voucher: Voucher? = null,
    val customField: JsonObject? = null
) : Parcelable, PinInputListener {

    /**
     * Kept outside the constructor, so equals, hashCode, copy and the parcel written by
     * writeRequest all leave it out. A copied or unparcelled request comes back with pin null, and
     * setPin has to be called again.
     */
    private var pin: String? = null

    /**
     * Fills in the pin after the request is built. This method implements the PinInputListener
     * callback.
     */
    override fun setPin(pin: String) {
        this.pin = pin
    }

    /**
     * Holds the delivery section. method, originCoord, destinationCoord and storeId are required.
     * The other fields may be null.
     */
    @Serializable
    data class Shipping(
        val vendor: String?,
        val method: String,
        val originCoord: String,
        val destinationCoord: String,
        val destinationAreaId: String? = null,
        val storeId: String,
        val rateId: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes seven strings in declaration order. createFromParcel reads them in the same
         * sequence, so reordering here corrupts every later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vendor)
            parcel.writeString(method)
            parcel.writeString(originCoord)
            parcel.writeString(destinationCoord)
            parcel.writeString(destinationAreaId)
            parcel.writeString(storeId)
            parcel.writeString(rateId)
        }

        /**
         * The !! reads match the non-null constructor fields. A parcel that holds null in one of
         * those slots throws here instead of building a Shipping.
         */
        companion object CREATOR : Parcelable.Creator<Shipping> {
            override fun createFromParcel(parcel: Parcel): Shipping {
                return Shipping(
                    vendor = parcel.readString(),
                    method = parcel.readString()!!,
                    originCoord = parcel.readString()!!,
                    destinationCoord = parcel.readString()!!,
                    destinationAreaId = parcel.readString(),
                    storeId = parcel.readString()!!,
                    rateId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Shipping?> = arrayOfNulls(size)
        }
    }

    /**
     * The SerialName annotations make the JSON keys CityId and AreaId, with a capital first
     * letter, while the other keys keep their property names.
     */
    @Serializable
    data class Recipient(
        val firstName: String,
        val lastName: String? = null,
        val email: String? = null,
        val phone: String?,
        @SerialName("CityId") val cityId: String?,
        @SerialName("AreaId") val areaId: String? = null,
        val address: String?,
        val postalCode: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Every field is a string, so writeString is used throughout, and null values are stored
         * as null strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(email)
            parcel.writeString(phone)
            parcel.writeString(cityId)
            parcel.writeString(areaId)
            parcel.writeString(address)
            parcel.writeString(postalCode)
        }

        companion object CREATOR : Parcelable.Creator<Recipient> {
            /**
             * Only firstName is unwrapped with !!. The other seven reads accept null.
             */
            override fun createFromParcel(parcel: Parcel): Recipient {
                return Recipient(
                    firstName = parcel.readString()!!,
                    lastName = parcel.readString(),
                    email = parcel.readString(),
                    phone = parcel.readString(),
                    cityId = parcel.readString(),
                    areaId = parcel.readString(),
                    address = parcel.readString(),
                    postalCode = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Recipient?> = arrayOfNulls(size)
        }
    }

    /**
     * Both fields are required, so both reads in createFromParcel use !!.
     */
    @Serializable
    data class Voucher(
        val type: String,
        val code: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(code)
        }

        companion object CREATOR : Parcelable.Creator<Voucher> {
            override fun createFromParcel(parcel: Parcel): Voucher {
                return Voucher(
                    type = parcel.readString()!!,
                    code = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Voucher?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries a single non-null Double, written raw with no presence flag.
     */
    @Serializable
    data class OrderFeeRequest(
        val shipping: Double
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(shipping)
        }

        companion object CREATOR : Parcelable.Creator<OrderFeeRequest> {
            override fun createFromParcel(parcel: Parcel): OrderFeeRequest {
                return OrderFeeRequest(shipping = parcel.readDouble())
            }

            override fun newArray(size: Int): Array<OrderFeeRequest?> = arrayOfNulls(size)
        }
    }

    /**
     * The only required-looking fields here are nullable strings without defaults. The JSON key
     * for channelCode is channel_code, while every other key matches its property name.
     */
    @Serializable
    data class Payment(
        val amount: Double? = null,
        val otherPayments: List<OtherPayments>? = null,
        val type: String?,
        val walletType: String?,
        val walletName: String? = null,
        val cardNumber: String?,
        val cardPin: String?,
        val channel: String? = null,
        @SerialName("channel_code") val channelCode: String? = null,
        val currency: String? = null,
        val deviceInfo: String? = null,
    ) : Parcelable {

        /**
         * Each entry is written by Payment.writeToParcel without a class-name header. That is why
         * it has to be read back by calling OtherPayments.createFromParcel directly.
         */
        @Serializable
        data class OtherPayments(
            val type: String,
            val channel: String
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(channel)
            }

            companion object CREATOR : Parcelable.Creator<OtherPayments> {
                override fun createFromParcel(parcel: Parcel): OtherPayments {
                    return OtherPayments(
                        type = parcel.readString()!!,
                        channel = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<OtherPayments?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example for amount: null writes the single int 0, and 12.5 writes 1 followed by the
         * double 12.5. The reader checks the flag before deciding whether to read a double.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (this.amount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(this.amount)
            }
            // Layout example: a list of two entries writes 1, then 2, then type, channel, type,
            // channel. A null list writes only 0, and an empty list writes 1 then 0.
            if (this.otherPayments == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(this.otherPayments.size)
                for (otherPayments in this.otherPayments) {
                    otherPayments.writeToParcel(parcel, flags)
                }
            }
            // These nine strings must keep this order, because createFromParcel reads them
            // positionally right after the two flagged sections.
            parcel.writeString(this.type)
            parcel.writeString(this.walletType)
            parcel.writeString(this.walletName)
            parcel.writeString(this.cardNumber)
            parcel.writeString(this.cardPin)
            parcel.writeString(this.channel)
            parcel.writeString(this.channelCode)
            parcel.writeString(this.currency)
            parcel.writeString(this.deviceInfo)
        }

        companion object CREATOR : Parcelable.Creator<Payment> {
            override fun createFromParcel(parcel: Parcel): Payment {
                // The arguments are evaluated top to bottom, which matches the write order. That
                // order is what lets each readInt pick up the correct flag.
                return Payment(
                    amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    otherPayments = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The element count written by writeToParcel gives both the list capacity
                        // and the number of entries to read.
                        val size = parcel.readInt()
                        buildList(size) {
                            repeat(size) {
                                // Entries are read back to back, in the same order they were
                                // written.
                                add(OtherPayments.createFromParcel(parcel))
                            }
                        }
                    },
                    type = parcel.readString(),
                    walletType = parcel.readString(),
                    walletName = parcel.readString(),
                    cardNumber = parcel.readString(),
                    cardPin = parcel.readString(),
                    channel = parcel.readString(),
                    channelCode = parcel.readString(),
                    currency = parcel.readString(),
                    deviceInfo = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Payment?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * id, variantId and quantity are required. quantity is a plain Int, so it is always written
     * without a flag.
     */
    @Serializable
    data class Item(
        val id: String,
        val variantId: String,
        val phone: String? = null,
        val countryCode: String? = null,
        val quantity: Int,
        val customPrice: Double? = null,
        val customPriceConverted: Boolean? = null,
        val itemExecNumber: String? = null,
        val exchangeAmount: Int? = null,
        val catalogId: String? = null,
        val categoryId: String? = null,
        val notes: String? = null
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(variantId)
            parcel.writeString(phone)
            parcel.writeString(countryCode)
            parcel.writeInt(quantity)
            // Uses the same 0/1 presence flag as Payment.amount, followed by the double when one
            // is present.
            parcel.apply {
                if (customPrice == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeDouble(customPrice)
                }
            }
            // The Boolean needs two ints. null writes 0, true writes 1 then 1, and false writes 1
            // then 0. createFromParcel treats any nonzero second int as true.
            parcel.apply {
                if (customPriceConverted == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (customPriceConverted) 1 else 0)
                }
            }
            parcel.writeString(itemExecNumber)
            // An absent exchangeAmount writes only 0. The value 3 writes 1 then 3.
            parcel.apply {
                if (exchangeAmount == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(exchangeAmount)
                }
            }
            parcel.writeString(catalogId)
            parcel.writeString(categoryId)
            parcel.writeString(notes)
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            /**
             * The flagged fields consume one or two ints each, depending on the flag. Any mismatch
             * with writeToParcel shifts every later read.
             */
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(
                    id = parcel.readString()!!,
                    variantId = parcel.readString()!!,
                    phone = parcel.readString(),
                    countryCode = parcel.readString(),
                    quantity = parcel.readInt(),
                    customPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    customPriceConverted = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    itemExecNumber = parcel.readString(),
                    exchangeAmount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    catalogId = parcel.readString(),
                    categoryId = parcel.readString(),
                    notes = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sends the work to the companion's writeRequest, so the write order lives next to
     * readFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeRequest(this, parcel, flags)
    }

    /**
     * Android finds this companion object through the name CREATOR to rebuild requests from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CreateOrderRequest> {

        /**
         * Reads the sections in exactly the order writeRequest writes them: fee, recipient,
         * storeId, payment, items, shipping, voucher, customField.
         */
        private fun readFromParcel(parcel: Parcel): CreateOrderRequest {
            val fee: OrderFeeRequest? = parcel.readParcelable(OrderFeeRequest::class.java.classLoader)
            val recipient: Recipient? = parcel.readParcelable(Recipient::class.java.classLoader)
            val storeId = parcel.readString()
            // writeRequest always writes a non-null payment, so this read returns a value when the
            // parcel was written by this class.
            val payment: Payment = parcel.readParcelable(Payment::class.java.classLoader)!!
            // The unchecked cast cannot fail at runtime, because the array holds Parcelables built
            // by Item's CREATOR. A null array becomes an empty list.
            @Suppress("UNCHECKED_CAST")
            val items = (parcel.readParcelableArray(Item::class.java.classLoader)?.toList() as? List<Item>)
                .orEmpty()
            val shipping: Shipping? = parcel.readParcelable(Shipping::class.java.classLoader)
            val voucher: Voucher? = parcel.readParcelable(Voucher::class.java.classLoader)
            // customField travels as JSON text; text that is not a JSON object reads back as null
            val customField = parcel.readString()?.let {
                try {
                    // Parse errors from kotlinx.serialization are subclasses of
                    // IllegalArgumentException. The jsonObject accessor also throws that exception
                    // for non-object elements, so a single catch covers both cases.
                    Json.parseToJsonElement(it).jsonObject
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    null
                }
            }
            return CreateOrderRequest(
                fee = fee,
                recipient = recipient,
                storeId = storeId,
                payment = payment,
                items = items,
                shipping = shipping,
                voucher = voucher,
                customField = customField
            )
        }

        /**
         * writeParcelable records the class name before the object's own data, and writes a null
         * marker when the value is null. readParcelable turns that marker back into null.
         */
        private fun writeRequest(request: CreateOrderRequest, parcel: Parcel, flags: Int) {
            parcel.writeParcelable(request.fee, flags)
            parcel.writeParcelable(request.recipient, flags)
            parcel.writeString(request.storeId)
            parcel.writeParcelable(request.payment, flags)
            // The list goes in as an array, which readFromParcel turns back into a list of Items.
            parcel.writeParcelableArray(request.items.toTypedArray(), flags)
            parcel.writeParcelable(request.shipping, flags)
            parcel.writeParcelable(request.voucher, flags)
            // A null customField becomes the text null here. That text parses to JsonNull, the
            // jsonObject accessor rejects it, and the catch in readFromParcel maps it back to
            // null.
            parcel.writeString(request.customField.toString())
        }

        override fun createFromParcel(parcel: Parcel): CreateOrderRequest {
            // Returns the result of readFromParcel, which does all of the decoding.
            return readFromParcel(parcel)
        }

        /**
         * Creates an empty array of the requested size. Android uses it when unparcelling arrays
         * of requests.
         */
        override fun newArray(size: Int): Array<CreateOrderRequest?> {
            return arrayOfNulls(size)
        }
    }
}

package com.eldarel.wallet.model

import android.os.Parcelable
import app.util.PhoneNumberHelper
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.parcelize.Parcelize

/**
 * A phone number as the user typed it: the country dial code (62 for Indonesia) and the national
 * number without a leading 0.
 */
@Parcelize
data class PhoneNumber(
    val dialCode: Int?,
    val nationalNumber: Long
) : Parcelable {

    /** The dial code as text ("62"); empty when there is none. */
    val countryCode: String
        get() = dialCode?.toString().orEmpty()

    /** The national number as text. */
    val number: String
        get() = nationalNumber.toString()

    /** The region of the dial code ("ID"); "ZZ" when it is unknown. */
    val regionCode: String
        get() = dialCode?.let { PhoneNumberHelper.regionCodeForDialCode(it) } ?: "ZZ"

    /** The number with its dial code, "+628123...". */
    val fullNumber: String
        get() = "+$countryCode$number"

    companion object {
        /**
         * Reads a phone number as text: "+62812..." with its dial code, or "0812..." / "812..." as an
         * Indonesian number. Null when the text is no phone number.
         */
        fun parse(text: String): PhoneNumber? = try {
            PhoneNumberUtil.getInstance().parse(text, "ID").let { PhoneNumber(it.countryCode, it.nationalNumber) }
        } catch (e: NumberParseException) {
            null
        }
    }
}

/*
 * Uses libphonenumber to normalize numbers and to work out dial codes, region codes and national
 * digits from a raw number or the SIM card's country. Where the SIM or the parser gives nothing
 * usable, the functions fall back to dial code 62 and ISO code ID.
 */
package app.util

import android.content.Context
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import java.util.Locale

object PhoneNumberHelper {
    /**
     *  Converts a phone number starting with 0 into the +62 form.
     */
    fun normalizePhoneNumber(phoneNumber: String?): String? {
        var ret = phoneNumber ?: return null

        // Null input returns null. The list holds one pair, so only a leading 0 is rewritten:
        // 08123 becomes +628123, and any other input comes back unchanged.
        for (pair in listOf("0" to "+62")) {
            if (ret.startsWith(pair.first)) {
                ret = ret.replaceFirst(pair.first, pair.second)
                break
            }
        }

        return ret
    }

    fun regionCodeForDialCode(dialCode: Int): String =
        PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(dialCode)

    fun simCountryIso(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .simCountryIso
            .toUpperCase(Locale.ROOT)

    fun simCountryDialCode(context: Context): Int =
        PhoneNumberUtil.getInstance().getCountryCodeForRegion(
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .simCountryIso
                .toUpperCase(Locale.ROOT)
        )

    fun buildCountryCode(context: Context): CountryCode {
        val dialCode = simCountryDialCode(context).toString()

        // simCountryDialCode yields 0 when the SIM region is empty or unknown, and that case
        // becomes 62; an Int never prints as blank.
        val actualDialCode = if (dialCode.isBlank() || dialCode == "0") "62" else dialCode

        // The ISO code is chosen separately from the dial code, so an unrecognised but non-blank
        // SIM code is kept even though the dial code falls back to 62.
        val isoCode = simCountryIso(context).run { if (isBlank()) "ID" else this }

        val regionCode = actualDialCode.toIntOrNull()?.let(PhoneNumberHelper::regionCodeForDialCode)
            ?: ""

        return CountryCode(isoCode, regionCode, actualDialCode)
    }

    fun dialCodeForCountry(countryCode: String): Int =
        PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode)

    fun isValidNumber(fullNumber: String, locale: String): Boolean =
        PhoneNumberUtil.getInstance().isPossibleNumber(fullNumber, locale)

    fun parseDialCode(context: Context, rawNumber: String): Int {
        return try {
            PhoneNumberUtil.getInstance().parse(rawNumber, "${simCountryDialCode(context)}").countryCode
        } catch (e: NumberParseException) {
            // Any parse failure falls back to the SIM's dial code, or to 62 when that is 0.
            simCountryDialCode(context).takeIf { it != 0 } ?: 62
        }
    }

    fun parsePhoneDigits(rawNumber: String, dialCode: Int): Long {
        return try {
            PhoneNumberUtil.getInstance().parse(rawNumber, regionCodeForDialCode(dialCode)).nationalNumber
        } catch (e: NumberParseException) {
            // The fallback keeps only the digits and drops one leading 0, so 0812-345 gives
            // 812345; an empty result, or one too long for a Long, gives 0.
            rawNumber.replace("[^0-9]".toRegex(), "").removePrefix("0").toLongOrNull() ?: 0
        }
    }
}

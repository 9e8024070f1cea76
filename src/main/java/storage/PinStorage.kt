package storage

import androidx.core.content.edit
import biometric.BiometricSupport
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.model.PhoneNumber

/**
 * The PIN kept for biometric sign-in, in the app's encrypted preferences, and the masked phone number
 * or e-mail address the PIN screen shows.
 */
class PinStorage(private val app: TadaApp) {

    /** "+62 812****890" or "us****@mail.com": the first and last characters stay readable. */
    fun mask(phone: PhoneNumber?, email: String?): String = when {
        phone != null -> "+${phone.countryCode} ${maskMiddle(phone.number)}"
        email != null -> maskMiddle(email.substringBefore('@')) + email.removePrefix(email.substringBefore('@'))
        else -> ""
    }

    /** True when the device offers biometrics and a PIN has been saved for them. */
    fun isAvailable(): Boolean = BiometricSupport(app).isAvailable() && app.pinPrefs.contains(KEY_PIN)

    fun save(phone: PhoneNumber?, email: String?, pin: String) {
        app.pinPrefs.edit {
            putString(KEY_PIN, pin)
            putString(KEY_ACCOUNT, phone?.fullNumber ?: email)
        }
    }

    private fun maskMiddle(text: String): String {
        if (text.length <= 4) return text
        val shown = if (text.length > 7) 3 else 2
        return text.take(shown) + "*".repeat(text.length - 2 * shown) + text.takeLast(shown)
    }

    private companion object {
        const val KEY_PIN = "biometric_pin"
        const val KEY_ACCOUNT = "biometric_account"
    }
}

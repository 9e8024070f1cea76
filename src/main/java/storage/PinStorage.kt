package storage

import androidx.core.content.edit
import biometric.BiometricSupport
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.model.PhoneNumber

/**
 * The PIN kept for biometric sign-in, in the app's encrypted preferences, with the account it was saved for.
 */
class PinStorage(private val app: TadaApp) {

    /**
     * The PIN saved for biometric sign-in, when it was saved for this account (the PIN screen types it in
     * once the biometric prompt succeeds); "" when biometrics are not linked with a PIN.
     */
    fun savedPin(phone: PhoneNumber?, email: String?): String =
        app.pinPrefs.getString(KEY_PIN, null)
            ?.takeIf { app.pinPrefs.getString(KEY_ACCOUNT, null) == (phone?.fullNumber ?: email) }.orEmpty()

    /** True when the device offers biometrics and a PIN has been saved for them. */
    fun isAvailable(): Boolean = BiometricSupport(app).isAvailable() && app.pinPrefs.contains(KEY_PIN)

    fun save(phone: PhoneNumber?, email: String?, pin: String) {
        app.pinPrefs.edit {
            putString(KEY_PIN, pin)
            putString(KEY_ACCOUNT, phone?.fullNumber ?: email)
        }
    }

    private companion object {
        const val KEY_PIN = "biometric_pin"
        const val KEY_ACCOUNT = "biometric_account"
    }
}

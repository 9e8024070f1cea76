package biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG

/**
 * Tells whether this device can authenticate with a strong biometric, the kind PinActivity prompts
 * for: hardware present and at least one biometric enrolled.
 */
class BiometricSupport(private val context: Context) {

    fun isAvailable(): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}

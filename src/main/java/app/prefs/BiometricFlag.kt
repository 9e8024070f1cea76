/*
 * Two named flags for biometric prompt state in the prefs package.
 */
package app.prefs

enum class BiometricFlag {
    ASKED_BIOMETRIC,
    ENABLE_BIOMETRIC,
}

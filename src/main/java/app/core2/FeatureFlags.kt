/*
 * Holds app-wide flags; only isEnabled can be set from outside.
 */
package app.core2

object FeatureFlags {
    var isVisible = false
        private set
    var isEnabled = false

    var isReady = true
        private set
}

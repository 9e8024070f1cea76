/*
 * Groups analytics calls for user properties, clearing, named events with a Bundle and generic
 * tracking as companion functions needing no instance.
 */
package app.analytics

import android.content.Context
import android.os.Bundle

class Analytics {
    companion object {
        fun setUserProperties(context: Context, properties: Set<String>?) {
        }

        fun clear() {
        }

        fun logEvent(context: Context, eventName: String, bundle: Bundle) {

        }

        fun track(event: Any) {
        }
    }
}

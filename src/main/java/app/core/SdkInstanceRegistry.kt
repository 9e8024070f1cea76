/*
 * Keeps SdkInstance objects by app id, plus an optional current instance, and exposes lookups
 * only. getInstance returns null for an unknown app id. getInstances returns the backing map
 * itself typed as read-only, so callers see later changes.
 */
package app.core

import sdk.SdkInstance

internal object SdkInstanceRegistry {
    private val instances = mutableMapOf<String, SdkInstance>()
    private var currentInstance: SdkInstance? = null
    private val lock = Any()

    fun getInstances(): Map<String, SdkInstance> = instances

    fun getCurrentInstance(): SdkInstance? = currentInstance

    fun getInstance(appId: String): SdkInstance? = instances[appId]
}

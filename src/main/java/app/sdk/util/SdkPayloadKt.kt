/*
 * Standalone helpers that turn SDK settings and identifiers into JSON objects and read sync times
 * and emptiness from a string-keyed map of SDK instances. No function shares state with another.
 */
package app.sdk.util

import identity.SyncApi
import org.json.JSONException
import org.json.JSONObject
import sdkcore.SdkInstance
import sdkcore.SyncSettings

@Throws(JSONException::class)
internal fun preferencesToJson(preferences: SyncSettings): JSONObject {
    return JSONObject().apply {
        // The key is written, always with false, only when tracking is opted out; otherwise the
        // object is empty.
        if (preferences.isTrackingOptedOut) {
            put("e_t_p", false)
        }
    }
}

internal fun latestSyncTime(sdkInstances: Map<String, SdkInstance>): Long {
    // Takes the largest sync time, or 0 for an empty map, and clamps negative values to 0.
    return (sdkInstances.values.maxOfOrNull { instance -> instance.initConfig.syncConfig.syncTime } ?: 0L)
        .coerceAtLeast(0L)
}

internal fun firstInstanceSyncTime(sdkInstances: Map<String, SdkInstance>): Long {
    for (instance in sdkInstances.values) {
        // Only the first instance is read; its sync time is returned as is.
        return instance.initConfig.syncConfig.syncTime
    }
    return 0L
}

/**
 * Returns true only for an empty map; isSdkMapEmpty gives the same result.
 */
internal fun hasNoSdkInstances(sdkInstances: Map<String, SdkInstance>): Boolean {
    for (instance in sdkInstances.values) {
        return false
    }
    return true
}

internal fun isSdkMapEmpty(sdkInstances: Map<String, SdkInstance>): Boolean {
    for (instance in sdkInstances.values) {
        return false
    }
    return true
}

@Throws(JSONException::class)
internal fun identifiersToJson(identifiers: SyncApi): JSONObject {
    return JSONObject().apply {
        // Blank or null identifiers are left out of the object.
        if (!identifiers.userId.isNullOrBlank()) {
            put("moe_user_id", identifiers.userId)
        }
        if (!identifiers.segmentId.isNullOrBlank()) {
            put("segment_id", identifiers.segmentId)
        }
    }
}

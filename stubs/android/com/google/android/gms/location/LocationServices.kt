// Stand-in for Play services' fused location (com.google.android.gms:play-services-location), a device service
// that is not on the host: its entry, callback and the values its client (FusedLocationProviderClient.java, which
// hands on to Android's own LocationManager) passes, written from its callers (LocationRepo, TrackLocationWorker, AppModules).
package com.google.android.gms.location

import android.content.Context
import android.location.Location

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

open class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
    open fun onLocationAvailability(locationAvailability: LocationAvailability) {}
}

class LocationResult(val lastLocation: Location?)

class LocationAvailability(val isLocationAvailable: Boolean)

class LocationRequest {
    var priority = PRIORITY_BALANCED_POWER_ACCURACY
    var interval = 0L
    var fastestInterval = 0L
    var maxWaitTime = 0L

    companion object {
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create() = LocationRequest()
    }
}

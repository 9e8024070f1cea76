/*
 * Builds a map coordinate from two nullable numbers, or null if either is missing.
 */
package app.carddetail.request

import com.google.android.gms.maps.model.LatLng

fun toLatLng(lat: Double?, lng: Double?): LatLng? = if (lat != null && lng != null) LatLng(lat, lng) else null

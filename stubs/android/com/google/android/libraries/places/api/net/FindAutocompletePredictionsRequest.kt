// Stand-in for the Places SDK's autocomplete request (see Places.kt): it keeps what the search sets.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds

class FindAutocompletePredictionsRequest(
    val query: String?, val sessionToken: AutocompleteSessionToken?, val origin: LatLng?, val locationBias: RectangularBounds?,
) {
    /**
     * This builder keeps only the query, session token, origin and bias, unlike the Places SDK's
     * builder, which also sets countries, type filters and a location restriction.
     */
    class Builder {
        private var query: String? = null
        private var sessionToken: AutocompleteSessionToken? = null
        private var origin: LatLng? = null
        private var locationBias: RectangularBounds? = null

        fun setQuery(query: String?) = apply { this.query = query }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { sessionToken = token }
        fun setOrigin(origin: LatLng?) = apply { this.origin = origin }
        fun setLocationBias(bias: RectangularBounds?) = apply { locationBias = bias }
        fun build() = FindAutocompletePredictionsRequest(query, sessionToken, origin, locationBias)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

// Stand-in for com.google.android.libraries.places.api.Places, the Google Places SDK, which can't be
// linked here. Plain: it keeps the API key it is given and reaches no Places service.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {

    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    /** A client that reaches no Places service (see PlacesClient). */
    @JvmStatic
    fun createClient(context: Context): PlacesClient = PlacesClient()
}

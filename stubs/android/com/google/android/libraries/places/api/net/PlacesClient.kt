// Stand-in for the Places SDK's client (see Places.kt): the screens hold one. It reaches no Places
// service: with the system property "maps.url" set (a Google maps stand-in, as the app's start sets it),
// a search asks that host's place autocomplete; without it, a search finds no predictions.
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder

class PlacesClient {
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val host = System.getProperty("maps.url") ?: return Tasks.forResult(FindAutocompletePredictionsResponse(emptyList()))
        val found = JSONObject(URL(host + "maps/api/place/autocomplete/json?input=" + URLEncoder.encode(request.query.orEmpty(), "UTF-8")).readText())
            .getJSONArray("predictions")
        return Tasks.forResult(FindAutocompletePredictionsResponse((0 until found.length()).map { found.getJSONObject(it) }.map {
            val text = it.getJSONObject("structured_formatting")
            AutocompletePrediction(it.getString("place_id"), text.getString("main_text"), text.optString("secondary_text"))
        }))
    }
}

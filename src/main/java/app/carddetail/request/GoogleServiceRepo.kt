/*
 * Wraps three Google Maps web calls (distance matrix, reverse geocoding by place id, and reverse
 * geocoding by coordinates) and turns each reply into an ApiResult. Each method runs its Retrofit
 * call through stateNetworkCall. A successful transport reply whose status field isn't "OK"
 * becomes a failure holding an empty ErrorResponse, and the reply's error message is logged. All
 * three methods share the lazily built service and the key decoded at construction, so they need
 * no particular call order.
 */
package app.carddetail.request

import app.history.mapper.ApiResult
import app.network.GoogleMapsApi
import app.network.NetworkState
import app.network.createRetrofit
import app.network.stateNetworkCall
import app.util.ErrorLogger
import cipher.StringCipher
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import com.eldarel.wallet.datasource.network.model.google.DistanceMatrixResponse
import com.eldarel.wallet.datasource.network.model.google.ReverseGeocodingResponse

class GoogleServiceRepo: KoinBaseComponent() {
    /**
     * The Retrofit service is built on the first request, not when the repo is created. The system
     * property "maps.url" points it elsewhere (a Google maps stand-in).
     */
    private val gMapsApi by lazy {
        createRetrofit(System.getProperty("maps.url") ?: "https://maps.googleapis.com/").create(GoogleMapsApi::class.java)
    }
    // Kept encoded in the binary and decoded when the repo is created
    private val apiKey = StringCipher().decrypt("nMDlKcX3+l/BukwCcUndzBMv5fAw423BslJUZqS4wKqNrYz0kf34Y2Hqa+nbIZA0")

    suspend fun distanceMatrix(
        originLat:Double, originLng:Double, destinationLat:Double, destinationLng:Double
    ): ApiResult<DistanceMatrixResponse> {
        // Coordinates are joined as "lat,lng" strings using Double's toString, so 48.85 and 2.35
        // become "48.85,2.35". A transport-level success can still carry an API error, so the
        // body's status is checked separately.
        return when (val s = stateNetworkCall { gMapsApi.distanceMatrix("$originLat,$originLng", "$destinationLat,$destinationLng", apiKey) }) {
            is NetworkState.Success -> {
                val value = s.value
                if (value.status != "OK") {
                    // Logged at info level under one tag shared by all three calls. A missing
                    // message is replaced by fixed text.
                    ErrorLogger.i("error_google_key", value.errorMessage ?: "Error by exception null")
                    ApiResult.ApiFailure(NetworkState.Failed.ApiError(ErrorResponse()))
                } else {
                    ApiResult.ApiSuccess(value)
                }

            }

            else -> ApiResult.ApiFailure(s as NetworkState.Failed)


        }
    }

    suspend fun findPlaceById(placeId:String, language: String): ApiResult<ReverseGeocodingResponse.Result?> {
        return when (val s = stateNetworkCall { gMapsApi.reverseGeocodeByPlaceId(language, placeId, apiKey) }) {
            is NetworkState.Success -> {
                val value = s.value
                if (value.status != "OK") {
                    ErrorLogger.i("error_google_key", value.errorMessage ?: "Error by exception null")
                    ApiResult.ApiFailure(NetworkState.Failed.ApiError(ErrorResponse()))
                } else {
                    // Only the first result flagged isRelevant is returned. A null results list or
                    // no relevant entry gives an ApiSuccess holding null, not a failure.
                    val result = value.results?.find { it.isRelevant }
                    ApiResult.ApiSuccess(result)
                }

            }

            else -> ApiResult.ApiFailure(s as NetworkState.Failed)


        }
    }


    suspend fun reverseGeocoding(
        language: String, latitude: Double, longitude: Double
    ): ApiResult<ReverseGeocodingResponse.Result?> {
        return when (val s = stateNetworkCall { gMapsApi.reverseGeocodeByLatLng(language, "$latitude,$longitude", apiKey) }) {
            is NetworkState.Success -> {
                val value = s.value
                if (value.status != "OK") {
                    ErrorLogger.i("error_google_key", value.errorMessage ?: "Error by exception null")
                    ApiResult.ApiFailure(NetworkState.Failed.ApiError(ErrorResponse()))
                } else {
                    // Uses the same selection as findPlaceById, so the result is null when no
                    // entry is relevant.
                    val result = value.results?.find { it.isRelevant }
                    ApiResult.ApiSuccess(result)
                }

            }

            else -> ApiResult.ApiFailure(s as NetworkState.Failed)


        }
    }
}

/*
 * Retrofit interface for Google Maps web service calls: a distance matrix between origins and
 * destinations, and reverse geocoding by place ID or by coordinates. Each call takes the API key
 * as a query parameter and returns the raw Retrofit Response for the caller to check.
 */
package app.network

import com.eldarel.wallet.datasource.network.model.google.DistanceMatrixResponse
import com.eldarel.wallet.datasource.network.model.google.ReverseGeocodingResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleMapsApi {

    /**
     * By default this asks for metric units and routes that avoid tolls, highways, ferries and
     * indoor segments, joined by "|".
     */
    @GET("maps/api/distancematrix/json")
    suspend fun distanceMatrix(
        @Query("origins") origins: String,
        @Query("destinations") destinations: String,
        @Query("key") apiKey: String,
        @Query("units") unit: String = "metric",
        @Query("avoid") avoid: String = "tolls|highways|ferries|indoor",
    ): Response<DistanceMatrixResponse>

    @GET("maps/api/geocode/json")
    suspend fun reverseGeocodeByPlaceId(
        @Query("language") languange: String,
        @Query("place_id") id: String,
        @Query("key") apiKey: String,
    ): Response<ReverseGeocodingResponse>

    @GET("maps/api/geocode/json")
    suspend fun reverseGeocodeByLatLng(
        @Query("language") languange: String,
        @Query("latlng") latlng: String,
        @Query("key") apiKey: String,
    ): Response<ReverseGeocodingResponse>
}

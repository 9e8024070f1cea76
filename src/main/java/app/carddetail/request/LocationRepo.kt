/*
 * Resolves the device's country and location through the fused location provider, a geocoder and,
 * as a fallback, the mobile network. Both country lookups call lastLocation. It first checks the
 * fine-location permission, then asks for the cached fix and, only if there is none, waits up to
 * five seconds for one fresh update. Two small adapters turn the callback-based client results
 * into suspending calls by resuming a cancellable continuation. Every outcome becomes a sealed
 * LocationState, so callers branch on a state instead of catching exceptions. A lifecycle-aware
 * LiveData shares the same client and request to stream updates while it is observed.
 */
package app.carddetail.request

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.util.ErrorLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.eldarel.wallet.base.KoinBaseComponent
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.koin.core.component.inject

class LocationRepo : KoinBaseComponent() {
    private val geocoder: Geocoder by inject()

    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(app)

    /**
     * Shared by the one-shot wait in lastLocation and by the streaming LiveData. Intervals are in
     * milliseconds, and a maxWaitTime of 0 asks for updates without batching.
     */
    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        interval = 500
        fastestInterval = 0
        maxWaitTime = 0
    }

    private val locationLiveData: LiveData<LocationState> = LocationLiveData()

    /**
     * Returns an upper-case country code, or null when neither source gives a non-blank value.
     * Geocoder failures are logged and swallowed so the network fallback still runs. For example,
     * a geocoded "de" is returned as "DE".
     */
    suspend fun currentCountryCode(): String? {
        var regionCountryCode: String? = null

        lastLocation().let { state ->
            if (state is LocationState.AvailableState) {
                try {
                    // Only the first of at most one address is used. A null or empty list leaves
                    // the code null for the fallback below.
                    geocoder.getFromLocation(state.location.latitude, state.location.longitude, 1)
                        ?.firstOrNull()
                        ?.countryCode
                        ?.toUpperCase(Locale.getDefault())
                        ?.also { regionCountryCode = it }

                } catch (ioException: IOException) {
                    ErrorLogger.i("fail_get_device_country_code", ioException.localizedMessage ?: "Error by exception null")
                    ioException.printStackTrace()
                } catch (exception: Exception) {
                    ErrorLogger.i("fail_get_device_country_code", exception.localizedMessage ?: "Error by exception null")
                    exception.printStackTrace()
                }
            }
        }

        // Fall back to the country of the mobile network
        if (regionCountryCode.isNullOrBlank()) {
            // Also reached when location is denied, unavailable or errored. A blank network value
            // stays blank and becomes null on the return line.
            regionCountryCode = (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .networkCountryIso
                .toUpperCase(Locale.ROOT)
        }

        return if (regionCountryCode.isNullOrBlank()) null else regionCountryCode
    }

    /**
     * Uses the same geocoding path as currentCountryCode but has no network fallback. It returns
     * null whenever the state is not AvailableState, or the geocoder finds nothing or throws.
     */
    suspend fun currentCountryName():String? {
        var regionCountryName: String? = null

        lastLocation().let { state ->
            if (state is LocationState.AvailableState) {
                try {
                    geocoder.getFromLocation(state.location.latitude, state.location.longitude, 1)
                        ?.firstOrNull()
                        ?.countryName
                        ?.also { regionCountryName = it }

                } catch (ioException: IOException) {
                    ErrorLogger.i("fail_get_device_country_name", ioException.localizedMessage ?: "Error by exception null")
                    ioException.printStackTrace()
                } catch (exception: Exception) {
                    ErrorLogger.i("fail_get_device_country_name", exception.localizedMessage ?: "Error by exception null")
                    exception.printStackTrace()
                }
            }
        }

        return if (regionCountryName.isNullOrBlank()) null else regionCountryName
    }

    @SuppressLint("MissingPermission")
    suspend fun lastLocation(): LocationState {
        // Without the permission, no client call is made. The SuppressLint above depends on this
        // check.
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return LocationState.PermissionDeniedState
        return try {
            // Fast path: the provider's cached fix is bridged into the coroutine. A null fix falls
            // through to a live request.
            val lastLocationFastResponse = suspendCancellableCoroutine<Location?> { continuation ->
                val listener = LocationCompleteListener(continuation)
                fusedLocationClient.lastLocation.addOnCompleteListener(listener)
            }.let { locationState ->
                if (locationState != null) LocationState.AvailableState(locationState) else null
            }

            if (lastLocationFastResponse != null) return lastLocationFastResponse

            // No cached location: wait up to 5 seconds for a single fresh update
            var location: Location? = null
            // When the time runs out, withTimeout throws, the invokeOnCancellation hook removes
            // the pending callback, and the catch below turns the timeout into ErrorState.
            withTimeout(5000) {
                location = suspendCancellableCoroutine<Location?> { cont ->
                    val listener = LocationUpdateCallback(cont)
                    cont.invokeOnCancellation {
                        fusedLocationClient.removeLocationUpdates(listener)
                    }
                    // Callbacks are delivered on the main looper, so the request does not depend
                    // on the calling thread having a looper.
                    fusedLocationClient.requestLocationUpdates(locationRequest, listener, Looper.getMainLooper())
                }
            }
            // A null location here means the provider reported no availability or gave a result
            // without a last location.
            if (location != null) LocationState.AvailableState(location!!) else LocationState.UnavailableState
        } catch (e: Exception) {
            e.printStackTrace()
            LocationState.ErrorState(e)
        }
    }

    /**
     * Possible outcomes of a lookup. Only AvailableState carries a fix, and ErrorState keeps the
     * cause.
     */
    sealed class LocationState {
        class AvailableState(val location: Location) : LocationState()
        object PermissionDeniedState : LocationState()
        object UnavailableState : LocationState()
        class ErrorState(val exception: Exception) : LocationState()
    }

    private class LocationCompleteListener(
        private val continuation: CancellableContinuation<Location?>
    ) : OnCompleteListener<Location> {
        /**
         * Resumes with a successful non-null result, otherwise with the task's exception,
         * otherwise with null. Null covers a successful empty result or a task that ended without
         * an exception.
         */
        override fun onComplete(task: Task<Location>) {
            val location = if (task.isSuccessful) task.result else null
            val exception = task.exception
            when {
                task.isSuccessful && location != null -> continuation.resume(location)
                exception != null -> continuation.resumeWithException(exception)
                else -> continuation.resume(null)
            }
        }
    }

    /**
     * An inner class so it can unregister itself from fusedLocationClient after the first answer.
     */
    private inner class LocationUpdateCallback(
        private val continuation: CancellableContinuation<Location?>
    ) : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)
            if (!locationAvailability.isLocationAvailable) {
                // The isActive guard stops a second resume when both an availability report and a
                // result arrive, or after the timeout has cancelled the wait.
                if (continuation.isActive) continuation.resume(null)
                fusedLocationClient.removeLocationUpdates(this)
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Takes the most recent fix of the batch. Later callbacks are ignored because of the
            // guard and the removal.
            if (continuation.isActive) continuation.resume(locationResult.lastLocation)
            fusedLocationClient.removeLocationUpdates(this)
        }
    }

    /**
     * Streams states while it has active observers. onActive registers the shared callback and
     * onInactive removes it, so updates run only while observed.
     */
    private inner class LocationLiveData : LiveData<LocationState>() {
        private val callback = LiveLocationCallback()

        @SuppressLint("MissingPermission")
        override fun onActive() {
            if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // LiveData calls onActive on the main thread, so myLooper is the main looper here.
                fusedLocationClient.requestLocationUpdates(locationRequest, callback, Looper.myLooper())
            } else
                value = LocationState.PermissionDeniedState
        }

        override fun onInactive() {
            fusedLocationClient.removeLocationUpdates(callback)
        }

        private inner class LiveLocationCallback : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
                // When availability becomes true, nothing is emitted; the next result sets the
                // value.
                if (!locationAvailability.isLocationAvailable)
                    value = LocationState.UnavailableState
            }

            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location = locationResult.lastLocation
                // Results without a location are skipped, so the previous value stays.
                if (location != null) {
                    value = LocationState.AvailableState(location)
                }
            }
        }
    }
}

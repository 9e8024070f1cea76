/*
 * Reads the device's last known location from a fused location client and returns its coordinates
 * as the worker's output data. doWork checks fine-location permission first, then suspends until
 * the location task calls back. It ends with failure on missing permission, a null location, a
 * failed task or a thrown exception. On success the output holds the keys "longitude" and
 * "lotitude", which readers must use exactly as spelled.
 */
package com.eldarel.wallet.services.workers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.android.gms.location.FusedLocationProviderClient
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import permission.PermissionUtils

class TrackLocationWorker(
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(
    context,
    workerParameters
), KoinComponent {
    /**
     * Resolved lazily from Koin on first access, so a binding for it must exist before doWork
     * runs.
     */
    private val locationClient: FusedLocationProviderClient by inject()

    /**
     * The lint warning is suppressed because the permission is checked at runtime just below.
     */
    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result {
        // Each branch below resumes the continuation once; a second resume would throw
        // IllegalStateException.
        return suspendCoroutine { cont ->
            try {
                if (PermissionUtils.hasPermissions(
                        applicationContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // A location can be null when no fix is cached, so a null value ends the work
                    // as failure.
                    locationClient.lastLocation?.addOnSuccessListener { location ->
                        if (location != null) {
                            val longitude =
                                location.longitude
                            val lotitude =
                                location.latitude
                            cont.resume(
                                Result.success(
                                    workDataOf(
                                        "longitude" to longitude,
                                        "lotitude" to lotitude,
                                    )
                                )
                            )
                        } else {
                            cont.resume(Result.failure())
                        }
                    }?.addOnFailureListener {
                        cont.resume(Result.failure())
                    }
                } else {
                    cont.resume(Result.failure())
                }
            } catch (e: Exception) {
                // Exceptions raised while checking permission or setting up the request become a
                // failure result instead of propagating out of doWork.
                cont.resume(Result.failure())
            }
        }
    }
}

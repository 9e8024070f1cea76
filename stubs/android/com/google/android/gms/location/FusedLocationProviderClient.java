// Stand-in for Play services' fused location client (play-services-location; see LocationServices.kt), a Java class
// as the real one is, so that Kotlin reads its lastLocation and a subclass overrides getLastLocation(). It hands on
// to Android's own LocationManager: the last location is the newest last known fix of the enabled providers;
// updates come from the providers' listeners on the given looper, with the location's availability (any provider
// enabled) reported at the start and whenever a provider is switched on or off.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {

    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The enabled providers that find the device (the passive one only passes on the others' fixes). */
    private List<String> enabled() {
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    public Task<Location> getLastLocation() {
        Location best = null;
        for (String provider : enabled()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return Tasks.forResult(best);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        // Once the callback is removed, what the providers had already posted to it is dropped.
        LocationListener listener = new LocationListener() {
            @Override public void onLocationChanged(Location location) {
                if (listeners.get(callback) == this) callback.onLocationResult(new LocationResult(location));
            }
            @Override public void onProviderEnabled(String provider) {
                if (listeners.get(callback) == this) callback.onLocationAvailability(new LocationAvailability(!enabled().isEmpty()));
            }
            @Override public void onProviderDisabled(String provider) { onProviderEnabled(provider); }
            @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
        };
        listeners.put(callback, listener);
        for (String provider : manager.getAllProviders()) manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
        new Handler(looper != null ? looper : Looper.myLooper()).post(() -> listener.onProviderEnabled(null));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}

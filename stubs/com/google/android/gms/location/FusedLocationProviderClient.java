/*
 * Stand-in for play-services-location's FusedLocationProviderClient (see LocationRequest): hands
 * the request on to Android's LocationManager (GPS, or the network provider when the request does
 * not ask for high accuracy). The provider's last known fix, if any, is delivered first, then each
 * new fix, until removeLocationUpdates. Callbacks come on the given looper, or the main looper for
 * null. Under Robolectric a run sets the fix with ShadowLocationManager (simulateLocation).
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        listeners.put(callback, listener);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Looper target = looper != null ? looper : Looper.getMainLooper();
        // The fastest interval is dropped here; the fused provider uses it as the shortest gap
        // between deliveries.
        manager.requestLocationUpdates(provider, request.getInterval(), 0, listener, target);
        final Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            new Handler(target).post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.get(callback) == listener) {
                        listener.onLocationChanged(last);
                    }
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}

/*
 * Stand-in for play-services-location's LocationServices (see LocationRequest).
 */
package com.google.android.gms.location;

import android.app.Activity;

/**
 * Builds a new client on each call.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}

/*
 * Stand-in for play-services-places' PlacePicker (not served). The real picker is a screen of
 * Google Play services, which is not here, so no picker ever answers and no result carries a
 * place: getPlace finds none.
 */
package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;

public class PlacePicker {
    private PlacePicker() {
    }

    /** The place a picker's result carries, or null when it carries none. */
    public static Place getPlace(Context context, Intent intent) {
        return null;
    }
}

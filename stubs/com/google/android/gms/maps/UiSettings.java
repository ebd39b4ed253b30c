/*
 * Stand-in for Google Maps' UiSettings (see SupportMapFragment): keeps the settings; nothing is
 * drawn.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}

/*
 * Immutable point with an id, latitude, longitude and creation text, read directly through public
 * final fields.
 */
package com.talvivex.agriculture.model;

public final class LatLng {
    public final int id;
    public final double latitude;
    public final double longitude;
    public final String created;

    public LatLng(int id, double latitude, double longitude, String created) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.created = created;
    }
}

// Stand-in for Google Play services, which no registry here serves: only the members the app calls.
package com.google.android.gms.maps.model;

/** A point in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Not clamped or wrapped, unlike Play services.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

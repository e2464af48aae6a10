// Stand-in for Google Play services, which no registry here serves: only the members the app calls.
package com.google.android.gms.maps.model;

/** What GoogleMap.addMarker copies into a new marker. */
public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}

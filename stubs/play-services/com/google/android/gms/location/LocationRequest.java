// Stand-in for Google Play services, which no registry here serves: only the members the app calls.
package com.google.android.gms.location;

/** How often location updates are wanted; the fastest interval is what LocationClient asks for. */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Priority and, below, interval are dropped here; Play services keeps both.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    long getFastestInterval() {
        return fastestInterval;
    }
}

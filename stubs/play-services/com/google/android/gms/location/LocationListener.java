// Stand-in for Google Play services, which no registry here serves: only the members the app calls.
package com.google.android.gms.location;

import android.location.Location;

/** Receives the fixes a LocationClient hands on. */
public interface LocationListener {
    void onLocationChanged(Location location);
}

// Stand-in for Google Play services, which no registry here serves: only the members the app calls.
package com.google.android.gms.common;

import android.os.Bundle;

/** The callbacks a Play services client reports its connection through. */
public interface GooglePlayServicesClient {

    /**
     * Holds only the listener types; in Play services this interface also declares connect,
     * disconnect and isConnected.
     */
    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}

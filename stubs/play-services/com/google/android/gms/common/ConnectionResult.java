// Stand-in for Google Play services, which no registry here serves: only the members the app calls.
package com.google.android.gms.common;

/** Why a connection failed; the stand-in client never fails, so it carries nothing. */
public class ConnectionResult {
}

// Stand-in for Play services' fused location callback (served through the Play services app, not available here).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}

// Stand-in for the Google Maps SDK's camera update (map renderer not rebuilt here): the values to apply; NaN means keep.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final float bearing;
    final float tilt;

    CameraUpdate(LatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }
}

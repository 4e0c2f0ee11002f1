// Stand-in for the Google Maps SDK's map-ready callback (map renderer not rebuilt here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

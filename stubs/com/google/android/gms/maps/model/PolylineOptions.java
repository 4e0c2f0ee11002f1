// Stand-in for the Google Maps SDK's polyline options (map renderer not rebuilt here).
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    private int color = 0xff000000;

    // The points and width are not kept: nothing draws the line.
    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }
}

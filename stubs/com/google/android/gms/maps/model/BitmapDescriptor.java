// Stand-in for the Google Maps SDK's marker image (map renderer not rebuilt here): a bitmap or a default marker's hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The bitmap from fromBitmap, or null for a default marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The hue from defaultMarker, or NaN for a bitmap. */
    public float getHue() {
        return hue;
    }
}

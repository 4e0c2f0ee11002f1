// Stand-in for the Google Maps SDK's map (map renderer not rebuilt here): draws nothing, keeps what is added for reading back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private LatLng cameraTarget;
    private float cameraZoom;
    private float cameraBearing;
    private float cameraTilt;
    private float minZoomPreference;
    private MapStyleOptions mapStyle;

    public interface CancelableCallback {
        void onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Removes all markers, polylines and circles. The camera and style stay. */
    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    /** Applies and returns true when the style's JSON is a JSON array; otherwise keeps the old style and returns false. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.getJson());
        } catch (JSONException e) {
            return false;
        }
        mapStyle = style;
        return true;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = Math.max(update.zoom, minZoomPreference);
        }
        if (!Float.isNaN(update.bearing)) {
            cameraBearing = update.bearing;
        }
        if (!Float.isNaN(update.tilt)) {
            cameraTilt = update.tilt;
        }
    }

    /** Moves the camera at once; there is no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Moves the camera at once and then calls callback.onFinish() if a callback is given. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Keeps the preference and raises the current zoom to it if lower. */
    public void setMinZoomPreference(float minZoom) {
        minZoomPreference = minZoom;
        cameraZoom = Math.max(cameraZoom, minZoom);
    }

    /** The markers added since the last clear(), in order. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** The polylines added since the last clear(), in order. */
    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    /** The circles added since the last clear(), in order. */
    public List<Circle> getCircles() {
        return circles;
    }

    /** The camera after every move so far; target is null until a move sets one. */
    public CameraPosition getCameraPosition() {
        return new CameraPosition.Builder().target(cameraTarget).zoom(cameraZoom)
                .bearing(cameraBearing).tilt(cameraTilt).build();
    }

    /** The last style that setMapStyle applied, or null. */
    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }
}

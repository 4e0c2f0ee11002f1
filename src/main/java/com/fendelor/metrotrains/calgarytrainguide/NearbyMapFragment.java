package com.fendelor.metrotrains.calgarytrainguide;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;

import java.util.List;

/**
 * A simple {@link Fragment} subclass showing the nearby stations on a map.
 * Use the {@link NearbyMapFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NearbyMapFragment extends Fragment implements OnMapReadyCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    //Marker that shows where your location is
    private Marker mUserLocationMarker;

    //GoogleMap
    public static GoogleMap mMap;
    public static List<Stations> mStationList;

    private OnFragmentInteractionListener mListener;

    public SupportMapFragment mapFragment;

    //Circle around you're location
    private Circle mCircle;

    //Current zoom level
    private final float zoomLevel = 12f;


    /**
     * Draws a 3 km circle and a plain marker at position, then moves the camera there. mMap must
     * already be set by onMapReady.
     */
    private void drawMarkerWithCircle(LatLng position) {
        double radiusInMeters = 3000.0;
        String sColor = "#4968b4";

        int strokeColor = Color.parseColor(sColor); //blue outline
        // An alpha of 0x12 is 18/255, about 7% opaque black.
        int shadeColor = 0x12000000; //translucent dark fill

        CircleOptions circleOptions = new CircleOptions().center(position).radius(radiusInMeters).fillColor(shadeColor).strokeColor(strokeColor).strokeWidth(8);

        mCircle = mMap.addCircle(circleOptions);

        MarkerOptions markerOptions = new MarkerOptions().position(position);
        mMap.addMarker(markerOptions);

        //zoom to the current location
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
    }

    /**
     * Maps a line name to a marker hue, ignoring case. Unknown names get magenta, the same hue as
     * the "You are here!" marker. A null line name throws NullPointerException.
     */
    private static BitmapDescriptor getMarkerColor(String line){
        float markerColor;
        switch (line.toUpperCase()){
            case "RED":
                markerColor = BitmapDescriptorFactory.HUE_RED;
                break;
            case "MAX ORANGE":
                markerColor = BitmapDescriptorFactory.HUE_ORANGE;
                break;
            case "MAX YELLOW":
                markerColor = BitmapDescriptorFactory.HUE_YELLOW;
                break;
            case "MAX TEAL":
                markerColor = BitmapDescriptorFactory.HUE_AZURE;
                break;
            case "BLUE":
                markerColor = BitmapDescriptorFactory.HUE_BLUE;
                break;
            case "MAX PURPLE":
                markerColor = BitmapDescriptorFactory.HUE_VIOLET;
                break;
            default:
                markerColor = BitmapDescriptorFactory.HUE_MAGENTA;
                break;
        }
        return BitmapDescriptorFactory.defaultMarker(markerColor);
    }

    /**
     * Adds one titled marker per station and does nothing for a null or empty list. It is static
     * and uses the static mMap, so it is only usable after onMapReady has set mMap.
     */
    public static void markAllStations() {
        if(mStationList != null && mStationList.size() > 0) {
            for (int i = 0; i < mStationList.size(); i++) {
                LatLng coordinates = new LatLng(mStationList.get(i).getLatitude(), mStationList.get(i).getLongitude());

                String line = mStationList.get(i).getLineName();
                MarkerOptions markerOptions = new MarkerOptions().position(coordinates).icon(getMarkerColor(line)).title(mStationList.get(i).getStationName());

                NearbyMapFragment.mMap.addMarker(markerOptions);
            }
        }
    }

    public NearbyMapFragment() {}

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NearbyMapFragment.
     */
    public static NearbyMapFragment newInstance(String param1, String param2) {
        NearbyMapFragment fragment = new NearbyMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_nearby_map, container, false);

        // The fragment_nearby_map layout must contain a SupportMapFragment with id gglMap.
        // Otherwise this is null and the next line throws.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.gglMap);
        mapFragment.getMapAsync(this);

        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for passing interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The map and its marker go with the view: a new view brings a new map, which gets its own
     * "You are here!" marker.
     */
    @Override
    public void onDestroyView() {
        mMap = null;
        mUserLocationMarker = null;
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored statically so the static markAllStations can reach it.
        mMap = googleMap;

        // Calgary, Alberta
        LatLng calgary = new LatLng(51.0619293830616, -114.06965839423127);

        //Limit how far out the map can be zoomed
         mMap.setMinZoomPreference(9);

        //Mark the stations
        mStationList = Nearby.nearbyStations;
        markAllStations();

        //Zoom to Calgary
        mMap.moveCamera(CameraUpdateFactory.newLatLng(calgary));

        //set the marker
        if(mUserLocationMarker != null) mUserLocationMarker.setPosition(Nearby.userLocation);
        else{
            //You are here!
            mUserLocationMarker = mMap.addMarker(new MarkerOptions()
                    .position(Nearby.userLocation)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA))
                    .title("You are here!"));
        }

        //Add the circle around the current location
        drawMarkerWithCircle(Nearby.userLocation);

        //Zoom to the current location
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Nearby.userLocation, zoomLevel));

        //show info, even if not clicked
        mUserLocationMarker.showInfoWindow();
    }
}

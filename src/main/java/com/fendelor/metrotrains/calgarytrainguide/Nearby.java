/*
 * Shows stations near the user in a list tab and a map tab under a banner ad. onCreate reads the
 * user's coordinates and a station list from the launching intent. It turns each station into a
 * display model with its distance, sorts the models nearest first, and publishes location,
 * stations and models in public static fields. The map fragment reads nearbyStations and
 * userLocation from these fields when its map is ready, so they are filled in before the pager
 * gets its adapter.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.fendelor.metrotrains.calgarytrainguide.Adapters.NearbyStationListAdapter;
import com.fendelor.metrotrains.calgarytrainguide.Adapters.ViewPagerAdapter;
import com.fendelor.metrotrains.calgarytrainguide.Models.NearbyStopsListModel;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Nearby extends AppCompatActivity {

    ////Adapter for the list
    public static NearbyStationListAdapter mNearbyStationListAdapter;

    //The user's location
    public static LatLng userLocation;

    //List of Stations
    public static List<Stations> nearbyStations = new ArrayList<>();

    //List of StationsModels from Stations
    public static List<NearbyStopsListModel> _nearbyStations = new ArrayList<>();

    //Current coordinates
    private double current_lat = 0.0;
    /**
     * Both start at 0.0 and stay 0.0 when the intent has no extras or lacks the coordinate keys,
     * since getDouble falls back to the value passed as its default.
     */
    private double current_long = 0.0;

    private AdView mAdView;
    private TabLayout tabLayout;
    private ViewPager viewPager;


    /**
     * Starts the Mobile Ads SDK and requests a banner for the adView in the layout; it must run
     * after setContentView, because findViewById needs the inflated layout.
     */
    private void InitAd(){
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdMobUtils.AD_UNIT_ID);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * The coordinates arrive as strings and are parsed back with Double.valueOf for the distance
     * call. It also stores the given list in the static nearbyStations field, which the map reads.
     */
    private List<NearbyStopsListModel> getNearby(List<Stations> nearbyStations, String current_lat, String current_long) {
        List<NearbyStopsListModel> nearby = new ArrayList<>();
        NearbyStopsListModel _n;

        String is_bus_link;
        String distance;
        double distance_double;
        this.nearbyStations = nearbyStations;

        for (Stations stn : nearbyStations) {
            is_bus_link = (stn.getIsMaxBusLink()) ? "Metro Link available" : "No Metro Link available";

            distance_double = GeoUtils.distanceInKm(Double.valueOf(stn.getLatitude()), Double.valueOf(stn.getLongitude()),
                    Double.valueOf(current_lat), Double.valueOf(current_long), 'K');
            // Two decimals in the default locale, so 3.456 becomes "3.46 Km"; the raw double is
            // kept in the model for sorting.
            distance = String.format("%.2f", distance_double) + " Km";

            _n = new NearbyStopsListModel(stn.getStationName(), is_bus_link, distance, distance_double);
            nearby.add(_n);
        }

        // Ascending by raw distance, so a 0.8 km station comes before a 2.5 km one;
        // Collections.sort is stable, so equal distances keep the input order.
        Collections.sort(nearby, new Comparator<NearbyStopsListModel>() {
            @Override
            public int compare(NearbyStopsListModel lhs, NearbyStopsListModel rhs) {
                return Double.compare(lhs.getDistanceValue(), rhs.getDistanceValue());
            }
        });

        return nearby;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        setTitle(R.string.nearby);

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tabs);

        InitAd();

        //current location
        Bundle extras = getIntent().getExtras();
        // Without extras, nearbyStations keeps whatever the static field already held, which is an
        // empty list on a first launch.
        if(extras != null){
            current_lat = extras.getDouble("key_lat", current_lat);
            current_long = extras.getDouble("key_lan", current_long);
            nearbyStations = (List<Stations>) getIntent().getSerializableExtra("key_nearby_stations");
        }

        // Setting Your Own Location for the Map
        userLocation = new LatLng(current_lat, current_long);

        // _nearbyStations holds the sorted models, while nearbyStations keeps the intent's
        // original order for the map markers.
        _nearbyStations = getNearby(nearbyStations, String.valueOf(current_lat), String.valueOf(current_long));

        tabLayout.setupWithViewPager(viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        //Adding all the different fragment pages to the viewer
        adapter.addFragment(new NearbyListFragment(), "List View");

        //Adding Map view
        adapter.addFragment(new NearbyMapFragment(), "Map View");

        viewPager.setAdapter(adapter);

        // set up the adapter for the station list
        mNearbyStationListAdapter = new NearbyStationListAdapter(this, _nearbyStations);
    }
}

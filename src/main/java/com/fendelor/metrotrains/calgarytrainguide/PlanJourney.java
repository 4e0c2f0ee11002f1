/*
 * Runs the journey planner screen, which finds a route between two picked stations and shows it as
 * a station list and on a map. Stations are chosen in PopupStationList; onActivityResult stores
 * each pick's name as the view text and its code as the view tag, then RouteSearchAndDisplay sends
 * both codes to IntermediateSearchUtil. The returned paths are kept in pathList, and the route
 * buttons choose which one DisplayResult turns into adapter rows and routeOnMapList. Each display
 * asks the map fragment for the map, and onMapReady redraws markers and coloured polylines from
 * routeOnMapList. The search type set by the radio buttons writes the shared static
 * MetroUtils.ALL_LINES that later searches read.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.fendelor.metrotrains.calgarytrainguide.Adapters.JourneyAdapter;
import com.fendelor.metrotrains.calgarytrainguide.Core.Invent.IntermediateSearchUtil;
import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.Models.RouteOnMapModel;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Models.TimeLineModel;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.MetroUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.UtilSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PlanJourney extends AppCompatActivity implements OnMapReadyCallback {
    private static final String TAG = PlanJourney.class.getSimpleName();
    /**
     * Filled by CreateDisplayList from the database for the route being shown, and cleared by
     * ResetSearch.
     */
    private List<Stations> pathRouteStationInfoList = null;
    /**
     * Route strings from the last search, one per route button, indexed by ROUTE_NO_1..3; an empty
     * list after ResetSearch makes the route buttons do nothing.
     */
    private List<String> pathList;
    /**
     * One entry per displayed station, in path order; CreateDisplayList must fill it before it
     * requests the map, because onMapReady draws only from this list.
     */
    private ArrayList<RouteOnMapModel> routeOnMapList = null;
    /**
     * Not read or written by any code in this class.
     */
    private List<TimeLineModel> _rowItem;

    /**
     * Passed to every timeline row; CreateDisplayList resets it to "00:00" before building rows
     * and nothing here changes it afterwards.
     */
    private String approximateTimeToReach = "00:00";

    private TextView tvJourneyMessage;
    private TextView tvRoute1, tvRoute2, tvRoute3;
    /**
     * Station entries of the selected path, split on commas before the square brackets are
     * removed, so the first and last entries can still carry them.
     */
    private String[] currentPath;
    private TextView tvDeparture, tvArrival, tvJourneyTime;
    private ImageView ivSwap;
    private RecyclerView mRecyclerView;
    private GoogleMap mMap;
    /**
     * True when the KEY_AUTO_SEARCH setting is "1"; the arrival picker then opens on its own after
     * a departure station is chosen.
     */
    private boolean isAutoSearch;
    private JourneyAdapter mJourneyAdapter;
    private AdView mAdView;
    private SupportMapFragment mapFragment;
    private LinearLayout llMapView;
    private TextView tvListButton, tvMapButton;
    private TextView tvFare, tvFareLabel;
    private TextView tvInterChange, tvInterChangeLabel;
    private TextView tvStationsCountDisplay, tvStationsCountDisplayLabel;
    private TextView tvJourneyMinLabel;
    private RadioButton cb_search_both, cb_search_train;
    /**
     * Sent to PopupStationList as "searchType"; the radio button listeners switch it between
     * "BOTH" and "TRAIN".
     */
    private String SEARCH_TYPE = "BOTH"; //Default Settings to search both.
    private final String DEPARTURE = "Departure";
    private final String ARRIVAL = "Arrival";
    /**
     * These finals have constant initializers, so they are compile-time constants and can serve as
     * case labels in SetSelection; they also index pathList.
     */
    private final int ROUTE_NO_1 = 0;
    private final int ROUTE_NO_2 = 1;
    private final int ROUTE_NO_3 = 2;
    /**
     * Set to the number of comma-separated entries in the displayed route string and shown in the
     * stations counter.
     */
    private int STATION_COUNT = 0;
    /**
     * Reset and recounted by CreateDisplayList on every display.
     */
    private int INTERCHANGE_COUNT = 0;


    /**
     * Binds the views and wires their listeners, then starts with every result view hidden until a
     * valid search succeeds. InitAd and InitSearchTypeEvents run before the auto-search and
     * language settings are read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_journey);
        setTitle(R.string.plan_journey);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.plan_journey_Map);

        mRecyclerView = findViewById(R.id.rv_plan_journey);
        tvJourneyMessage = findViewById(R.id.journeyMessage);
        llMapView = findViewById(R.id.llMapView);
        // The map panel stays hidden until the map button is pressed; the list is the default
        // result view.
        llMapView.setVisibility(View.INVISIBLE);
        cb_search_both = findViewById(R.id.cb_search_default);
        cb_search_train = findViewById(R.id.cb_search_train);
        InitAd();
        InitSearchTypeEvents();

        // Settings come back trimmed by GetSettingValue; any value other than "1" turns auto
        // search off.
        String enableAutoSearch = GetSettingValue(AppConstants.KEY_AUTO_SEARCH);
        AppConstants.APP_LANGUAGE = GetSettingValue(AppConstants.KEY_SUB_LANGUAGE);
        if (enableAutoSearch.equals("1"))
            isAutoSearch = true;
        else
            isAutoSearch = false;

        tvJourneyTime = findViewById(R.id.journeyMins);
        tvJourneyMinLabel = findViewById(R.id.journeyMinLabel);
        tvFare = findViewById(R.id.fareDisplay);
        tvFareLabel = findViewById(R.id.fareLabel);

        tvInterChange = findViewById(R.id.interChangeStationsCountDisplay);
        tvInterChangeLabel = findViewById(R.id.interchangeLabel);
        tvStationsCountDisplay = findViewById(R.id.stationsCountDisplay);
        tvStationsCountDisplayLabel = findViewById(R.id.stationsCountDisplayLabel);
        tvDeparture = findViewById(R.id.journeyDeparture);
        tvDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers use request code 1; the "senderKey" extra, echoed back in the
                // result, tells onActivityResult which field to fill.
                Intent intent = new Intent(PlanJourney.this, PopupStationList.class);
                intent.putExtra("senderKey", DEPARTURE);
                intent.putExtra("searchType", SEARCH_TYPE);
                startActivityForResult(intent, 1);
            }
        });
        tvArrival = findViewById(R.id.journeyArrival);
        tvArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanJourney.this, PopupStationList.class);
                intent.putExtra("senderKey", ARRIVAL);
                intent.putExtra("searchType", SEARCH_TYPE);
                startActivityForResult(intent, 1);
            }
        });
        ivSwap = findViewById(R.id.journeySwapBtn);
        ivSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping is done only when both fields show real names, so an empty or "null"
                // text leaves everything as it is.
                String strDeparture = tvDeparture.getText().toString();
                String strArrival = tvArrival.getText().toString();
                if (strDeparture != null && !strDeparture.isEmpty() && !strDeparture.equals("null")
                        && strArrival != null && !strArrival.isEmpty() && !strArrival.equals("null")) {
                    // Station codes live in the view tags; String.valueOf turns a missing tag into
                    // "null", which IsDataValidForSearch then rejects.
                    String destination_code = String.valueOf(tvArrival.getTag());
                    String departure_code = String.valueOf(tvDeparture.getTag());

                    String arrivalName = tvArrival.getText().toString();
                    String departureName = tvDeparture.getText().toString();

                    // Names and codes are swapped together so that the text and the tag of each
                    // view keep naming the same station.
                    tvArrival.setText(departureName);
                    tvDeparture.setText(arrivalName);

                    tvArrival.setTag(departure_code);
                    tvDeparture.setTag(destination_code);

                    // After the swap, destination_code holds the new departure code, so the search
                    // runs from the new departure to the new arrival.
                    if (IsDataValidForSearch(destination_code, departure_code)) {

                        // Equal stations are caught here by name, whereas RouteSearchAndDisplay
                        // compares codes.
                        if (!arrivalName.equals(departureName)) {
                            RouteSearchAndDisplay(destination_code, departure_code);
                            ShowListViewByDefault();
                            SetSelection(ROUTE_NO_1);
                        } else {
                            hideAndShowLabels(true);
                            tvJourneyMessage.setVisibility(View.VISIBLE);
                            tvJourneyMessage.setText(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME);
                        }
                    }
                }
            }
        });

        tvListButton = findViewById(R.id.journeyListBtn);
        tvListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the list and hides the map; the summary figures are set back to
                // font_color, the reverse of the map button's black.
                ListAndMapButtonActiveInActive(false);
                mRecyclerView.setVisibility(View.VISIBLE);
                llMapView.setVisibility(View.INVISIBLE);
                tvJourneyTime.setTextColor(getResources().getColor(R.color.font_color));
                tvJourneyMinLabel.setTextColor(getResources().getColor(R.color.font_color));
                tvFare.setTextColor(getResources().getColor(R.color.font_color));
                tvFareLabel.setTextColor(getResources().getColor(R.color.font_color));
                tvInterChange.setTextColor(getResources().getColor(R.color.font_color));
                tvInterChangeLabel.setTextColor(getResources().getColor(R.color.font_color));
                tvStationsCountDisplay.setTextColor(getResources().getColor(R.color.font_color));
                tvStationsCountDisplayLabel.setTextColor(getResources().getColor(R.color.font_color));
            }
        });

        tvMapButton = findViewById(R.id.journeyMapBtn);
        tvMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListAndMapButtonActiveInActive(true);
                mRecyclerView.setVisibility(View.INVISIBLE);
                llMapView.setVisibility(View.VISIBLE);
                // While the map is shown, the summary labels are drawn in black instead of
                // font_color.
                tvJourneyTime.setTextColor(getResources().getColor(R.color.black));
                tvJourneyMinLabel.setTextColor(getResources().getColor(R.color.black));
                tvFare.setTextColor(getResources().getColor(R.color.black));
                tvFareLabel.setTextColor(getResources().getColor(R.color.black));
                tvInterChange.setTextColor(getResources().getColor(R.color.black));
                tvInterChangeLabel.setTextColor(getResources().getColor(R.color.black));
                tvStationsCountDisplay.setTextColor(getResources().getColor(R.color.black));
                tvStationsCountDisplayLabel.setTextColor(getResources().getColor(R.color.black));
            }
        });

        //Route Buttons
        tvRoute1 = findViewById(R.id.tv_r1);
        // Each route button shows the path with the same index in pathList; SetSelection hides
        // buttons beyond the number of paths found.
        tvRoute1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateListFromOptionButtonAction(ROUTE_NO_1);
            }
        });

        tvRoute2 = findViewById(R.id.tv_r2);
        tvRoute2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateListFromOptionButtonAction(ROUTE_NO_2);
            }
        });

        tvRoute3 = findViewById(R.id.tv_r3);
        tvRoute3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateListFromOptionButtonAction(ROUTE_NO_3);
            }
        });

        // Nothing has been searched yet, so the results, summary labels and route, list and map
        // buttons all start hidden.
        hideAndShowLabels(true);
    }

    /**
     * Gives the active-state drawable to whichever of the two chips was pressed and the plain one
     * to the other.
     */
    private void ListAndMapButtonActiveInActive(boolean isMapButtonClicked) {
        if (isMapButtonClicked) {
            tvMapButton.setBackground(getResources().getDrawable(R.drawable.out_shp_chip0_right_active));
            tvListButton.setBackground(getResources().getDrawable(R.drawable.out_shp_chip0_left));
        } else {
            tvMapButton.setBackground(getResources().getDrawable(R.drawable.out_shp_chip0_right));
            tvListButton.setBackground(getResources().getDrawable(R.drawable.out_shp_chip0_left_active));
        }
    }

    private void BuildRouteLine() {
        if (MetroUtils.ALL_METRO_LINES == null) {
            List<MetroLine> mlList = DBHelper.getInstance().getAllMetroLines();
            if (mlList != null) {
                for (int r = 0; mlList.size() > r; r++) {
                    String csvStations = mlList.get(r).get_metroStations();
                    switch (mlList.get(r).get_id()) {
                        case 1:
                            MetroUtils.RED_LINE = csvStations.split(",");
                            break;
                        case 2:
                            MetroUtils.BLUE_LINE = csvStations.split(",");
                            break;
                        case 3:
                            MetroUtils.MAX_ORANGE_LINE = csvStations.split(",");
                            break;
                        case 4:
                            MetroUtils.MAX_YELLOW_LINE = csvStations.split(",");
                            break;
                        case 5:
                            MetroUtils.MAX_PURPLE_LINE = csvStations.split(",");
                            break;
                    }
                }
                //Created all metro lines
                MetroUtils.ALL_METRO_LINES = new String[][]{MetroUtils.RED_LINE, MetroUtils.BLUE_LINE_GRAPH, MetroUtils.MAX_ORANGE_LINE, MetroUtils.MAX_YELLOW_LINE, MetroUtils.MAX_PURPLE_LINE};
            }
        }
    }

    /**
     * Turns a comma-separated route into timeline rows and, as a side effect, fills
     * routeOnMapList, updates the time, interchange and station count views, and asks for a map
     * redraw. Rows come from the database path for the route, not from the stations array, which
     * is used only for the station count.
     */
    private List<TimeLineModel> CreateDisplayList(String route, String[] stations) {
        List<TimeLineModel> data = new ArrayList<>();

        // The database turns the route string into station records, and getCorrectPath then
        // adjusts that list; its result is the list that rows and map points are built from.
        pathRouteStationInfoList = DBHelper.getInstance().getStationPathList(route);

        pathRouteStationInfoList = DBHelper.getInstance().getCorrectPath(pathRouteStationInfoList);

        routeOnMapList = new ArrayList<RouteOnMapModel>();
        // Counters are reset here because this method runs again for every route button press and
        // every new search.
        INTERCHANGE_COUNT = 0;
        approximateTimeToReach = "00:00";
        double journeyTime = 0.0;

        for (int i = 0; i < pathRouteStationInfoList.size(); i++) {
            Stations station = pathRouteStationInfoList.get(i);
            // The line of the following station is stored with each row; the last station has no
            // successor and gets an empty line name.
            String nextLine = null;
            if (pathRouteStationInfoList.size() > i + 1)
                nextLine = pathRouteStationInfoList.get(i + 1).getLineName();
            else //Dummy name
                nextLine = "";

            boolean IsInterChangeStation = station.getJunctionInPath();
            if (IsInterChangeStation)
                INTERCHANGE_COUNT = INTERCHANGE_COUNT + 1;

            // A taxi link that has a following station counts as one more interchange, so a
            // station that is both a junction and a taxi link adds two.
            if (station.IsTaxiLink() && pathRouteStationInfoList.size() > i + 1) {
                nextLine = pathRouteStationInfoList.get(i + 1).getLineName();
                INTERCHANGE_COUNT = INTERCHANGE_COUNT + 1;
            }
            // Rows are numbered from 1, and a station flagged as a junction passes that flag for
            // both boolean arguments.
            data.add(new TimeLineModel(station.getStationName(), "", "", Integer.toString(i + 1), approximateTimeToReach, station.getLineName(), "", IsInterChangeStation, IsInterChangeStation, nextLine, station.getIsTramLink(), station.getIsMaxBusLink(), station.IsTaxiLink(), false));
            RouteOnMapModel rMapModel = new RouteOnMapModel(station.getStationName(), "", station.getLineName(), station.getLatitude(), station.getLongitude());
            routeOnMapList.add(rMapModel);
        }

        // This count comes from the route string, while the time below comes from the number of
        // rows; the two can differ if getCorrectPath changes the list.
        STATION_COUNT = stations.length;
        // For example, 10 rows give 25.0 minutes and 30 rows give 75.0 minutes, which ShowTime
        // turns into "1:15" Hrs.
        journeyTime = data.size() * 2.5; //Each station is counted as 2.5 minutes.
        ShowTime(String.valueOf(journeyTime));
        tvInterChange.setText(String.valueOf(INTERCHANGE_COUNT));
        tvStationsCountDisplay.setText(String.valueOf(STATION_COUNT));
        // The map is requested only after routeOnMapList is complete; onMapReady then clears the
        // map and redraws this route.
        mapFragment.getMapAsync(this);
        return data;
    }

    /**
     * Builds a new adapter for each display instead of updating the old one, so the list always
     * shows exactly the route it is given.
     */
    private void DisplayResult(String route) {
        // An empty route string still splits into one empty entry, so STATION_COUNT becomes 1 in
        // that case.
        String[] stations = route.split(",");
        List<TimeLineModel> timeLineModelList = CreateDisplayList(route, stations);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list's size is set to fixed; only the adapter changes between displays.
        mRecyclerView.setHasFixedSize(true);
        mJourneyAdapter = new JourneyAdapter(timeLineModelList);
        mRecyclerView.setAdapter(mJourneyAdapter);
    }

    private void RouteUnitTesting() {
    }

    /**
     * Only the newly checked radio button acts; unchecking the other one fires with isChecked
     * false and is ignored. Switching type clears both stations and hides all results, because old
     * codes and paths may not exist in the new line set.
     */
    private void InitSearchTypeEvents() {
        cb_search_both.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ShowListViewByDefault();
                    cb_search_both.setChecked(true);
                    // MetroUtils.ALL_LINES is static and is what SearchResultNew passes to the
                    // search, so this choice affects every search that follows.
                    MetroUtils.ALL_LINES = MetroUtils.ALL_METRO_LINES;
                    SEARCH_TYPE = "BOTH";
                    ResetSearch();
                }
            }
        });

        cb_search_train.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ShowListViewByDefault();
                    cb_search_train.setChecked(true);
                    // Restricts later searches to the train line set; SEARCH_TYPE also tells the
                    // station picker which stations to offer.
                    MetroUtils.ALL_LINES = MetroUtils.ALL_TRAIN_LINES; //Only Train Lines
                    SEARCH_TYPE = "TRAIN";
                    ResetSearch();
                }
            }
        });
    }

    /**
     * Stores all paths found between the two codes in pathList and returns the first one, without
     * brackets, as the default route.
     */
    private String SearchResultNew(String source, String destination) {
        // Passed as the third argument to findShortestPath; the three route buttons and the size
        // switch in SetSelection handle at most three paths.
        int max = 3;

        this.pathList = IntermediateSearchUtil.getInstance(MetroUtils.ALL_LINES, true).findShortestPath(source, destination, max);
        return doFilterPathList(this.pathList, ROUTE_NO_1);
    }

    /**
     * The first argument is the station code to search from and the second the one to search to;
     * callers pass the departure view's tag first. Returns true only when a route was searched and
     * displayed, and that result decides whether callers select route 1 or hide the results.
     */
    private boolean RouteSearchAndDisplay(String strDestination, String strDeparture) {
        boolean isValid = IsDataValidForSearch(strDestination, strDeparture);
        if (isValid) {

            if (!strDestination.equals(strDeparture)) {
                // A route was requested, so any earlier error message is removed.
                tvJourneyMessage.setVisibility(View.GONE);

                //Route search
                String route = SearchResultNew(strDestination, strDeparture);
                Log.v(TAG, route);
                DisplayResult(route);

                hideAndShowLabels(false);
                return true;
            } else {
                hideAndShowLabels(true);
                tvJourneyMessage.setVisibility(View.VISIBLE);
                tvJourneyMessage.setText(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME);
            }
        } else {
            tvJourneyMessage.setVisibility(View.VISIBLE);
            tvJourneyMessage.setText(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_EMPTY);
            hideAndShowLabels(true);
        }
        return false;
    }

    /**
     * Does nothing until a search has filled pathList, so the route buttons have no effect before
     * a search or after ResetSearch.
     */
    private void UpdateListFromOptionButtonAction(int buttonNo) {
        if (this.pathList == null || this.pathList.isEmpty())
            return;

        // The modulo keeps the index inside the list; with two paths, button 3 (index 2) reads
        // path 0 here.
        this.currentPath = this.pathList.get(buttonNo % this.pathList.size()).split(",");

        // doFilterPathList uses the unwrapped index, so a button index at or beyond the list size
        // yields an empty route string.
        DisplayResult(doFilterPathList(this.pathList, buttonNo));
        SetSelection(buttonNo);
    }

    /**
     * Returns the chosen path with its square brackets removed, or "" when the list is null, empty
     * or shorter than pathNo + 1. For example, a path stored as "[X1,X2,X3]" comes back as
     * "X1,X2,X3".
     */
    private String doFilterPathList(List<String> list, int pathNo) {
        String filteredStations = "";
        if (list != null && !list.isEmpty() && list.size() > 0 && pathNo < list.size()) {
            this.currentPath = list.get(pathNo).split(",");
            // Every "[" and "]" is removed, not only the outer pair.
            filteredStations = list.get(pathNo).replace("[", "").replace("]", "");
        }
        return filteredStations;
    }

    /**
     * Shows or hides, in one place, every view that only makes sense once a route is displayed:
     * the list, the summary figures and labels, and the route, list and map buttons.
     */
    private void hideAndShowLabels(boolean isHideLabel) {
        if (isHideLabel) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            // Transparency is set together with visibility, so showing must set the alpha back to
            // 1 as well.
            mRecyclerView.setAlpha(0);
            tvFare.setVisibility(View.INVISIBLE);
            tvJourneyTime.setVisibility(View.INVISIBLE);
            tvInterChange.setVisibility(View.INVISIBLE);
            tvStationsCountDisplay.setVisibility(View.INVISIBLE);
            tvJourneyMinLabel.setVisibility(View.INVISIBLE);
            tvFareLabel.setVisibility(View.INVISIBLE);
            tvInterChangeLabel.setVisibility(View.INVISIBLE);
            tvStationsCountDisplayLabel.setVisibility(View.INVISIBLE);
            tvRoute1.setVisibility(View.INVISIBLE);
            tvRoute2.setVisibility(View.INVISIBLE);
            tvRoute3.setVisibility(View.INVISIBLE);
            tvListButton.setVisibility(View.INVISIBLE);
            tvMapButton.setVisibility(View.INVISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAlpha(1);
            tvFare.setVisibility(View.VISIBLE);
            tvJourneyTime.setVisibility(View.VISIBLE);
            tvInterChange.setVisibility(View.VISIBLE);
            tvStationsCountDisplay.setVisibility(View.VISIBLE);
            tvJourneyMinLabel.setVisibility(View.VISIBLE);
            tvFareLabel.setVisibility(View.VISIBLE);
            tvInterChangeLabel.setVisibility(View.VISIBLE);
            tvStationsCountDisplayLabel.setVisibility(View.VISIBLE);
            tvRoute1.setVisibility(View.VISIBLE);
            tvRoute2.setVisibility(View.VISIBLE);
            tvRoute3.setVisibility(View.VISIBLE);
            tvListButton.setVisibility(View.VISIBLE);
            tvMapButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the time view and its unit label; the returned string is always empty. Input is a
     * decimal minute count such as "75.0": whole minutes under 60 are shown as given with "mins",
     * and otherwise as hours:minutes with "Hrs".
     */
    private String ShowTime(String min) {
        // The dot must be escaped because split takes a regular expression; a value with more than
        // one dot is left undisplayed.
        String[] splits = min.split("\\.");
        if (splits.length > 2)
            return "";

        // Only the whole-minute part is used, so "62.5" gives 1 hour and 2 minutes, shown as
        // "1:02".
        int hoursTotal = Integer.valueOf(splits[0]) / 60;
        if (hoursTotal > 0) {
            int minsTotal = Integer.valueOf(splits[0]) % 60;
            String hrFormat = String.format("%d:%02d", hoursTotal, minsTotal);
            tvJourneyTime.setText(String.valueOf(hrFormat));
            tvJourneyMinLabel.setText("Hrs");
        } else {
            // Below one hour the raw text is shown, fraction included, for example "12.5".
            tvJourneyTime.setText(min);
            tvJourneyMinLabel.setText("mins");
        }
        return "";
    }


    /**
     * Both codes must be at least three characters long and not the text "null"; that text is what
     * String.valueOf produces for a missing view tag.
     */
    private boolean IsDataValidForSearch(String strDestination, String strDeparture) {
        if (strDestination == null || strDestination.isEmpty() || strDestination.equals("null") || strDestination.length() < 3)
            return false;

        if (strDeparture == null || strDeparture.isEmpty() || strDeparture.equals("null") || strDeparture.length() < 3)
            return false;

        return true;
    }


    /**
     * The delayed click goes through the list button's listener, so the list is shown and the
     * summary colours are reset exactly as on a tap.
     */
    private void ShowListViewByDefault() {
        //Switch to the list view after a short delay
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Runs 200 ms later on the thread that created the Handler, which here is
                        // the UI thread.
                        tvListButton.callOnClick();
                    }
                },
                200);
    }


    /**
     * Marks the chosen route button as selected and the others as plain, then shows only as many
     * route buttons as there are paths. Path counts other than 1, 2 or 3 leave button visibility
     * unchanged.
     */
    private void SetSelection(int selectedRouteNo) {
        switch (selectedRouteNo) {
            case ROUTE_NO_1:
                tvRoute1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_selected));
                tvRoute2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                tvRoute3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                break;
            case ROUTE_NO_2:
                tvRoute1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                tvRoute2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_selected));
                tvRoute3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                break;
            case ROUTE_NO_3:
                tvRoute1.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                tvRoute2.setBackground(getResources().getDrawable(R.drawable.shape_rectangle));
                tvRoute3.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_selected));
                break;
        }

        // With three paths all buttons stay visible; with fewer, the extra buttons are removed
        // from the layout with GONE.
        if (this.pathList != null && !this.pathList.isEmpty())
            switch (this.pathList.size()) {
                case 3:
                    tvRoute1.setVisibility(View.VISIBLE);
                    tvRoute2.setVisibility(View.VISIBLE);
                    tvRoute3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvRoute1.setVisibility(View.VISIBLE);
                    tvRoute2.setVisibility(View.VISIBLE);
                    tvRoute3.setVisibility(View.GONE);
                    break;
                case 1:
                    tvRoute1.setVisibility(View.VISIBLE);
                    tvRoute2.setVisibility(View.GONE);
                    tvRoute3.setVisibility(View.GONE);
                    break;
            }
    }

    /**
     * Clears both stations, their codes and all cached route data, then hides the results. The
     * empty tags make IsDataValidForSearch fail until new stations are picked.
     */
    private void ResetSearch() {
        tvDeparture.setText("");
        tvArrival.setText("");
        tvDeparture.setTag("");
        tvArrival.setTag("");
        // An empty list, not null, is stored here; UpdateListFromOptionButtonAction returns early
        // in both cases.
        this.pathList = new ArrayList<>();
        this.pathRouteStationInfoList = null;
        this.routeOnMapList = null;
        hideAndShowLabels(true);
    }

    /**
     * Opens the arrival picker as if it had been tapped, 200 ms after a departure station has been
     * set.
     */
    private void OpenArrivalPreferencesList() {
        //Open the arrival station list after a short delay
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        tvArrival.callOnClick();
                    }
                },
                200);
    }

    private void SetFare(int totalTime, int stationCount, String source, String destination) {
        String fare = DBHelper.getInstance().getFare(totalTime, stationCount, source, destination);
        tvFare.setText(fare);
    }

    /**
     * Loads a banner into the adView from the layout. The AdView built at the start of this method
     * is configured but is not the one that loads the ad.
     */
    private void InitAd() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdMobUtils.AD_UNIT_ID);
        // The completion callback is empty, so ad loading below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Returns the stored preference trimmed of surrounding spaces, or null when the preference
     * store returns null.
     */
    private String GetSettingValue(String key) {
        String val = UtilSharedPreferences.getPreferenceValue(this, key);
        if (val != null)
            val = val.trim();
        return val;
    }

    /**
     * Called after each getMapAsync request from CreateDisplayList. It applies the chosen map
     * style, clears the map, places start, end and line-coloured station markers, draws one
     * polyline per run of stations on the same line, and moves the camera to the first station.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            String keyMapStyle = GetSettingValue(AppConstants.KEY_MAP_VIEW);
            boolean success = false;
            // Only "R" and "S" (in either case) choose a style; any other value leaves success
            // false and logs the parse message.
            if (keyMapStyle != null) {
                switch (keyMapStyle.toUpperCase()) {
                    case "R":
                        success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.retro_map_style));
                        break;
                    case "S":
                        success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.silver_map_style));
                        break;
                }

                if (!success) {
                    Log.e(TAG, "Style parsing failed.");
                }
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

        // Map previously drawn markers and lines are removed before drawing, so each call shows
        // only the current route.
        mMap = googleMap;
        ArrayList<LatLng> startEndPoint = new ArrayList<>();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        String previousPolyColor = null;

        BitmapDescriptor stopIcon = getBitmapDescriptorFromVector(PlanJourney.this, R.drawable.ap_flag_end);
        BitmapDescriptor startIcon = getBitmapDescriptorFromVector(PlanJourney.this, R.drawable.ap_flag_start);

        if (routeOnMapList != null)
            mMap.clear();

        int c = 0;
        // c counts stations already drawn, which decides whether the current one gets the start
        // flag, the end flag or a line marker.
        for (RouteOnMapModel models : routeOnMapList) {
            LatLng lat = new LatLng(models.getLatitude(), models.getLongitude());
            // The first station always gets the start flag, even when the route has only one
            // station.
            if (c == 0) {
                mMap.addMarker(new MarkerOptions().position(lat).title(models.getStationName()).snippet("Start"))
                        .setIcon(startIcon);
            } else if (c == routeOnMapList.size() - 1) {
                mMap.addMarker(new MarkerOptions().position(lat).title(models.getStationName()).snippet("End"))
                        .setIcon(stopIcon);
            } else {
                // Intermediate stations get a default map pin tinted with the hue of their line
                // colour.
                String color = MetroUtils.GetLineColor(models.getStationLineColor());
                mMap.addMarker(new MarkerOptions().position(lat).title(models.getStationName()).snippet(models.getStationCode()).icon(getMarkerIcon(color)));
            }

            String polyColor = models.getStationLineColor();

            // The first station, and each station on the same line as the one before, extend the
            // current polyline.
            if (previousPolyColor == null || previousPolyColor.equals(polyColor)) { // First Point
                latLngs.add(lat);
                previousPolyColor = polyColor;
            } else if (!previousPolyColor.equals(polyColor)) //new color started add the last color line;
            {
                // On a change of line, the current station is added to the finished line so that
                // it reaches the change point; that line is drawn in the previous line's colour.
                // The new line is then started from the last point of latLngs, which is this same
                // station.
                if (previousPolyColor != null && !previousPolyColor.equals(polyColor)) {
                    if (latLngs.size() > 0) {
                        latLngs.add(lat);
                        PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngs);
                        polylineOptions.width(6).color(MetroUtils.getColor(previousPolyColor));
                        mMap.addPolyline(polylineOptions);
                    }
                    //Start New Line with last point.
                    LatLng lastPoint = latLngs.get(latLngs.size() - 1);
                    // The station is added twice: once as the carried-over last point and once as
                    // the first point of the new line.
                    latLngs.clear();
                    latLngs.add(lastPoint);
                    latLngs.add(lat);
                    previousPolyColor = polyColor;
                }
            }

            // Collects every station position; only the first entry is later used to centre the
            // camera.
            startEndPoint.add(lat);
            c++;

            //for polyline.
            if (routeOnMapList.size() == c && latLngs.size() > 0) {
                // Once the last station has been handled, the open line has no following line
                // change to close it, so it is drawn here.
                PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngs);
                polylineOptions.width(6).color(MetroUtils.getColor(previousPolyColor));
                mMap.addPolyline(polylineOptions);
            }
        }

        // Both animations centre on the first station at zoom 12; the second one is started at
        // once and adds north bearing and tilt to the same target.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                startEndPoint.get(0), 12f), 5000, null);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(startEndPoint.get(0))      // Sets the center of the map to the first station
                .zoom(12)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(90)                   // Sets the tilt of the camera to 90 degrees
                .build();                   // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


    /**
     * Draws the vector drawable into a bitmap of its intrinsic size so it can be used as a map
     * marker icon. The bounds must be set first or the drawable would not fill the bitmap.
     */
    private BitmapDescriptor getBitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Only the hue of the colour string is kept, because the default marker accepts just a hue.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    /**
     * Receives the station picked in PopupStationList, stores its name and code on the field named
     * by senderKey, and then runs a search whenever both fields hold valid codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, used by both station pickers, is handled; a cancelled pick changes
        // nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String senderKey = data.getStringExtra("senderKey");
                String stationName = data.getStringExtra("resultKey");
                String stationCode = data.getStringExtra("resultKeyCode");

                if (senderKey.equals(DEPARTURE)) {
                    tvDeparture.setText(stationName);
                    tvDeparture.setTextColor(getResources().getColor(R.color.font_color));
                    tvDeparture.setTag(stationCode);

                    // With auto search on, choosing the departure opens the arrival picker
                    // straight away.
                    if (isAutoSearch) {
                        OpenArrivalPreferencesList();
                    }
                } else if (senderKey.equals(ARRIVAL)) {
                    tvArrival.setText(stationName);
                    tvArrival.setTextColor(getResources().getColor(R.color.font_color));
                    tvArrival.setTag(stationCode);
                }

                String strDestination = tvDeparture.getText().toString();
                String strDeparture = tvArrival.getText().toString();

                String destination_code = String.valueOf(tvDeparture.getTag());
                String departure_code = String.valueOf(tvArrival.getTag());

                // The variable names run the other way round, but the first code is the departure
                // view's tag, so the search goes from departure to arrival.
                boolean isSearched = false;
                //Auto Search.
                if (IsDataValidForSearch(destination_code, departure_code)) {
                    // Queued before the search, the list view click runs 200 ms later, after the
                    // result has been displayed.
                    ShowListViewByDefault();

                    if (RouteSearchAndDisplay(destination_code, departure_code)) {
                        isSearched = true;
                    }
                }

                if (isSearched) {
                    SetSelection(ROUTE_NO_1);
                    // After a successful search the fare view is always set to "3.50".
                    tvFare.setText("3.50");
                } else {
                    hideAndShowLabels(true);
                }
            }
        }
    }
}

/*
 * Shows the stations of one metro line in a RecyclerView, with a spinner to switch lines and a
 * banner ad. Lines come from DBHelper, and the line whose id is 5 has its PLMJ station removed
 * before anything is shown. The "metro_id" extra is used as a position in that list, both for the
 * first spinner selection and for the first line drawn; it is not matched against line ids. Each
 * spinner selection swaps in a new RouteAdapter and that line's image.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fendelor.metrotrains.calgarytrainguide.Adapters.MetroLineAdapter;
import com.fendelor.metrotrains.calgarytrainguide.Adapters.RouteAdapter;
import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Models.LineStation;
import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AdMobUtils;

import java.util.ArrayList;
import java.util.List;

public class Routes extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    private List<MetroLine> mMetroLines = new ArrayList<>();
    private MetroLine mMetroLine = null;

    private RecyclerView rvRouteDisplayList;
    private RouteAdapter mRouteAdapter;

    private ImageView ivTrainImage;

    private Spinner  spinner ;

    private AdView mAdView;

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
     * Changes the MetroLine objects in place and returns a new list holding the same objects in
     * the same order. For the line with id 5, PLMJ is removed from the comma-separated
     * metroStations string, so "A,PLMJ,B" becomes "A,B", and from the LineStation list by exact
     * name.
     */
    private List<MetroLine> NeedToDisconnectTramToMonorailLine(){
        //we need to delete the PLMJ station from both the displayed stations and the listed stations
        List<MetroLine> output = new ArrayList<>();
        for(MetroLine mn: mMetroLines){
            if(mn.get_id() == 5){
                //get rid of the PLMJ station in the metroStations
                mn.set_metroStations(mn.get_metroStations().replace("PLMJ,", ""));
                List<LineStation> trimStation = new ArrayList<>();
                for(LineStation f: mn.getStations()){
                    if(!f.getName().equals("PLMJ")){
                        trimStation.add(f);
                    }
                }
                mn.setStations(trimStation);
            }
            output.add(mn);
        }
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes);
        setTitle(R.string.route);

        //get the drop down
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when the key is missing, so in that case the first line in the list is
        // shown.
        Integer metro_id = extras.getInt("metro_id");

        rvRouteDisplayList = findViewById(R.id.recyclerView);
        ivTrainImage = findViewById(R.id.iv_image);
        spinner  = findViewById(R.id.sp_metro);
        // The listener is attached before the adapter and the selection are set, so the initial
        // selection also reaches onItemSelected.
        spinner.setOnItemSelectedListener(this);

        InitAd();

        //get the metro line data from the database
        mMetroLines = DBHelper.getInstance().getMetroLines();

        //remove the PLMJ station from line 5
        mMetroLines = NeedToDisconnectTramToMonorailLine();

        //Parse Adapter to drop down
        MetroLineAdapter metroLineAdapter = new MetroLineAdapter(this, mMetroLines);
        spinner.setAdapter(metroLineAdapter);
        //select the entry that was passed in
        spinner.setSelection(metro_id);

        rvRouteDisplayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvRouteDisplayList.setHasFixedSize(true);

        // The RouteAdapter is built here directly, but the train image is set only in
        // onItemSelected, which the spinner calls for its selection.
        mMetroLine = mMetroLines.get(metro_id);
        mRouteAdapter = new RouteAdapter(mMetroLine);

        rvRouteDisplayList.setAdapter(mRouteAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The spinner position matches the index in mMetroLines because the spinner adapter was
        // built from that list.
        ivTrainImage.setImageResource(mMetroLines.get(position).image);

        mMetroLine = mMetroLines.get(position);
        // Each selection gets a fresh adapter that replaces the old one, rather than updating the
        // old one's data.
        mRouteAdapter = new RouteAdapter(mMetroLine);
        rvRouteDisplayList.setAdapter(mRouteAdapter);
        mRouteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

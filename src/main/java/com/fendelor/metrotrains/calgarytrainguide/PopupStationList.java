/*
 * Lets the user pick a station and hands the choice back to the calling activity. onCreate loads
 * stations from DBHelper according to the "searchType" extra, stores them in the shared
 * MetroUtils.stationList, and shows them in a RecyclerView. The search bar filters that shared
 * list as the user types. Tapping a row returns the station's name and code, together with the
 * title received as "senderKey", through setResult and then closes the screen.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelor.metrotrains.calgarytrainguide.Adapters.PopupStationListAdapter;
import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Interfaces.ListItemClickListener;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.MetroUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupStationList extends AppCompatActivity implements ListItemClickListener {

    private final String TAG  = PopupStationList.class.getSimpleName();

    public TextView titleText;

    // station list
    public PopupStationListAdapter stationListAdapter;
    public RecyclerView stationListView;

    // search title
    public RelativeLayout searchLayout;
    public RelativeLayout titleLayout;
    public ImageView backButton;
    public ImageView searchButton;
    public ImageView closeButton;
    public EditText searchText;
    /**
     * Read from the "searchType" extra; onCreate loads stations for "TRAIN" and "BOTH".
     */
    public String searchType;


    /**
     * Matching is a case-insensitive substring test on trimmed text: "park " becomes "PARK", which
     * is contained in "VICTORIA PARK". Text of only spaces is not equal to "", so it goes through
     * the loop, trims to "" and matches every station.
     */
    private void filter(String text){
        //the full list, or the filtered values when there is a search text
        List<Stations> filterdNames = MetroUtils.stationList;

        if(!text.equals("")){
            filterdNames = new ArrayList<>();

            //loop through all the values and add the names that contain the sequence of text in the name
            for(Stations s : MetroUtils.stationList){
               if(s.getStationName().toUpperCase().trim().contains(text.toUpperCase().trim())){
                   filterdNames.add(s);
               }
            }
        }

        // When the text is empty, MetroUtils.stationList itself is passed to the adapter.
        stationListAdapter.updateList(filterdNames);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_station_list);

        // hide the title bar
        getSupportActionBar().hide();

        titleText = findViewById(R.id.searchWindowTitle);

        //Getting the values that are passed
        Bundle extras =  getIntent().getExtras();
        if(extras != null) {
            String sender_title = extras.getString("senderKey");
            searchType = extras.getString("searchType");

            titleText.setText(sender_title);
            titleText.setTextColor(getResources().getColor(R.color.white));
        }

        // search and title bars
        searchLayout = findViewById(R.id.stationSearchLayout);
        titleLayout = findViewById(R.id.stationTitleLayout);
        // The screen starts in title mode, and the search bar stays hidden until the search button
        // swaps the two bars.
        searchLayout.setVisibility(View.GONE);
        backButton = findViewById(R.id.titleLayoutBackBtn);
        searchButton = findViewById(R.id.titleLayoutSearchBtn);
        closeButton = findViewById(R.id.searchCloseBtn);
        searchText = findViewById(R.id.stationSearchText);
        // Both onTextChanged and afterTextChanged call filter with the same text, so each edit
        // filters the list twice to the same result.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go back to the previous page
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // search mode
                searchLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);

                // place focus on the search input box
                searchText.requestFocus();
                // The keyboard is requested only after the input has focus; SHOW_IMPLICIT marks
                // this as an implicit request rather than one the user made directly.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                // Clearing the text fires the watcher, which already restores the full list
                // through filter(""); the next line then sets the full list once more.
                searchText.setText("");

                stationListAdapter.updateList(MetroUtils.stationList);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });


        stationListView = findViewById(R.id.stationList);
        stationListView.setHasFixedSize(true);
        stationListView.setLayoutManager(new LinearLayoutManager(this));

        List<Stations> _stationList;
        // For any other searchType, MetroUtils.stationList is not reloaded and the list shows
        // whatever it held before. The boolean overload is the one used for "TRAIN".
        switch(searchType){
            case "TRAIN":
                _stationList = DBHelper.getInstance().getAllStationsOrderByName(true);
                MetroUtils.stationList =_stationList;
                break;

            case "BOTH":
                // search all station types
                _stationList = DBHelper.getInstance().getAllStationsOrderByName();
                MetroUtils.stationList =_stationList;
                break;
        }

        // set up the RecyclerView List
        stationListAdapter = new PopupStationListAdapter(this, MetroUtils.stationList);
        stationListView.setAdapter(stationListAdapter);
        stationListAdapter.setClickListener(this);

    }

    @Override
    public void onItemClick(int position) {
        // The position is looked up in the adapter's Stations list, not in MetroUtils.stationList,
        // and the name and code are trimmed before they are returned.
        String station = stationListAdapter.Stations.get(position).getStationName().trim();
        String stationCode = stationListAdapter.Stations.get(position).getStationCode().trim();
        
        Intent returnIntent = new Intent();
        // The title shown goes back under the same "senderKey" key it arrived with, next to
        // "resultKey" for the station name and "resultKeyCode" for its code.
        returnIntent.putExtra("senderKey", titleText.getText().toString().trim());
        returnIntent.putExtra("resultKey",station);
        returnIntent.putExtra("resultKeyCode",stationCode);

        // RESULT_OK is set before finish so that the caller's result handler receives these
        // extras.
        setResult(RESULT_OK,returnIntent);
        finish();
    }
}

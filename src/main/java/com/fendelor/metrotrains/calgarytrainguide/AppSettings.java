/*
 * Settings screen that reads three stored preferences, shows them on two switches and three radio
 * buttons, and writes each change straight back. Saved state is restored first and the listeners
 * are attached afterwards, so restoring it does not write to storage. Switches store "1" or "0"
 * and the map style stores "D", "S" or "R"; reads and writes go through UtilSharedPreferences via
 * GetValue and SetValue. A banner ad is loaded before the views are wired.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.UtilSharedPreferences;

public class AppSettings extends AppCompatActivity {

    private TextView tvNearbySwitchStatus;
    private TextView tvAutoSwitchStatus;
    private Switch switch_nearest;
    private Switch switch_auto_search;
    /**
     * Labels shown beside each switch; only the listeners and the initial sync below set them.
     */
    private String switchOn = "ON";
    private String switchOff = "OFF";
    private RadioButton cb_default;
    private RadioButton cb_retro;
    private RadioButton cb_silver;
    private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        this.setTitle(R.string.settings);

        InitAd();

        tvNearbySwitchStatus = findViewById(R.id.textView);
        tvAutoSwitchStatus = findViewById(R.id.txt_fast_switch);
        switch_nearest = findViewById(R.id.switch_nearest);
        switch_auto_search = findViewById(R.id.switch_fast_searching);
        cb_default = findViewById(R.id.cb_default);
        cb_retro = findViewById(R.id.cb_retro);
        cb_silver = findViewById(R.id.cb_silver);

        final String nearestStationValue = GetValue(AppConstants.KEY_NEAR_STATION);
        final String autoSearchValue = GetValue(AppConstants.KEY_AUTO_SEARCH);
        String mapViewValue = GetValue(AppConstants.KEY_MAP_VIEW);

        // Any non-empty value other than "0" counts as on, so "1" or "true" check the switch while
        // "" or "0" leave it off.
        if(!nearestStationValue.isEmpty() && !nearestStationValue.equals("0"))
        {
            switch_nearest.setChecked(true);
        }
        else {
            switch_nearest.setChecked(false);
        }

        // Attached after the initial setChecked, so loading the stored value neither saves it
        // again nor changes the label through here.
        switch_nearest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvNearbySwitchStatus.setText(switchOn);
                    saveSetting(AppConstants.KEY_NEAR_STATION, "1");

                } else {
                    tvNearbySwitchStatus.setText(switchOff);
                    saveSetting(AppConstants.KEY_NEAR_STATION, "0");
                }
            }
        });

        // The label is synced by hand because the listener was not attached when the checked state
        // was restored.
        if(switch_nearest.isChecked())
            tvNearbySwitchStatus.setText(switchOn);
        else {
            tvNearbySwitchStatus.setText(switchOff);
        }

        //Auto Search
        if(!autoSearchValue.isEmpty() && !autoSearchValue.equals("0"))
        {
            switch_auto_search.setChecked(true);
        }
        else {
            switch_auto_search.setChecked(false);
        }

        // Same pattern as the nearby-station switch: the listener updates the label and saves "1"
        // or "0" under the auto-search key.
        switch_auto_search.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvAutoSwitchStatus.setText(switchOn);
                    saveSetting(AppConstants.KEY_AUTO_SEARCH, "1");
                } else {
                    tvAutoSwitchStatus.setText(switchOff);
                    saveSetting(AppConstants.KEY_AUTO_SEARCH, "0");
                }
            }
        });

        if(switch_auto_search.isChecked())
            tvAutoSwitchStatus.setText(switchOn);
        else {
            tvAutoSwitchStatus.setText(switchOff);
        }

        //map view
        switch (mapViewValue.toUpperCase())
        {
            case "D":
                cb_default.setChecked(true);
                break;
            case "S":
                cb_silver.setChecked(true);
                break;
            case "R":
                cb_retro.setChecked(true);
                break;
            default:
                cb_default.setChecked(true);
                break;
        }

        // Each radio listener saves only when its button becomes checked; an uncheck event writes
        // nothing, so the stored code is the last button selected here.
        cb_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Setting true on a button that is already checked changes nothing and does
                    // not call this listener again.
                    cb_default.setChecked(true);
                    saveSetting(AppConstants.KEY_MAP_VIEW, "D");
                }
            }
        });

        cb_silver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    cb_silver.setChecked(true);
                    saveSetting(AppConstants.KEY_MAP_VIEW, "S");
                }
            }
        });

        cb_retro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    cb_retro.setChecked(true);
                    saveSetting(AppConstants.KEY_MAP_VIEW, "R");
                }
            }
        });
    }

    /**
     * Initializes the Mobile Ads SDK with an empty completion callback and requests an ad without
     * waiting for that callback.
     */
    private void InitAd() {

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdMobUtils.AD_UNIT_ID);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // From here mAdView refers to the banner declared in the layout, and the request is loaded
        // into that on-screen view.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Returns the stored value with surrounding whitespace trimmed, so " 1 " reads as "1"; a null
     * result is returned unchanged.
     */
    private String GetValue(String key)
    {
        String value = UtilSharedPreferences.getPreferenceValue(this, key);

        if(value != null)
            value = value.trim();

        return value;
    }

    private void SetValue(String key, String value)
    {
        UtilSharedPreferences.writeToPreference(this, key, value);
    }

    /**
     * Writes one key and value through SetValue; every listener above saves through here.
     */
    private void saveSetting(String colName, String colValue)
    {
        SetValue(colName, colValue);
    }
}

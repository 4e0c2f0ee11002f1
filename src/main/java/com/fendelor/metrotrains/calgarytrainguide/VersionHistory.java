/*
 * Shows the app name with a fixed version string, a hard-coded change log, an environment label
 * outside production, and a banner ad. onCreate fills the text views and then calls InitAd, which
 * initialises the Mobile Ads SDK and loads an ad into the layout's ad view.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.os.Bundle;
import android.view.View;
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

public class VersionHistory extends AppCompatActivity {
    //Ad
    private AdView mAdView;

    private TextView tv_versionHistory;
    private TextView tv_currentAppVersion;
    private TextView tv_Env;

    /**
     * Initialises the Mobile Ads SDK with an empty completion callback and loads a default request
     * into the AdView found by R.id.adView. It must run after setContentView, or that lookup finds
     * no view.
     */
    private void InitAd() {
        //Ad
        final AdView adView = new AdView(this);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_version_history);
        setTitle(R.string.title_version);


        tv_currentAppVersion = findViewById(R.id.current_version);
        // Produces "<APP_NAME> v1.0"; the version number is written into the code rather than read
        // from the package.
        tv_currentAppVersion.setText(String.format("%1$s v%2$s", AppConstants.APP_NAME, "1.0"));

        tv_versionHistory = findViewById(R.id.version_history);

        String verHistory = "- v 1.0\n" +
                            "\tInitial version release.\n";
        tv_versionHistory.setText(verHistory);

        tv_Env = findViewById(R.id.environment);
        // Inside this branch READY_TO_PRODUCTION is false, so the text reads "Env : DEV". In
        // production the label is made INVISIBLE, which still keeps its layout space.
        if (!AdMobUtils.READY_TO_PRODUCTION) {
            tv_Env.setText(String.format("Env : %1$s", AdMobUtils.READY_TO_PRODUCTION ? "PRD" : "DEV"));
        } else {
            tv_Env.setVisibility(View.INVISIBLE);
        }

        InitAd();
    }
}

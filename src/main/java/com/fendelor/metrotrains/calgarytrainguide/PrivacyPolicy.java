/*
 * Shows the app's privacy policy text above a banner ad. The text is the
 * AppConstants.APP_PRIVACY_POLICY template filled by String.format with the app name and the
 * contact email, in that order.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.os.Bundle;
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

public class PrivacyPolicy extends AppCompatActivity {

    private TextView tv;
    private AdView mAdView;

    /**
     * Loads a banner into the layout's adView, so it is called only after setContentView has
     * inflated activity_privacy_policy.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.privacy_policy);

        tv = findViewById(R.id.article);
        // The template's format specifiers must match these two arguments; a specifier without a
        // matching argument makes String.format throw.
        tv.setText(String.format(AppConstants.APP_PRIVACY_POLICY, AppConstants.APP_NAME, AppConstants.EMAIL));

        InitAd();

    }
}

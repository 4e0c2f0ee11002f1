/*
 * Help-line screen that shows contact details, loads a banner ad and opens the dialer for a tapped
 * number. onClick maps a view's tag to one of two phone text views and hands that view's text to
 * MakeCall; the email text has its spans edited in place by StringUtil.removeUnderlines.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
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
import com.fendelor.metrotrains.calgarytrainguide.Utils.StringUtil;

public class HelpLine extends AppCompatActivity {
    private TextView tvCall;
    private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_line);

        this.setTitle(R.string.helpline);

        InitAd();

        TextView email = findViewById(R.id.txt_email);
        // Requires the email text to be held as a Spannable so its spans can be changed in place;
        // the check only skips a missing view.
        if (email != null) {
            StringUtil.removeUnderlines((Spannable) email.getText());
        }
    }

    private void InitAd() {

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AdMobUtils.AD_UNIT_ID);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    private void MakeCall(String number) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    public void onClick(View view) {
        String tagName = (String) view.getTag();
        int layoutId;
        // Only the tags "toll" and "no_one" lead to a call; any other tag returns without dialing.
        switch(tagName) {
            case "toll":
                layoutId = R.id.txt_phone_tollfree;
                break;
            case "no_one":
                layoutId = R.id.txt_phone_one;
                break;
            default: return;
        }

        tvCall = findViewById(layoutId);
        // The dialed number is whatever text the chosen view shows, prefixed with "tel:" in
        // MakeCall.
        MakeCall((String) tvCall.getText());

    }
}

/*
 * Shows the metro map as one image read from the database, in a zoomable WebView with a banner ad
 * below. The image string is wrapped as a base64 JPEG data URI inside a small HTML page, loaded
 * with a base URL. A progress dialog covers loading: the WebViewClient shows it when the page
 * starts and hides it 500 ms after the page finishes, and onDestroy dismisses it if the screen
 * closes first.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AdMobUtils;

public class MapView extends AppCompatActivity {

    private AdView mAdView;

    /**
     * Created in onCreate before loading begins and shared by the WebViewClient callbacks and
     * onDestroy.
     */
    private ProgressDialog pd;

    private void InitAd() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdMobUtils.AD_UNIT_ID);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The ad that loads is the adView from the inflated layout.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        setTitle(R.string.metro_map);

        InitAd();

        // An indeterminate dialog is shown before loading starts. onPageStarted shows it again,
        // and the page-finished path dismisses it, or onDestroy when the screen goes first.
        pd = ProgressDialog.show(MapView.this, getString(R.string.metro_map),
                 getString(R.string.prgbar_metro_map_loading_msg), true);

        WebView mapWebView = findViewById(R.id.webview_map);
        WebSettings webSettings = mapWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport with an initial scale of 45 percent opens the map zoomed out, and built-in
        // zoom controls let the user zoom in.
        webSettings.setUseWideViewPort(true);
        mapWebView.setBackgroundColor(Color.parseColor("#D8DDBF"));
        mapWebView.setInitialScale(45);
        mapWebView.setVerticalScrollBarEnabled(false);
        mapWebView.setHorizontalScrollBarEnabled(false);

        // The database string is appended to the data URI prefix, so it must be base64 JPEG data
        // with no prefix of its own.
        String diagram = DBHelper.getInstance().getDiagram();
        String mimeType = "data:image/jpeg;base64,";
        String codedBase = mimeType+diagram;
        String html = String.format(
                "<html> <div align=\"center\">  <img src=\"%1$s\" /> </div> </html>",
                codedBase);
        // max-width 100% keeps the image within the viewport width, and height auto keeps its
        // aspect ratio.
        String cssDirectives = "<style>img{display: inline;height: auto;max-width: 100%;}</style>";
        String fullData = cssDirectives + html;
        mapWebView.loadDataWithBaseURL("fake://fake.com", fullData, "text/html", "utf-8", "");

        mapWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pd.show();
            }
            @Override
            public void onPageFinished(WebView view, final String url) {
                // Waits 500 ms on a background thread, so the UI thread is not blocked, then
                // dismisses the dialog on the UI thread; the finally block runs the dismissal even
                // if the sleep is interrupted.
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            /* Hide the progress dialog once the short delay has passed */
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (pd != null) {
                                        pd.dismiss();
                                    }
                                }
                            });
                        }
                    };
                }.start();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        pd.dismiss();
        super.onDestroy();
    }
}

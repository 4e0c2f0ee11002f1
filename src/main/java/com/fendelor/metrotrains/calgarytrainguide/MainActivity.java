/*
 * Runs the home screen: a navigation drawer, a banner ad, four dashboard tiles and a horizontal
 * list of metro lines that a timer scrolls on its own. The nearby tile and drawer item both start
 * one chain. CallUserPermissions asks for location access, onGranted shows the progress dialog and
 * calls CallGpsAccess, and the location callback takes the first fix and stops updates. From there
 * it either opens the Nearby screen through OpeNearbyScreen or first asks the user to continue.
 * The fix, the progress dialog and the scroll state live in fields shared across these callbacks,
 * so onCreate must build them before any tile can be tapped.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.navigation.NavigationView;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.fendelor.metrotrains.calgarytrainguide.Adapters.MetrolinesHorizontalListAdapter;
import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.EmailConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.GeoUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.UtilSharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable; a second press
     * while it is true exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private AdView mAdView;
    /**
     * Holds an empty list only until InitMetroLinesHorizontalList replaces it with the lines read
     * from the database.
     */
    private List<MetroLine> metroLines = new ArrayList<>();
    private MetrolinesHorizontalListAdapter metroLineAdapter;
    private RecyclerView rvMetroLines;


    /**
     * One timer per activity; AutoScrollTask runs on its thread, and both the task and onDestroy
     * cancel it.
     */
    public Timer timer = new Timer();
    /**
     * Index the list was last scrolled to, advanced or stepped back by AutoScrollTask on each
     * tick.
     */
    public int scrollPosition = 0;
    /**
     * Scroll direction: false moves towards the last item, true back towards the first.
     */
    public boolean scrollReversed = false;
    private LinearLayout llPlanJourney, llMap, llNearby, llFare;

    /**
     * Created in onCreate before any click handler can use it; shown in onGranted and closed by
     * the location callback or onDestroy.
     */
    public ProgressDialog progressDialog;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Null until InitLocationCallBack runs; the same instance is passed to requestLocationUpdates
     * and removeLocationUpdates, so removal matches the request.
     */
    private LocationCallback locationCallback = null;
    private LocationRequest locationRequest;
    /**
     * Stay 0 until the first fix arrives; kept in fields so the Continue button in
     * showAlertTwoButton can reuse the last fix.
     */
    private double currentLat = 0, currentLong = 0;


    private void InitAd() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdMobUtils.AD_UNIT_ID);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner that loads is the adView from the inflated layout.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * On first run, or when the stored value is empty, the nearby-range preference is set to "1",
     * so OpeNearbyScreen searches within 3 km by default.
     */
    private void InitAppSettings() {
        String NearStations = UtilSharedPreferences.getPreferenceValue(MainActivity.this, AppConstants.KEY_NEAR_STATION);
        if (NearStations == null || NearStations.isEmpty()) {
            UtilSharedPreferences.writeToPreference(MainActivity.this, AppConstants.KEY_NEAR_STATION, "1");
        }
    }

    private void InitLocationCallBack() {
        // Only the first fix is used: updates are removed at once, so later fixes cannot open the
        // nearby screen a second time.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                currentLat = locationResult.getLastLocation().getLatitude();
                currentLong = locationResult.getLastLocation().getLongitude();
                // Stopping before any screen opens also ends the high-accuracy request started by
                // CallGpsAccess.
                StopLocationUpdates();
                // Closes the dialog that onGranted made non-cancelable, so the user regains
                // control before the next screen or alert appears.
                progressDialog.cancel();
                progressDialog.dismiss();

                // Measures from the fix to a fixed reference point; under 100 goes straight to the
                // nearby search, e.g. 40 opens it while 150 first shows the Continue/Cancel alert.
                double distance = GeoUtils.distanceInKm(currentLat, currentLong, 51.0619293830616, -114.06965839423127, 'K');
                if (distance < 100) {
                    OpeNearbyScreen(currentLat, currentLong);
                } else {
                    showAlertTwoButton();
                }
            }
        };
    }

    /**
     * Fills the list from the database and lays it out horizontally with a divider drawable
     * between items.
     */
    private void InitMetroLinesHorizontalList() {
        rvMetroLines = findViewById(R.id.rv_horizontal);
        metroLines = DBHelper.getInstance().getMetroLines();
        metroLineAdapter = new MetrolinesHorizontalListAdapter(metroLines, MainActivity.this);

        // The false argument keeps normal item order, so position 0 is the first metro line.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.divider);
        horizontalDecoration.setDrawable(horizontalDivider);
        rvMetroLines.addItemDecoration(horizontalDecoration);

        rvMetroLines.setLayoutManager(horizontalLayoutManager);
        rvMetroLines.setAdapter(metroLineAdapter);
    }

    /**
     * Builds a text share intent holding the message and store URL and lets the user pick the app
     * through a chooser.
     */
    private void InviteFriendOrShare() {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/html");
        i.putExtra(Intent.EXTRA_SUBJECT, EmailConstants.feedback_send_subject);
        i.putExtra(Intent.EXTRA_TEXT,
                String.format("%1$s  %2$s", EmailConstants.feedback_send_msg, EmailConstants.application_live_play_store_url
                ));
        startActivity(Intent.createChooser(i, "Send Email"));
    }

    /**
     * The search range starts at 3 and becomes -1 when the range preference is empty or "0"; e.g.
     * "1" searches with 3, while "0" passes -1 to GetNearByUniqueStations.
     */
    private void OpeNearbyScreen(double currentLat, double currentLong) {

        double KmRange = 3;
        String NearStations = UtilSharedPreferences.getPreferenceValue(MainActivity.this, AppConstants.KEY_NEAR_STATION);
        if (NearStations.isEmpty()) {
            KmRange = -1;
        } else if (NearStations.equals("0")) {
            KmRange = -1;
        }

        List<Stations> stations = DBHelper.getInstance().GetNearByUniqueStations(
                currentLat,
                currentLong,
                KmRange);
        // An empty result opens no screen and shows the single-button not-found alert instead.
        if (stations.size() > 0) {
            Intent i = new Intent(MainActivity.this, Nearby.class);
            i.putExtra("key_lat", currentLat);
            i.putExtra("key_lan", currentLong);
            // The station list goes into the intent as one Serializable extra, with the fix under
            // "key_lat" and "key_lan".
            i.putExtra("key_nearby_stations", (Serializable) stations);
            startActivity(i);
        } else {
            showAlertOneButton();
        }
    }

    /**
     * Tries the store app through a market: URI and falls back to the store web URL if no activity
     * can handle it.
     */
    private void RateAppInPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of this app's back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK open it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(EmailConstants.application_live_play_store_url)));
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
     */
    private void SendFeedback() {
        Intent i = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", EmailConstants.feedback_email, null));
        i.putExtra(Intent.EXTRA_SUBJECT, EmailConstants.feedback_subject);
        i.putExtra(Intent.EXTRA_TEXT, EmailConstants.feedback_mail_body);
        startActivity(Intent.createChooser(i, "Send email..."));
    }

    /**
     * Three tiles open their screens directly; the nearby tile enters the permission and location
     * chain instead.
     */
    private void SetupDashboardItemsClickEvents() {
        llPlanJourney = findViewById(R.id.ll_journey);
        llMap = findViewById(R.id.ll_map);
        llNearby = findViewById(R.id.ll_nearby);
        llFare = findViewById(R.id.ll_fare);

        llPlanJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PlanJourney.class);
                startActivity(intent);
            }
        });
        llMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MapView.class);
                startActivity(intent);
            }
        });
        llNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUserPermissions();
            }
        });
        llFare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Fare.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Needs fusedLocationProviderClient, which is only created in CallGpsAccess; onDestroy checks
     * it for null first.
     */
    private void StopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Both coarse and fine permission must be granted; otherwise control returns to the permission
     * request.
     */
    public void CallGpsAccess() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
        ) {
            // A new client and request are built on every call, with high accuracy, a 14 s
            // interval and 12 s fastest interval.
            fusedLocationProviderClient = new FusedLocationProviderClient(MainActivity.this);
            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setFastestInterval(12 * 1000);
            locationRequest.setInterval(14 * 1000);
            // Results arrive on the main looper, so the callback can dismiss the dialog and start
            // activities directly.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, getMainLooper());
        } else {
            CallUserPermissions();
        }
    }

    /**
     * The permission library shows the rationale and settings dialogs with the given titles; a
     * denial calls this method again, so the request repeats until access is granted.
     */
    public void CallUserPermissions() {
        String permissionString = "location permission is required to run this application.";
        Permissions.check(this/*context*/, new String[]{
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION},
                permissionString, new Permissions.Options()
                        .setSettingsDialogTitle("Warning").setRationaleDialogTitle("Gps Access"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // The dialog is shown before locating begins and is made non-cancelable,
                        // so it stays up until the callback closes it.
                        progressDialog.setMessage(getString(R.string.prgbar_nearby_msg));
                        progressDialog.show();
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        CallGpsAccess();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                        CallUserPermissions();
                    }
                });
    }

    /**
     * A first press closes an open drawer without arming the exit flag; otherwise it arms the flag
     * and shows a toast, and only a second press within 2000 ms finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // The Handler is bound to the calling thread's looper, here the main thread, so
                // the flag is reset there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Order matters: the progress dialog and location callback must exist before the tile handlers
     * can run, and the list must be built before the timer starts, since AutoScrollTask reads the
     * adapter and RecyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        progressDialog = new ProgressDialog(MainActivity.this, R.style.MyAlertDialogStyle);

        InitAd();
        InitLocationCallBack();
        SetupDashboardItemsClickEvents();
        InitMetroLinesHorizontalList();
        // First tick after 2000 ms, then every 2000 ms.
        timer.scheduleAtFixedRate(new AutoScrollTask(), 2000, 2000);

        InitAppSettings();
    }

    /**
     * Releases what the screen started: the auto-scroll timer, and a location request still
     * waiting for its first fix together with its progress dialog.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        // The client is null when no location was ever requested, so the check keeps
        // StopLocationUpdates from failing.
        if (fusedLocationProviderClient != null) {
            StopLocationUpdates();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Bounces scrollPosition between the two ends of the list, one step per tick; with three or
     * more lines it goes 0 to 1, then 1 to 2, and reaching 2 cancels the timer, so it scrolls only
     * twice.
     */
    public class AutoScrollTask extends TimerTask {
        private AutoScrollTask() {
        }

        @Override
        public void run() {
            // Reaching the last index turns the direction back and position 0 turns it forward,
            // before the step is taken.
            if (scrollPosition == metroLineAdapter.getItemCount() - 1) {
                scrollReversed = true;
            } else if (scrollPosition == 0) {
                scrollReversed = false;
            }
            scrollPosition = !scrollReversed ? ++scrollPosition : --scrollPosition;
            // Views may only be touched on the UI thread, so the scroll is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rvMetroLines.smoothScrollToPosition(scrollPosition);
                }
            });

            // Cancelling the timer ends this task and any later runs; the same timer cannot be
            // scheduled again.
            if (scrollPosition == 2) {
                timer.cancel();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Items that open a screen set i and start it after the chain; nearby, share, rate and
     * feedback act directly and leave i null. Every item closes the drawer, and returning true
     * marks it as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent i = null;
        if (id == R.id.nav_plan_journey) {
            i = new Intent(MainActivity.this, PlanJourney.class);
        } else if (id == R.id.nav_nearby) {
            CallUserPermissions();

        } else if (id == R.id.nav_route) {
            i = new Intent(MainActivity.this, Routes.class);
            // Routes opens with metro_id 1 as its starting line.
            i.putExtra("metro_id", 1);

        } else if (id == R.id.nav_fare) {
            i = new Intent(MainActivity.this, Fare.class);

        } else if (id == R.id.nav_metro_map) {
            i = new Intent(MainActivity.this, MapView.class);

        } else if (id == R.id.nav_version) {
            i = new Intent(MainActivity.this, VersionHistory.class);

        } else if (id == R.id.nav_credits) {
            i = new Intent(MainActivity.this, Credits.class);
        } else if (id == R.id.nav_settings) {
            i = new Intent(MainActivity.this, AppSettings.class);
        } else if (id == R.id.nav_invite_friends) {
            InviteFriendOrShare();

        } else if (id == R.id.nav_rate_app) {
            RateAppInPlayStore();

        } else if (id == R.id.nav_feedback) {
            SendFeedback();
        } else if (id == R.id.nav_help_line) {
            i = new Intent(MainActivity.this, HelpLine.class);
        } else if (id == R.id.nav_about_us) {
            i = new Intent(MainActivity.this, AboutUs.class);
        } else if (id == R.id.nav_privacy_policy) {
            i = new Intent(MainActivity.this, PrivacyPolicy.class);
        }
        if (i != null) startActivity(i);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Resets the title on each return, as onCreate did.
     */
    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.app_name);
    }

    /**
     * A non-cancelable alert whose OK button has no listener, so OK only closes it.
     */
    public void showAlertOneButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_not_found));
        String positiveText = getString(R.string.btn_ok);
        builder.setPositiveButton(positiveText, null);

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown when the fix is 100 or more from the reference point; Continue runs the same nearby
     * search with the stored fix, and Cancel only closes the alert.
     */
    public void showAlertTwoButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_out_range));
        String positiveText = getString(R.string.btn_Continue);
        builder.setPositiveButton(positiveText,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OpeNearbyScreen(currentLat, currentLong);
                    }
                });

        String negativeText = getString(R.string.btn_cancel);
        builder.setNegativeButton(negativeText, null);

        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
}

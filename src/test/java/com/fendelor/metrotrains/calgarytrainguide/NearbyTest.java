/*
 * Robolectric tests of the Nearby flow. The home screen's Nearby tile asks for location permission
 * through PermissionsActivity and shows a progress dialog until a fix arrives. It then starts
 * Nearby with the fix and a station list, or shows dialogs when the fix is far away or nothing is
 * near. Permissions are granted on the shadow application and fixes are injected through the
 * shadow LocationManager, so no device is involved. The last test builds Nearby directly and reads
 * its list and map, the map through static fields of the screen.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Models.NearbyStopsListModel;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.UtilSharedPreferences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding nearby stations and the Nearby screen. */
public class NearbyTest extends AppTestBase {

    /**
     * The fix most tests use; 17 stations come back around it, both in the intent and in the
     * Nearby list.
     */
    private static final double LAT = 51.0619, LNG = -114.0697;
    /**
     * Coarse and fine location, always granted or denied together here.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Taps the Nearby tile with the permission already granted and hands the device a fix. */
    private static MainActivity tapNearbyAt(double lat, double lng) throws InterruptedException {
        // With the permission granted up front, no PermissionsActivity is started and the tap goes
        // straight to waiting for a fix behind the progress dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity main = launch();
        main.findViewById(R.id.ll_nearby).performClick();
        assertTrue(main.progressDialog.isShowing());
        fix(main, lat, lng);
        return main;
    }

    private static void fix(Context context, double lat, double lng) {
        // A GPS fix stamped with the current time and handed to the shadow LocationManager, which
        // passes it to registered listeners; idle then runs whatever they post.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static List<Stations> stationsSent(Intent nearby) {
        return (List<Stations>) nearby.getSerializableExtra("key_nearby_stations");
    }

    @Test
    public void nearbyAsksForThePermissionThenOpensWithStationsAroundTheFix() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ll_nearby).performClick();
        PermissionsActivity ask = startNext(PermissionsActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The library's activity is driven by hand: the permissions are granted first, then its
        // callback receives the request code it actually used and one grant per permission.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(main.progressDialog.isShowing());

        fix(main, LAT, LNG);
        assertFalse(main.progressDialog.isShowing());
        // Once the fix is in, the progress closes and Nearby is started with the fix under key_lat
        // and key_lan.
        Intent nearby = shadowOf(main).getNextStartedActivity();
        assertEquals(Nearby.class.getName(), nearby.getComponent().getClassName());
        assertEquals(LAT, nearby.getDoubleExtra("key_lat", 0), 1e-9);
        assertEquals(LNG, nearby.getDoubleExtra("key_lan", 0), 1e-9);
        assertEquals(17, stationsSent(nearby).size());
    }

    @Test
    public void deniedOnceNearbyShowsTheRationaleAndCancelEndsIt() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ll_nearby).performClick();
        PermissionsActivity ask = startNext(PermissionsActivity.class);
        // The rationale flag on both permissions is what leads to the Gps Access dialog after this
        // denial.
        for (String permission : LOCATION) shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        android.app.AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        assertEquals("Gps Access", shadowOf(rationale).getTitle().toString());
        assertEquals("location permission is required to run this application.", shadowOf(rationale).getMessage().toString());
        shadowOf(main).clearNextStartedActivities(); // Android's own request, from the first ask

        // Cancel only closes the dialog: no other dialog replaces it and nothing is started.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(rationale.isShowing());
        assertEquals(rationale, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount()); // the default onDenied's toast, once per denial
    }

    @Test
    public void leavingHomeBeforeTheFixClosesItsProgress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.ll_nearby).performClick();
        assertTrue(main.progressDialog.isShowing());
        // Destroying the home screen while it still waits must dismiss its progress dialog, so the
        // dialog does not outlive its activity.
        home.destroy();
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void nearbyWithTheSettingOffSendsEveryStation() throws Exception {
        // With KEY_NEAR_STATION at "0" no distance filter is applied, and all 65 stations are
        // sent, the same count as the unfiltered picker.
        UtilSharedPreferences.writeToPreference(RuntimeEnvironment.getApplication(), AppConstants.KEY_NEAR_STATION, "0");
        MainActivity main = tapNearbyAt(LAT, LNG);
        assertEquals(65, stationsSent(shadowOf(main).getNextStartedActivity()).size());
    }

    @Test
    public void farFixAsksFirstAndNothingNearShowsNotFound() throws Exception {
        // A fix far from the stations first asks for confirmation with msg_out_range. Confirming
        // finds nothing and shows msg_not_found, and Nearby is never started.
        MainActivity main = tapNearbyAt(53.5461, -113.4938);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(main.getString(R.string.msg_out_range), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertTrue(notFound != confirm && notFound.isShowing());
        assertEquals(main.getString(R.string.msg_not_found), ((TextView) notFound.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void nearbyShowsTheListByDistanceAndTheMap() {
        // Builds the intent Nearby expects directly; the last argument, 3, is the bound each row's
        // distance is checked against below.
        List<Stations> near = DBHelper.getInstance().GetNearByUniqueStations(LAT, LNG, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Nearby.class)
                .putExtra("key_lat", LAT).putExtra("key_lan", LNG).putExtra("key_nearby_stations", (Serializable) near);
        Nearby screen = Robolectric.buildActivity(Nearby.class, intent).setup().get();
        idle();

        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("List View", tabs.getTabAt(0).getText().toString());
        assertEquals("Map View", tabs.getTabAt(1).getText().toString());

        ViewPager pager = screen.findViewById(R.id.pager);
        // instantiateItem returns the list fragment the pager already made for tab 0, which gives
        // access to its adapter.
        ListAdapter rows = ((ListFragment) pager.getAdapter().instantiateItem(pager, 0)).getListAdapter();
        assertEquals(17, rows.getCount());
        // Rows must come in rising distance, none beyond 3, each written with two decimals and Km.
        double previous = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            NearbyStopsListModel row = (NearbyStopsListModel) rows.getItem(i);
            assertTrue(row.getDistanceValue() >= previous && row.getDistanceValue() <= 3);
            assertTrue(row.getDistance().matches("\\d\\.\\d\\d Km"));
            previous = row.getDistanceValue();
            // The subtitle tells whether Metro Link stops there: City Hall has it and Sunnyside
            // has not.
            if (row.getTitle_stop_name().equals("City Hall")) assertEquals("Metro Link available", row.getSub_title_stop_name());
            if (row.getTitle_stop_name().equals("Sunnyside")) assertEquals("No Metro Link available", row.getSub_title_stop_name());
        }

        GoogleMap map = NearbyMapFragment.mMap;
        // One marker per station plus two more; the one at index 17, right after the stations, is
        // the user's own and has its info window open.
        assertEquals(17 + 2, map.getMarkers().size());
        Marker sunnyside = map.getMarkers().get(0);
        for (Marker marker : map.getMarkers()) if ("Sunnyside".equals(marker.getTitle())) sunnyside = marker;
        // Sunnyside, a station without Metro Link, gets the red hue; the loop above picks its
        // marker by title.
        assertEquals(BitmapDescriptorFactory.HUE_RED, sunnyside.getIcon().getHue(), 0);
        Marker you = map.getMarkers().get(17);
        assertEquals("You are here!", you.getTitle());
        assertTrue(you.isInfoWindowShown());
        // A map circle's radius is in metres, so 3000 matches the 3 km bound; the circle is
        // centred on the user's location.
        assertEquals(3000, map.getCircles().get(0).getRadius(), 0);
        assertEquals(Nearby.userLocation, map.getCircles().get(0).getCenter());
    }
}

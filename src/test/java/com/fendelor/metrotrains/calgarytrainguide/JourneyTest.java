/*
 * Robolectric tests of the journey planner. Each test opens PlanJourney from the home screen's
 * journey tile and fills departure and arrival through the PopupStationList picker, the way a user
 * does. It then checks the route list, the totals, the map and the effect of settings. The picker
 * is a separate activity started for a result, so pick hands its result back to the planner by
 * hand and gives the main looper time before the planner is read. Preferences the planner reads,
 * such as map style and auto search, are written before the step that uses them.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelor.metrotrains.calgarytrainguide.Adapters.PopupStationListAdapter;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.MetroUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.UtilSharedPreferences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The station picker, journey planning and the route on the map. */
public class JourneyTest extends AppTestBase {

    /**
     * Opens the planner through the home screen's journey tile; startNext then returns the
     * PlanJourney that the tap started, so tests take the same path a user does.
     */
    private static PlanJourney openPlanner() throws InterruptedException {
        MainActivity main = launch();
        main.findViewById(R.id.ll_journey).performClick();
        return startNext(PlanJourney.class);
    }

    /**
     * Taps a station field, then builds and sets up the picker from the exact intent the caller
     * started for a result. Robolectric records that start but does not run the started activity,
     * and the caller learns nothing of the picker until pick passes its result back.
     */
    private static PopupStationList openPicker(Activity caller, int field) {
        caller.findViewById(field).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PopupStationList.class, asked.intent).setup().get();
    }

    /**
     * Opens the search bar before typing, then advances the main looper by 100 ms so that whatever
     * the typed text posts there runs before the list is read.
     */
    private static void search(PopupStationList picker, String text) {
        picker.findViewById(R.id.titleLayoutSearchBtn).performClick();
        ((EditText) picker.findViewById(R.id.stationSearchText)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks the first station matching name in the picker that field opens, as a user would. */
    private static void pick(PlanJourney plan, int field, String name) {
        PopupStationList picker = openPicker(plan, field);
        search(picker, name);
        RecyclerView list = picker.findViewById(R.id.stationList);
        // Row 0 must exist, so the search has to leave at least one match; if the name matched
        // nothing, the holder is null and this call throws.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver a finished activity's result to its caller, so the picker's
        // request intent, result code and data are handed to the planner here. The 300 ms that
        // follow give the planner main-looper time to react.
        shadowOf(plan).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static GoogleMap map(PlanJourney plan) {
        // The one-element array lets the callback lambda store the map, and idle lets
        // getMapAsync's callback run; if it never fires, null is returned.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) plan.getSupportFragmentManager().findFragmentById(R.id.plan_journey_Map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        idle();
        return map[0];
    }

    @Test
    public void pickerListsFiltersAndReturnsTheTappedStation() throws Exception {
        PlanJourney plan = openPlanner();
        PopupStationList picker = openPicker(plan, R.id.journeyDeparture);
        RecyclerView list = picker.findViewById(R.id.stationList);
        assertEquals("Departure", text(picker, R.id.searchWindowTitle));
        // 65 is the unfiltered count of the default picker; in train-only mode the same list holds
        // 44.
        assertEquals(65, list.getAdapter().getItemCount());

        // Surrounding spaces and lower case still match, so " city " narrows the list to City Hall
        // alone.
        search(picker, " city ");
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder recycled = row(list, 0);
        View cityHall = recycled.itemView;
        assertEquals("City Hall", ((TextView) cityHall.findViewById(R.id.tv_station_name)).getText().toString());
        // Each line serving the station has its own dot view: City Hall shows red, green and
        // purple and hides teal.
        assertEquals(View.VISIBLE, cityHall.findViewById(R.id.tv_circle_connection_color_red_one).getVisibility());
        assertEquals(View.VISIBLE, cityHall.findViewById(R.id.tv_circle_connection_color_green_two).getVisibility());
        assertEquals(View.VISIBLE, cityHall.findViewById(R.id.tv_circle_connection_color_max_purple_five).getVisibility());
        assertEquals(View.GONE, cityHall.findViewById(R.id.tv_circle_connection_color_max_teal_six).getVisibility());
        // a recycled row shows only the lines of its new station
        ((PopupStationListAdapter) list.getAdapter()).updateList(Arrays.asList(new Stations((short) 99, "MAX ORANGE", "#F58220",
                "TST", "1", "Test Stop", false, "MAX TEAL", false, "0", 51.05, -114.06, true, false)));
        // Rebinds the same holder to a made-up station on other lines, as RecyclerView does on
        // reuse, so any dot left visible from City Hall would show up here.
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.GONE, cityHall.findViewById(R.id.tv_circle_connection_color_red_one).getVisibility());
        assertEquals(View.GONE, cityHall.findViewById(R.id.tv_circle_connection_color_max_purple_five).getVisibility());
        assertEquals(View.VISIBLE, cityHall.findViewById(R.id.tv_circle_connection_color_max_teal_six).getVisibility());

        // Closing the search restores the full list and brings the title bar back.
        picker.findViewById(R.id.searchCloseBtn).performClick();
        assertEquals(65, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.stationTitleLayout).getVisibility());

        search(picker, "franklin");
        // A tapped row returns RESULT_OK with three extras: the field that asked (senderKey), the
        // station name and the station code.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Departure", result.getStringExtra("senderKey"));
        assertEquals("Franklin", result.getStringExtra("resultKey"));
        assertEquals("FRK", result.getStringExtra("resultKeyCode"));

        PopupStationList other = openPicker(plan, R.id.journeyArrival);
        // The title bar's back button finishes the picker without choosing anything.
        other.findViewById(R.id.titleLayoutBackBtn).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void redToBlueJourneyShowsTheChangeOfLine() throws Exception {
        PlanJourney plan = openPlanner();
        pick(plan, R.id.journeyDeparture, "Chinook");
        pick(plan, R.id.journeyArrival, "Franklin");

        RecyclerView rows = plan.findViewById(R.id.rv_plan_journey);
        // One timeline row per station from source to destination; the change at City Hall sits at
        // index 4, the fifth stop.
        assertEquals(9, rows.getAdapter().getItemCount());
        // Totals are read as the shown text, so their format matters: 22.5 with the mins label,
        // and the fare with two decimals.
        assertEquals("22.5", text(plan, R.id.journeyMins));
        assertEquals("mins", text(plan, R.id.journeyMinLabel));
        assertEquals("1", text(plan, R.id.interChangeStationsCountDisplay));
        assertEquals("9", text(plan, R.id.stationsCountDisplay));
        assertEquals("3.50", text(plan, R.id.fareDisplay));
        assertTrue(text(row(rows, 0).itemView, R.id.timeline_item_comment).contains("Source"));
        assertTrue(text(row(rows, 4).itemView, R.id.timeline_item_comment).startsWith("Change at City Hall and take"));
        assertTrue(text(row(rows, 8).itemView, R.id.timeline_item_comment).contains("Destination"));

        // tv_r2 and then tv_r3 each load another result for the same two stations, with 19 and 28
        // rows; tv_r3 becomes visible once tv_r2 is used.
        plan.findViewById(R.id.tv_r2).performClick();
        assertEquals(19, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tv_r3).getVisibility());
        plan.findViewById(R.id.tv_r3).performClick();
        assertEquals(28, rows.getAdapter().getItemCount());
        // This longer result is shown as hours and minutes, 1:10 being 70 minutes, with the Hrs
        // label in place of mins.
        assertEquals("1:10", text(plan, R.id.journeyMins));
        assertEquals("Hrs", text(plan, R.id.journeyMinLabel));

        // Red to Blue across the shared downtown stretch changes at its end
        pick(plan, R.id.journeyDeparture, "Tuscany");
        pick(plan, R.id.journeyArrival, "Saddletowne");
        // New stations replace the route in the same list; the change is still counted once, and
        // it is row 15, City Hall.
        assertEquals("1", text(plan, R.id.interChangeStationsCountDisplay));
        assertEquals("City Hall", text(row(rows, 15).itemView, R.id.timeline_item_text));
        assertTrue(text(row(rows, 15).itemView, R.id.timeline_item_comment).startsWith("Change at City Hall and take"));
    }

    @Test
    public void routeIsDrawnOnTheMapInTheChosenStyle() throws Exception {
        PlanJourney plan = openPlanner();
        // The style is written before any route exists, so the map drawn for the route uses it;
        // "R" is the value the settings screen stores for cb_retro.
        UtilSharedPreferences.writeToPreference(plan, AppConstants.KEY_MAP_VIEW, "R");
        pick(plan, R.id.journeyDeparture, "Chinook");
        pick(plan, R.id.journeyArrival, "Franklin");
        GoogleMap map = map(plan);

        List<Marker> markers = map.getMarkers();
        // One marker per station in route order: the first carries the departure name and the
        // Start snippet, and the last carries End.
        assertEquals(9, markers.size());
        assertEquals("Chinook", markers.get(0).getTitle());
        assertEquals("Start", markers.get(0).getSnippet());
        assertEquals("End", markers.get(8).getSnippet());
        assertNotNull(markers.get(0).getIcon().getBitmap());
        // One polyline per line used, in travel order: the Red part first, then the Blue.
        assertEquals(2, map.getPolylines().size());
        assertEquals(MetroUtils.getColor("RED"), map.getPolylines().get(0).getColor());
        assertEquals(MetroUtils.getColor("BLUE"), map.getPolylines().get(1).getColor());
        assertEquals(markers.get(0).getPosition(), map.getCameraPosition().target);
        assertEquals(MapStyleOptions.loadRawResourceStyle(plan, R.raw.retro_map_style).getJson(), map.getMapStyle().getJson());

        // The map and the list share the same space, and toggling uses INVISIBLE rather than GONE;
        // the time text turns black while the map shows.
        plan.findViewById(R.id.journeyMapBtn).performClick();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.llMapView).getVisibility());
        assertEquals(View.INVISIBLE, plan.findViewById(R.id.rv_plan_journey).getVisibility());
        assertEquals(Color.BLACK, ((TextView) plan.findViewById(R.id.journeyMins)).getCurrentTextColor());
        plan.findViewById(R.id.journeyListBtn).performClick();
        assertEquals(View.INVISIBLE, plan.findViewById(R.id.llMapView).getVisibility());
        assertEquals(View.VISIBLE, plan.findViewById(R.id.rv_plan_journey).getVisibility());
    }

    @Test
    public void sameStationTwiceShowsTheMessageInsteadOfARoute() throws Exception {
        PlanJourney plan = openPlanner();
        pick(plan, R.id.journeyDeparture, "Chinook");
        pick(plan, R.id.journeyArrival, "Chinook");
        // The same departure and arrival shows the message in place of a route, and tv_r1 stays
        // invisible.
        assertEquals(AppConstants.APP_MSG_SOURCE_DESTINATION_CAN_NOT_SAME, text(plan, R.id.journeyMessage));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.journeyMessage).getVisibility());
        assertEquals(View.INVISIBLE, plan.findViewById(R.id.tv_r1).getVisibility());
    }

    @Test
    public void swapSearchesTheOtherWay() throws Exception {
        PlanJourney plan = openPlanner();
        pick(plan, R.id.journeyDeparture, "Chinook");
        pick(plan, R.id.journeyArrival, "Franklin");
        // Swap trades the two fields, code tags included, and searches again at once, so the list
        // now starts at Franklin.
        plan.findViewById(R.id.journeySwapBtn).performClick();
        assertEquals("Franklin", text(plan, R.id.journeyDeparture));
        assertEquals("CHK", plan.findViewById(R.id.journeyArrival).getTag());
        RecyclerView rows = plan.findViewById(R.id.rv_plan_journey);
        assertEquals("Franklin", text(row(rows, 0).itemView, R.id.timeline_item_text));
    }

    @Test
    public void trainOnlyClearsTheStationsAndNarrowsThePicker() throws Exception {
        PlanJourney plan = openPlanner();
        pick(plan, R.id.journeyDeparture, "Chinook");
        // Train-only empties the chosen stations and repoints the static MetroUtils.ALL_LINES at
        // the train set; assertSame checks it is that same object, not an equal copy.
        plan.findViewById(R.id.cb_search_train).performClick();
        assertEquals("", text(plan, R.id.journeyDeparture));
        assertSame(MetroUtils.ALL_TRAIN_LINES, MetroUtils.ALL_LINES);

        PopupStationList picker = openPicker(plan, R.id.journeyDeparture);
        // The picker learns the mode from the searchType extra and lists 44 stations instead of
        // 65.
        assertEquals("TRAIN", picker.getIntent().getStringExtra("searchType"));
        RecyclerView list = picker.findViewById(R.id.stationList);
        assertEquals(44, list.getAdapter().getItemCount());

        plan.findViewById(R.id.cb_search_default).performClick();
        assertSame(MetroUtils.ALL_METRO_LINES, MetroUtils.ALL_LINES);
    }

    @Test
    public void autoSearchOpensTheArrivalPickerAfterTheDeparture() throws Exception {
        MainActivity main = launch();
        // Auto search must be switched on before the planner opens, so the launch and tap are done
        // here by hand rather than through openPlanner.
        UtilSharedPreferences.writeToPreference(main, AppConstants.KEY_AUTO_SEARCH, "1");
        main.findViewById(R.id.ll_journey).performClick();
        PlanJourney plan = startNext(PlanJourney.class);
        pick(plan, R.id.journeyDeparture, "Chinook");
        // With auto search on, choosing the departure makes the planner start the picker again at
        // once, this time for Arrival.
        ShadowActivity.IntentForResult next = shadowOf(plan).getNextStartedActivityForResult();
        assertEquals("Arrival", next.intent.getStringExtra("senderKey"));
    }
}

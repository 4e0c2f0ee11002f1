/*
 * Robolectric tests of the remaining screens, each opened as a user would from the home screen's
 * drawer or tiles. They cover routes, the metro map, fare, settings, help line and the info
 * screens, plus the ad banner the screens load. fromDrawer drives the drawer by calling the home
 * screen's item handler and collecting the activity it started. Some tests change shared data
 * first, such as a line in AppConstants.DB or a preference, before building the screen that reads
 * it.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.UtilSharedPreferences;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Routes, the metro map, fare, settings, help line, the info screens and the banners. */
public class ScreensTest extends AppTestBase {

    /** Opens a screen from the home screen's drawer, as the user does. */
    private static <T extends Activity> T fromDrawer(MainActivity main, int item, Class<T> screen) {
        // Calls the selection handler directly with the menu's own item instead of opening the
        // drawer and tapping it.
        MenuItem entry = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item);
        main.onNavigationItemSelected(entry);
        return startNext(screen);
    }

    @Test
    public void routesShowsTheChosenLineAsATimeline() throws Exception {
        Routes routes = fromDrawer(launch(), R.id.nav_route, Routes.class);
        Spinner lines = routes.findViewById(R.id.sp_metro);
        RecyclerView stations = routes.findViewById(R.id.recyclerView);
        idle();
        // The spinner starts at position 1, a line of 24 stations from 69 Street to a last row
        // marked Destination, shown with the train icon.
        assertEquals(1, lines.getSelectedItemPosition());
        assertEquals(24, stations.getAdapter().getItemCount());
        assertTrue(text(row(stations, 23).itemView, R.id.timeline_item_date).contains("Destination"));
        RecyclerView.ViewHolder first = row(stations, 0);
        assertEquals("69 Street", ((TextView) first.itemView.findViewById(R.id.timeline_item_text)).getText().toString());
        assertTrue(((TextView) first.itemView.findViewById(R.id.timeline_item_date)).getText().toString().contains("Source"));
        // The first stop draws no line above its marker and a blue_line coloured line below it.
        TimelineView marker = first.itemView.findViewById(R.id.time_marker);
        assertFalse(marker.isStartLineShown());
        assertEquals(ContextCompat.getColor(routes, R.color.blue_line), marker.getEndLineColor());
        assertEquals(R.drawable.ic_train, shadowOf(((ImageView) routes.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());

        // Position 2 is an 8-stop line, and the header icon switches to the bus drawable.
        lines.setSelection(2);
        idle();
        assertEquals(8, stations.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_bus, shadowOf(((ImageView) routes.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void routesLeaveStationPlmjOffLineFive() {
        // Replaces the fifth entry of the shared AppConstants.DB line list with a copy whose
        // station string contains PLMJ, then opens Routes on index 4.
        MetroLine purple = AppConstants.DB.getLines().get(4);
        AppConstants.DB.getLines().set(4, new MetroLine(5, purple.get_lineColor(), purple.get_details(), "CTH,PLMJ,ING", purple.get_line(), purple.get_lineName()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Routes.class).putExtra("metro_id", 4);
        Routes routes = Robolectric.buildActivity(Routes.class, intent).setup().get();
        // Routes shows two stops and writes the shortened string back into the same shared model,
        // as the second check shows.
        assertEquals(2, ((RecyclerView) routes.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("CTH,ING", AppConstants.DB.getLines().get(4).get_metroStations());
    }

    @Test
    public void metroMapShowsTheDiagramAndClosesTheProgressWhenLoaded() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ll_map).performClick();
        MapView map = startNext(MapView.class);
        assertEquals("Metro Map", map.getTitle().toString());
        WebView web = map.findViewById(R.id.webview_map);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The diagram goes into an HTML page as a base64 JPEG data URI, not as a file URL.
        assertTrue(page.contains("src=\"data:image/jpeg;base64," + DBHelper.getInstance().getDiagram() + "\""));

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The shadow WebView does not load the page, so the client's finish callback is called by
        // hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, "fake://fake.com");
        // Polls for up to 2 s (100 × 20 ms) because the progress does not close inside the
        // callback itself; each round runs what has been posted.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(progress.isShowing());

        // A second MapView destroyed while loading must dismiss its own progress dialog.
        ActivityController<MapView> left = Robolectric.buildActivity(MapView.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        left.destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void settingsAreSavedAtOnceAndRestoredOnReopen() throws Exception {
        MainActivity main = launch();
        AppSettings settings = fromDrawer(main, R.id.nav_settings, AppSettings.class);
        // Defaults on first open: nearest on, fast searching off, default map style.
        assertTrue(((Switch) settings.findViewById(R.id.switch_nearest)).isChecked());
        assertEquals("ON", text(settings, R.id.textView));
        assertEquals("OFF", text(settings, R.id.txt_fast_switch));
        assertTrue(((RadioButton) settings.findViewById(R.id.cb_default)).isChecked());

        // Each control saves at once: fast searching stores "1" under KEY_AUTO_SEARCH, turning
        // nearest off stores "0", and cb_retro stores "R".
        settings.findViewById(R.id.switch_fast_searching).performClick();
        assertEquals("ON", text(settings, R.id.txt_fast_switch));
        settings.findViewById(R.id.switch_nearest).performClick();
        assertEquals("OFF", text(settings, R.id.textView));
        settings.findViewById(R.id.cb_retro).performClick();
        assertEquals("1", UtilSharedPreferences.getPreferenceValue(main, AppConstants.KEY_AUTO_SEARCH));
        assertEquals("0", UtilSharedPreferences.getPreferenceValue(main, AppConstants.KEY_NEAR_STATION));
        assertEquals("R", UtilSharedPreferences.getPreferenceValue(main, AppConstants.KEY_MAP_VIEW));

        // A fresh AppSettings reads these back, so the switches, their ON/OFF labels and the radio
        // button match what was saved.
        AppSettings reopened = fromDrawer(main, R.id.nav_settings, AppSettings.class);
        assertTrue(((Switch) reopened.findViewById(R.id.switch_fast_searching)).isChecked());
        assertEquals("ON", text(reopened, R.id.txt_fast_switch));
        assertFalse(((Switch) reopened.findViewById(R.id.switch_nearest)).isChecked());
        assertEquals("OFF", text(reopened, R.id.textView));
        assertTrue(((RadioButton) reopened.findViewById(R.id.cb_retro)).isChecked());
    }

    @Test
    public void helpLineDialsTheTappedNumberAndShowsTheMailLinkPlain() throws Exception {
        HelpLine help = fromDrawer(launch(), R.id.nav_help_line, HelpLine.class);
        help.findViewById(R.id.txt_phone_tollfree).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        // Each number dials its own shown text with ACTION_DIAL, which opens the dialer with the
        // number rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(help, R.id.txt_phone_tollfree), dial.getDataString());
        help.findViewById(R.id.txt_phone_one).performClick();
        assertEquals("tel:" + text(help, R.id.txt_phone_one), shadowOf(help).getNextStartedActivity().getDataString());

        Spanned email = (Spanned) ((TextView) help.findViewById(R.id.txt_email)).getText();
        URLSpan[] links = email.getSpans(0, email.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("mailto:" + AppConstants.EMAIL, links[0].getURL());
        // The paint starts underlined, so the check shows that the link's span turns underlining
        // off.
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        links[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }

    @Test
    public void infoScreensShowTheirTexts() throws Exception {
        MainActivity main = launch();
        AboutUs about = fromDrawer(main, R.id.nav_about_us, AboutUs.class);
        assertEquals("About Us", about.getTitle().toString());

        Credits credits = fromDrawer(main, R.id.nav_credits, Credits.class);
        for (int id : new int[]{R.id.author_credit_one, R.id.author_credit_two, R.id.author_credit_three}) {
            TextView credit = credits.findViewById(id);
            // Each credit uses LinkMovementMethod so that its https link can be tapped.
            assertTrue(credit.getMovementMethod() instanceof LinkMovementMethod);
            URLSpan[] links = ((Spanned) credit.getText()).getSpans(0, credit.length(), URLSpan.class);
            assertTrue(links[0].getURL().startsWith("https://"));
        }

        VersionHistory version = fromDrawer(main, R.id.nav_version, VersionHistory.class);
        // These exact strings pin down the version and environment texts built around
        // AppConstants.APP_NAME.
        assertEquals(AppConstants.APP_NAME + " v1.0", text(version, R.id.current_version));
        assertEquals("Env : DEV", text(version, R.id.environment));
        assertTrue(text(version, R.id.version_history).contains("v 1.0"));

        PrivacyPolicy policy = fromDrawer(main, R.id.nav_privacy_policy, PrivacyPolicy.class);
        String article = text(policy, R.id.article);
        assertTrue(article.startsWith(AppConstants.APP_NAME) && article.endsWith(AppConstants.EMAIL));
    }

    @Test
    public void fareOpensFromItsTileWithItsBanner() throws Exception {
        launch().findViewById(R.id.ll_fare).performClick();
        Fare fare = startNext(Fare.class);
        assertEquals("Fare", fare.getTitle().toString());
        // A non-null last request shows the banner was asked to load an ad.
        assertNotNull(((AdView) fare.findViewById(R.id.adView)).getLastAdRequest());
    }

    @Test
    public void everyScreenLoadsItsBannerWithTheUnitSetAtLaunch() throws Exception {
        // The count is read first because earlier launches may already have raised it; each of the
        // eight screens below adds one.
        int before = MobileAds.getInitializeCount();
        MainActivity main = launch();
        // The home screen itself is one of the screens checked.
        Activity[] screens = {main,
                fromDrawer(main, R.id.nav_plan_journey, PlanJourney.class),
                fromDrawer(main, R.id.nav_route, Routes.class),
                fromDrawer(main, R.id.nav_metro_map, MapView.class),
                fromDrawer(main, R.id.nav_version, VersionHistory.class),
                fromDrawer(main, R.id.nav_settings, AppSettings.class),
                fromDrawer(main, R.id.nav_help_line, HelpLine.class),
                fromDrawer(main, R.id.nav_privacy_policy, PrivacyPolicy.class)};
        for (Activity screen : screens) {
            assertNotNull(screen.getLocalClassName(), ((AdView) screen.findViewById(R.id.adView)).getLastAdRequest());
        }
        assertEquals(before + screens.length, MobileAds.getInitializeCount());
    }
}

/*
 * Runs the app from its launcher screen to the home screen and checks what the user can reach from
 * there: the data and settings the splash screen leaves, the tiles and the auto-scrolling line
 * strip, each drawer entry, the store-link fallback, and the Back rules for the drawer and for
 * leaving. Started screens are checked through the intents recorded for them.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelor.metrotrains.calgarytrainguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.EmailConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.MetroUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.UtilSharedPreferences;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launch, the home screen, the drawer and Back. */
public class HomeTest extends AppTestBase {

    @Test
    public void splashLoadsTheNetworkAndOpensHome() throws Exception {
        MainActivity main = launch();

        // Six lines in the store give six station-code arrays.
        assertEquals(6, AppConstants.DB.getLines().size());
        assertEquals(6, MetroUtils.ALL_METRO_LINES.length);
        assertEquals("TUS", MetroUtils.RED_LINE[0]);
        assertEquals("SDT", MetroUtils.BLUE_LINE[MetroUtils.BLUE_LINE.length - 1]);
        assertEquals(65, MetroUtils.stationList.size());
        // Outside production the launch leaves AD_UNIT_ID at the test banner unit.
        assertEquals("ca-app-pub-3940256099942544/6300978111", AdMobUtils.AD_UNIT_ID);
        // After launch, "1" is stored under the near_station key.
        assertEquals("1", UtilSharedPreferences.getPreferenceValue(main, AppConstants.KEY_NEAR_STATION));
    }

    @Test
    public void homeShowsTilesAndAScrollingLineStripThatOpensRoutes() throws Exception {
        MainActivity main = launch();
        assertEquals(main.getString(R.string.app_name), main.getTitle().toString());

        // Watched before the tiles open other screens, so the wait starts right after the home
        // screen's timer does and catches its first 2 s tick, not the second.
        RecyclerView strip = main.findViewById(R.id.rv_horizontal);
        assertEquals(6, strip.getAdapter().getItemCount());
        List<Thread> scrolledOn = new ArrayList<>();
        // This layout manager records the thread of each smooth scroll and does not scroll.
        strip.setLayoutManager(new LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                scrolledOn.add(Thread.currentThread());
            }
        });
        // Waits up to 250 rounds of 20 ms, five seconds in all, running the main looper each round
        // until the first scroll arrives.
        for (int i = 0; i < 250 && scrolledOn.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }

        // After one tick the strip has moved to position 1, and the scroll ran exactly once, on
        // the main thread.
        assertEquals(1, main.scrollPosition);
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), scrolledOn);

        // Each tile starts its screen; startNext takes that intent off the record, so each check
        // sees only the next start.
        main.findViewById(R.id.ll_journey).performClick();
        startNext(PlanJourney.class);
        main.findViewById(R.id.ll_map).performClick();
        startNext(MapView.class);
        main.findViewById(R.id.ll_fare).performClick();
        startNext(Fare.class);

        RecyclerView.ViewHolder card = row(strip, 2);
        // Position 2 holds MAX Orange, and its details view opens Routes with metro_id 2.
        assertEquals("MAX Orange", ((TextView) card.itemView.findViewById(R.id.idProductName)).getText().toString());
        card.itemView.findViewById(R.id.idProductDetails).performClick();
        Routes routes = startNext(Routes.class);
        assertEquals(2, routes.getIntent().getIntExtra("metro_id", -1));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainActivity main = launch();
        NavigationView nav = main.findViewById(R.id.nav_view);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        int[] ids = {R.id.nav_plan_journey, R.id.nav_route, R.id.nav_fare, R.id.nav_metro_map, R.id.nav_version,
                R.id.nav_credits, R.id.nav_settings, R.id.nav_help_line, R.id.nav_about_us, R.id.nav_privacy_policy};
        Class<?>[] screens = {PlanJourney.class, Routes.class, Fare.class, MapView.class, VersionHistory.class,
                Credits.class, AppSettings.class, HelpLine.class, AboutUs.class, PrivacyPolicy.class};
        for (int i = 0; i < ids.length; i++) {
            // The drawer is opened again before each entry, so every selection starts from an open
            // drawer.
            drawer.openDrawer(Gravity.START);
            main.onNavigationItemSelected(nav.getMenu().findItem(ids[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (ids[i] == R.id.nav_route) assertEquals(1, next.getIntExtra("metro_id", -1));
        }
        idle();
        // Once the looper has run, the drawer is closed after the selections.
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_invite_friends));
        Intent share = shadowOf(main).getNextStartedActivity();
        // Invite wraps a plain send intent in a chooser, and the shared text carries the store
        // link for the app's package.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.fendelor.metrotrains.calgarytrainguide"));

        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rate_app));
        // Without activity checks, the market link is recorded as started.
        assertEquals("market://details?id=com.fendelor.metrotrains.calgarytrainguide",
                shadowOf(main).getNextStartedActivity().getDataString());

        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_feedback));
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Feedback also goes through a chooser; the wrapped intent is addressed to
        // AppConstants.EMAIL.
        assertEquals(AppConstants.EMAIL, mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() throws Exception {
        MainActivity main = launch();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(EmailConstants.application_live_play_store_url));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL has a matching activity, and checkActivities makes any start that
        // matches none throw, so the market link fails and the rate entry falls back to the web
        // page.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rate_app));
        assertEquals("https://play.google.com/store/apps/details?id=com.fendelor.metrotrains.calgarytrainguide",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenNeedsASecondBackWithinTwoSeconds() throws Exception {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so it is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that would draw the finished slide
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first Back only closes the drawer and leaves the screen running.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The second Back only warns with a toast; the third, right after it, finishes the screen.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

/*
 * Checks the static helpers and the search-ad request builder through their results, reads db.dat
 * byte by byte to confirm how its records line up with the loaded store, and drives PlanJourney
 * with station-picker results.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.helpers.CompatHelpers;

import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.ads.search.zzc;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzacp;
import com.google.android.gms.internal.ads.zzbbk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.List;

/** The static helpers, the search-ad request builder and what the screens rest on: distances, db.dat layout, journey checks. */
public class HelpersTest extends AppTestBase {

    /**
     * Empty implementations, needed only as distinct classes to key the builder's extras by.
     */
    static class Extras implements NetworkExtras { }
    static class Adapter implements MediationAdapter { }
    static class Event implements CustomEvent { }

    /** The static helpers. */
    @Test
    public void compatHelpersComputeAsDocumented() {
        assertEquals(9f, CompatHelpers.mapValue(3, 1, 2, 5), 0f);
        assertEquals(11, CompatHelpers.scaleInt(7, 3, 2, 1));
        assertEquals(">abc", CompatHelpers.joinThree(new StringBuilder(">"), "a", "b", "c"));
        StringBuilder sb = new StringBuilder(">");
        CompatHelpers.appendFour(sb, "c", "d", "e", "f");
        assertEquals(">cdef", sb.toString());
        assertEquals("stop42", CompatHelpers.buildString(1, "stop", 42));
        assertEquals("ab", CompatHelpers.concat("a", "b"));

        Throwable cause = new IllegalStateException("boom");
        RemoteException e = CompatHelpers.toRemoteException("ad failed", cause);
        // The returned exception carries neither the message nor the cause; both go to the log
        // under zzbbk.TAG instead, and the last entry there is checked.
        assertNull(e.getMessage());
        assertNull(e.getCause());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(zzbbk.TAG);
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        assertEquals("ad failed", last.msg);
        assertSame(cause, last.throwable);

        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        parcel.setDataPosition(0);
        // The wrapper gives back the very binder that was written into the parcel.
        IObjectWrapper wrapper = CompatHelpers.readWrapper(parcel);
        assertSame(binder, wrapper.asBinder());
        assertSame(parcel, Parcel.obtain()); // recycled: the pool hands it out again

        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        // appendRecyclerInfo appends the view's string form to the builder and returns the whole
        // text.
        assertEquals("rv=" + rv, CompatHelpers.appendRecyclerInfo(rv, new StringBuilder("rv=")));
    }

    /** The search-ad request builder. */
    @Test
    public void searchAdBuilderForwardsToItsExtras() {
        zzc builder = new zzc();
        Extras extras = new Extras();
        Bundle adapterBundle = new Bundle();
        Bundle eventBundle = new Bundle();
        // Each setter returns the same builder, so the calls chain.
        assertSame(builder, builder.zza(extras).zzb(Adapter.class, adapterBundle)
                .zzc(Event.class, eventBundle).zzd("trains"));
        zzacp held = zzc.b(builder);
        // Extras are held by identity, under the class they were added with.
        assertSame(extras, held.getNetworkExtras().get(Extras.class));
        assertSame(adapterBundle, held.getMediationExtras().get(Adapter.class));
        assertSame(eventBundle, held.getCustomEventExtras().get(Event.class));
        assertEquals("trains", zzc.a(builder));
    }

    @Test
    public void dbFileRecordsAreReadFromTheirSlots() throws Exception {
        byte[] raw;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("db.dat")) {
            raw = in.readAllBytes();
        }
        ByteBuffer header = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        // The first two little-endian shorts hold the station and line counts, which the loaded
        // store must match.
        int stations = header.getShort(0), lines = header.getShort(2);
        assertEquals(stations, AppConstants.DB.getStations().size());
        assertEquals(lines, AppConstants.DB.getLines().size());
        // The file length is a fixed 14 bytes, plus 243 bytes per line, 136 per station and the
        // 562076 characters of the diagram.
        assertEquals(14 + lines * 243 + stations * 136 + 562076, raw.length);

        MetroLine red = AppConstants.DB.getLines().get(0);
        assertEquals(1, red.get_id());
        assertEquals("RED", red.get_lineColor());
        assertEquals("Red Line", red.get_lineName());
        assertEquals("Tuscany - Somerset", red.get_details());

        Stations cth = AppConstants.DB.getStations().get("CTH");
        assertEquals("City Hall", cth.getStationName());
        assertTrue(cth.getIsJunction());
        assertEquals("RED,BLUE,MAX PURPLE", cth.getConnectedLineName());
        assertTrue(cth.getIsMaxBusLink());
        assertEquals("MAX PURPLE", cth.getMaxBusLine());
        // Coordinates come back as stored, to within 1e-9.
        assertEquals(51.0462, cth.getLatitude(), 1e-9);
        assertEquals(-114.0585, cth.getLongitude(), 1e-9);

        String diagram = DBHelper.getInstance().getDiagram();
        assertEquals(562076, diagram.length());
        // The diagram text is Base64 and decodes to bytes that start with the JPEG start marker FF
        // D8.
        byte[] jpeg = Base64.getDecoder().decode(diagram);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    /** A picked station whose code is empty, short or missing (its tag reads "null") stops the search. */
    @Test
    public void planJourneySearchesOnlyWithTwoValidCodes() throws Exception {
        // The journey screen is reached the way a user reaches it, through the home tile.
        launch().findViewById(R.id.ll_journey).performClick();
        PlanJourney plan = startNext(PlanJourney.class);
        View rows = plan.findViewById(R.id.rv_plan_journey);
        // Departure stays CHK throughout; each round first sets a valid arrival so the list is
        // visible again before the bad code is tried.
        picked(plan, "Departure", "CHK");
        for (String code : new String[]{"", "AB", null}) {
            picked(plan, "Arrival", "FRK");
            assertEquals(View.VISIBLE, rows.getVisibility());
            picked(plan, "Arrival", code);
            assertEquals(View.INVISIBLE, rows.getVisibility());
        }
    }

    private static void picked(PlanJourney plan, String sender, String code) {
        // Feeds the screen a picker result with request code 1: the side in senderKey, a display
        // name, and the code on its own.
        plan.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("senderKey", sender)
                .putExtra("resultKey", code + " station").putExtra("resultKeyCode", code));
    }
}

package com.galvanix.mum.policealert.traffic_alert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandInServer;

/** Traffic alerts near the device's last known location. */
@RunWith(RobolectricTestRunner.class)
public class TrafficAlertActivityTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        StandIn.logIn(server, "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void locateAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The fix is set on the network provider only, which is enough for every test here.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void alertsNearTheDeviceAreListedAndNoneGivesTheNoDataText() {
        // Coarse permission alone is granted, before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locateAt(19.0150, 72.8310);
        TrafficAlertActivity activity = Robolectric.buildActivity(TrafficAlertActivity.class).setup().get();
        StandIn.await(() -> activity.binding.recyclerView.getAdapter() != null);
        RecyclerView list = laidOut(activity.binding.recyclerView);

        // Two alerts lie near this fix. The first row shows its title, its description and its
        // start and end times.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Procession on Senapati Bapat Marg", "Traffic diverted via Tulsi Pipe Road.",
                "05/06/2025 16:00", "05/06/2030 22:00"), StandIn.texts(list.getChildAt(0)));
        assertEquals("Road work at Dadar TT", StandIn.texts(list.getChildAt(1)).get(0));
        assertEquals(View.GONE, activity.noDataText.getVisibility());

        // A fix far from these alerts gets none, and the no-data text shows the no-records string.
        locateAt(28.61, 77.21);
        TrafficAlertActivity far = Robolectric.buildActivity(TrafficAlertActivity.class).setup().get();
        StandIn.await(() -> far.noDataText.getVisibility() == View.VISIBLE);
        assertEquals(far.getString(R.string.text_no_records_found), far.noDataText.getText().toString());
    }

    @Test
    public void missingPermissionIsAskedThroughDexterAndNoLocationOffersARetry() {
        // With no permission granted, setup starts DexterActivity to ask for it.
        TrafficAlertActivity activity = Robolectric.buildActivity(TrafficAlertActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());

        // granted, but no fix yet: the dialog; "yes" tries again once there is one
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // Feeds Dexter its permission result by hand, with both permissions granted.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // No fix has been set in this test, so the screen shows the unable-to-get-location dialog
        // with its no and yes buttons.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(activity.getString(R.string.unable_to_get_location),
                activity.getString(R.string.no), activity.getString(R.string.yes)),
                StandIn.texts(dialog.getWindow().getDecorView()));

        locateAt(19.0178, 72.8478);
        // The fix is set first, so the retry started by btn2 finds a location and loads the
        // alerts.
        dialog.findViewById(R.id.btn2).performClick();
        StandIn.await(() -> activity.binding.recyclerView.getAdapter() != null);
        assertEquals(2, activity.alerts.size());
        // At this fix, the first alert is the one listed second at the first test's fix.
        assertEquals("Road work at Dadar TT", activity.alerts.get(0).getTitle());
    }

    @Test
    public void approximateLocationAloneIsEnoughForTheAlerts() {
        // The fix is set before the screen is built, so it is there when permission comes back.
        locateAt(19.0178, 72.8478);
        TrafficAlertActivity activity = Robolectric.buildActivity(TrafficAlertActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // Fine location denied with coarse location granted is enough for the alerts to load.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        StandIn.await(() -> activity.binding.recyclerView.getAdapter() != null);
        assertEquals(2, activity.alerts.size());
    }
}

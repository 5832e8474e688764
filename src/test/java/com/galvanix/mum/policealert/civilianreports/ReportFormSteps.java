package com.galvanix.mum.policealert.civilianreports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import standin.StandInServer;

/** Steps both report forms' tests take: a signed-in user with location on, a fix, the answer. */
final class ReportFormSteps {

    private ReportFormSteps() {
    }

    /** The seed user signed in, {@code permissions} granted, location on with {@code provider}. */
    static ShadowLocationManager signIn(StandInServer server, String provider, String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        StandIn.logIn(server, "token-1");
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        location.setProviderEnabled(provider, true);
        return location;
    }

    /** Delivers a position from {@code provider}. */
    static void giveFix(ShadowLocationManager location, String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        location.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the server's answer to a report, shown in msg_dialog. */
    static Dialog awaitResultDialog() {
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.title_content) != null);
        return ShadowDialog.getLatestDialog();
    }
}

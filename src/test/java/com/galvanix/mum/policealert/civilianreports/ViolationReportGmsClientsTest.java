/*
 * Reports a traffic violation from the picker through to a stored report, under Robolectric
 * against a local server. setUp signs in, clicks the picker's second cell, builds the form from
 * the intent that click starts and waits for the form's location client to connect. The test then
 * submits again and again, each time fixing only what the last toast asked for, so the checks must
 * come in this order: photo, description, vehicle number, location. A successful submit shows a
 * result dialog and stores a report in the server, and both are checked.
 */
package com.galvanix.mum.policealert.civilianreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.TextView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.civilianreports.violation.TrafficViolationReportActivity;
import com.galvanix.mum.policealert.civilianreports.violation.ViolationReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import standin.CivilianReportsApi;
import standin.StandInServer;

/** Reporting a traffic violation (the form starts a location client, hence its own JVM). */
@RunWith(RobolectricTestRunner.class)
public class ViolationReportGmsClientsTest {

    private StandInServer server;
    private TrafficViolationReportActivity form;
    private ShadowLocationManager location;

    @Before
    public void setUp() {
        server = StandIn.start();
        // ReportFormSteps.signIn is given the network provider and the permissions the form uses,
        // and returns the location shadow that later supplies a fix.
        location = ReportFormSteps.signIn(server, LocationManager.NETWORK_PROVIDER,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);

        // The picker: "No helmet" is the second cell.
        Activity picker = Robolectric.buildActivity(ViolationReportActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.gridView_IncidentReport);
        // Position 1 is the second cell; the cell's view is built through the adapter because the
        // grid has not been laid out.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = shadowOf(picker).getNextStartedActivity();
        form = Robolectric.buildActivity(TrafficViolationReportActivity.class, next).setup().get();
        // The client connects asynchronously, and the form is used only once it is connected.
        StandIn.await(() -> form.apiClient.isConnected());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submitExpecting(int message) {
        // Clearing the toasts first means the assertion sees only this submit's toast; a submit
        // that shows none leaves null and fails it.
        ShadowToast.reset();
        form.binding.submitButton.performClick();
        assertEquals(form.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Answers the camera with a photo (one of the stand-in's stored JPEGs). */
    private void takePhoto() {
        form.binding.image1View.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The MIME decoder accepts stored Base64 that is split across lines.
        byte[] jpeg = Base64.getMimeDecoder().decode(server.store.civilianReports.images.get("P1"));
        // Registering the bytes under captureUri lets the form read the photo back from its own
        // output URI, so the result carries no data intent.
        shadowOf(form.getContentResolver()).registerInputStream(form.captureUri, new ByteArrayInputStream(jpeg));
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void eachCheckInTurnThenAGoodReportIsStoredAndTheDialogClosesTheForm() {
        assertEquals(form.getString(R.string.no_helmet), form.binding.violationTypeText.getText().toString());
        submitExpecting(R.string.please_capture_atleast_one_image);

        takePhoto();
        submitExpecting(R.string.please_enter_description);

        form.binding.descriptionEdit.setText("Rider without a helmet at the junction");
        submitExpecting(R.string.please_enter_valid_vehicle_no);
        // A single-field plate of just "MH" is rejected as well, so the test moves on to the
        // four-part entry.
        form.binding.singleFieldPlateButton.performClick();
        form.binding.singleFieldEdit.setText("MH");
        submitExpecting(R.string.please_enter_valid_vehicle_no);
        form.binding.fourPartPlateButton.performClick();
        form.binding.stateCodeEdit.setText("MH");
        form.binding.seriesEdit.setText("AB");
        form.binding.restDigitsEdit.setText("12");
        // With a valid plate, the missing location fix is the only check still failing.
        submitExpecting(R.string.unable_to_get_location);

        StandIn.await(() -> form.apiClient.isConnected());
        // The fix at 19.12, 72.85 goes to the network provider that signIn was given.
        ReportFormSteps.giveFix(location, LocationManager.NETWORK_PROVIDER, 19.12, 72.85);
        form.binding.submitButton.performClick();
        Dialog dialog = ReportFormSteps.awaitResultDialog();
        assertEquals(form.getString(R.string.successful_title),
                ((TextView) dialog.findViewById(R.id.title_content)).getText().toString());
        assertEquals("Thank you. Your report no. 8 has been received.",
                ((TextView) dialog.findViewById(R.id.msg_content)).getText().toString());
        // Index 7 is the eighth report, matching "report no. 8" in the dialog; the typed digits
        // "12" are stored padded to 0012 in MH01AB0012.
        CivilianReportsApi.Report stored = server.store.civilianReports.reports.get(7);
        assertEquals("MH01AB0012", stored.vehicleNo);
        assertEquals(17, stored.incidenceId);
        assertEquals(1, stored.resourceIds.size());
        assertEquals(19.12, stored.latitude, 1e-9);
        assertEquals("West", stored.division);
        // Pressing OK in the result dialog is what finishes the form.
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(form.isFinishing());
    }
}

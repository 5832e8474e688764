/*
 * Follows an incident report from start to finish: the picker grid, the form's refusals, a camera
 * result, a location fix, the server's reply dialog, and the history list with the new report
 * first. ReportFormSteps signs the seed user in, grants fine location and camera, and turns GPS
 * on. Submit is pressed three times: first it is refused for lack of a photo, then for lack of a
 * location, and it succeeds once the form's client is connected and a fix has been given.
 */
package com.galvanix.mum.policealert.civilianreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.civilianreports.incident.IncidentReportActivity;
import com.galvanix.mum.policealert.civilianreports.incident.TrafficIncidentReportActivity;
import com.galvanix.mum.policealert.civilianreports.violation.ViolationHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import standin.CivilianReportsApi;
import standin.StandInServer;

/** Reporting an incident, then finding it in the incident history (the form starts a location client). */
@RunWith(RobolectricTestRunner.class)
public class IncidentReportGmsClientsTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReportedIncidentIsStoredAndHeadsTheIncidentHistory() throws Exception {
        // The server starts inside the test; tearDown stops it.
        server = StandIn.start();
        ShadowLocationManager location = ReportFormSteps.signIn(server, LocationManager.GPS_PROVIDER,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);

        // The picker: "Tree fall" is the seventh cell.
        Activity picker = Robolectric.buildActivity(IncidentReportActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.gridViewIncidentReport);
        // performItemClick needs a view, so the adapter's view for position 6, the seventh cell,
        // is built and passed with id 6.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
        // The form is built from the intent the picker started, so it carries the picker's choice.
        TrafficIncidentReportActivity form = Robolectric.buildActivity(TrafficIncidentReportActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        assertEquals(form.getString(R.string.tree_fall), form.binding.incidentTypeText.getText().toString());

        form.binding.submitButton.performClick();
        // Submitting with no photo is refused first.
        assertEquals(form.getString(R.string.please_capture_atleast_one_image), ShadowToast.getTextOfLatestToast());

        // The camera writes its photo where the form asked, then answers.
        form.binding.image2View.performClick();
        // The form starts the camera with ACTION_IMAGE_CAPTURE and waits for a result.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The form's captureFile is filled before the result arrives, using the image the server
        // store holds under P2, so the form reads a real photo from it.
        Files.write(form.captureFile.toPath(),
                Base64.getMimeDecoder().decode(server.store.civilianReports.images.get("P2")));
        // The result has RESULT_OK and no data; the photo is taken from the file.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(form.binding.image2View.getDrawable() != null);

        form.binding.descriptionEdit.setText("A tree has fallen across the road");
        form.binding.submitButton.performClick();
        // Even with a photo and a description, submit is refused while no location is known.
        assertEquals(form.getString(R.string.unable_to_get_location), ShadowToast.getTextOfLatestToast());

        // The fix is delivered only after the form's apiClient has connected.
        StandIn.await(() -> form.apiClient.isConnected());
        // A GPS fix at 18.93, 72.83; the stored report below carries division South.
        ReportFormSteps.giveFix(location, LocationManager.GPS_PROVIDER, 18.93, 72.83);
        form.binding.submitButton.performClick();
        Dialog dialog = ReportFormSteps.awaitResultDialog();
        // Report number 8 matches index 7 of the server's report list, so seven reports were
        // already stored.
        assertEquals("Thank you. Your report no. 8 has been received.",
                ((TextView) dialog.findViewById(R.id.msg_content)).getText().toString());
        CivilianReportsApi.Report stored = server.store.civilianReports.reports.get(7);
        // incidenceId 11 is the tree-fall choice, and there is one resource id for the one photo
        // taken.
        assertEquals(11, stored.incidenceId);
        assertEquals("South", stored.division);
        assertEquals(1, stored.resourceIds.size());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue(form.isFinishing());

        // The incident history is the same activity as the violation history, opened with
        // isViolations "false".
        ViolationHistoryActivity history = Robolectric.buildActivity(ViolationHistoryActivity.class,
                new Intent().putExtra("isViolations", "false")).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_incidentReportHistory);
        StandIn.await(() -> list.getAdapter() != null);
        // Measuring at 1080 by 4000 lets the rows bind before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A count of 2 means one earlier incident besides the new one.
        assertEquals(history.getString(R.string.incident_count) + " :- 2",
                ((TextView) history.findViewById(R.id.txt_count)).getText().toString());
        List<String> newest = StandIn.texts(list.getChildAt(0));
        // The newest row lists the type, the stored reportDate and "Open", in that order.
        assertEquals(List.of(form.getString(R.string.tree_fall), stored.reportDate, "Open"), newest);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_one).getVisibility());
        // An incident under review shows the app's own words for it, not the server's status text.
        assertEquals(history.getString(R.string.actioned_status), StandIn.texts(list.getChildAt(1)).get(2));
        // The row's side view is also coloured dark_green_color.
        assertEquals(ContextCompat.getColor(history, R.color.dark_green_color),
                ((ColorDrawable) list.getChildAt(1).findViewById(R.id.view).getBackground()).getColor());
    }
}

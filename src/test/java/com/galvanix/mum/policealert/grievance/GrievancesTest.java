/*
 * Tests the grievance list, a single grievance's details, and raising or adding a grievance
 * through the server's web form, under Robolectric against a local server. setUp logs in with
 * token-1 and saves two vehicle numbers; the first has the seeded grievances and the second has
 * none. openList waits for whichever comes first of a list, the no-data text or the
 * session-expired dialog. For the web forms, the test reads the URL the WebView loaded and then
 * fills in and posts that form over plain HTTP, just as a user would. It then checks that the
 * grievances the server stored appear in a list that has been opened or reloaded.
 */
package com.galvanix.mum.policealert.grievance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;
import unnamed.LocaleHelper;
import unnamed.ParamEncoder;
import unnamed.SessionPrefs;

/** The grievance list, a grievance's details, and raising or adding one through the server's form. */
@RunWith(RobolectricTestRunner.class)
public class GrievancesTest {

    private static final String KNOWN = "9876543210";
    private static final String TOKEN = "token-1";
    /** The vehicle with seeded grievances GR101 (in process) and GR102 (declined), and one with none. */
    private static final String SEEDED = "MH01AB1234";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.logIn(server, TOKEN);
        // The numbers are saved as one comma-separated string, and the list shows grievances for
        // every saved vehicle.
        SessionPrefs.setVehicleNumbers(app, SEEDED + ",MH05XY0001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static GrievancesListActivity openList(ActivityController<GrievancesListActivity> controller) {
        GrievancesListActivity list = controller.setup().get();
        // Any one of three outcomes ends the wait: an adapter with rows, the no-data text, or the
        // AlertDialog for a refused token.
        StandIn.await(() -> list.adapter != null || list.noDataText.getVisibility() == View.VISIBLE
                || ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return list;
    }

    /** Lays the list out tall enough for every row; the texts of each row that shows any, joined with " | ". */
    static List<String> rows(RecyclerView recyclerView) {
        // 10000 pixels is tall enough to lay out every row, so each one becomes a child.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            List<String> texts = StandIn.texts(recyclerView.getChildAt(i));
            // Children with no text are skipped, so the result holds only rows that show
            // something.
            if (!texts.isEmpty()) {
                rows.add(String.join(" | ", texts));
            }
        }
        return rows;
    }

    @Test
    public void listShowsTheSavedVehiclesGrievancesNoneGivesTheNoDataTextAndAStaleTokenLogsOut() {
        GrievancesListActivity list = openList(Robolectric.buildActivity(GrievancesListActivity.class));
        // Each row reads grievance id, date and status, in that order.
        assertEquals(List.of("GR101 | 12/03/2024 10:15 | Inprocess", "GR102 | 02/04/2024 18:40 | Declined"),
                rows(list.recyclerView));
        assertEquals(View.GONE, list.noDataText.getVisibility());

        // With only the vehicle that has no grievances saved, the server returns none and the
        // no-data text shows.
        SessionPrefs.setVehicleNumbers(app, "MH05XY0001");
        GrievancesListActivity none = openList(Robolectric.buildActivity(GrievancesListActivity.class));
        assertEquals(View.VISIBLE, none.noDataText.getVisibility());
        assertEquals(app.getString(R.string.no_grievances), none.noDataText.getText().toString());

        // A token the server does not know brings up the session-expired dialog, and its OK button
        // starts the login screen.
        SessionPrefs.setAccessToken(app, "stale");
        GrievancesListActivity stale = openList(Robolectric.buildActivity(GrievancesListActivity.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.invalid_token)));
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGrievanceOpensFromTheListAndByIdWithTheRejectReasonOnlyWhenDeclined() {
        GrievancesListActivity list = openList(Robolectric.buildActivity(GrievancesListActivity.class));
        // Called only for its layout, so that child 0 exists to be clicked.
        rows(list.recyclerView);
        list.recyclerView.getChildAt(0).performClick();
        Intent fromList = shadowOf(list).getNextStartedActivity();
        ViewSingleGrievanceActivity inProcess = Robolectric.buildActivity(ViewSingleGrievanceActivity.class, fromList).setup().get();
        assertTrue(StandIn.texts(inProcess.findViewById(android.R.id.content)).containsAll(List.of("GR101", "MUM1001",
                "12/03/2024 10:15", "I was not driving the vehicle at that time.", "Under review",
                "Inprocess with Nodal Officer")));
        // GR101 is in process, so the reject-reason block stays GONE.
        assertEquals(View.GONE, inProcess.rejectReasonLayout.getVisibility());

        String reason = "The number plate in the photo matches the vehicle.";
        ViewSingleGrievanceActivity declined = openById("102");
        assertEquals("Declined", declined.statusView.getText().toString());
        assertTrue(StandIn.texts(declined.findViewById(android.R.id.content)).containsAll(List.of("MUM1002", reason)));

        // Under the Marathi locale the status shows the app's Marathi string, while the reject
        // reason stays exactly as the server sent it.
        LocaleHelper.setLocale(app, "mr");
        ViewSingleGrievanceActivity marathi = openById("102");
        assertEquals("नकार दिला", marathi.statusView.getText().toString());
        assertEquals(View.VISIBLE, marathi.rejectReasonLayout.getVisibility());
        assertEquals(reason, marathi.rejectReasonView.getText().toString());
    }

    /** Opens a grievance as a challan's screen does. */
    private ViewSingleGrievanceActivity openById(String grievanceId) {
        // These are the extras a challan's screen passes; the wait ends once the grievance number
        // view has text, which means the reply has been shown.
        Intent intent = new Intent(app, ViewSingleGrievanceActivity.class).putExtra("screen", "offense")
                .putExtra("grievanceId", grievanceId).putExtra("vehicle_number", SEEDED);
        ViewSingleGrievanceActivity activity = Robolectric.buildActivity(ViewSingleGrievanceActivity.class, intent).setup().get();
        StandIn.await(() -> activity.grievanceNoView.getText().length() > 0);
        return activity;
    }

    @Test
    public void raisingForAChallanAndAddingFromTheListStoreGrievancesTheListThenShows() throws IOException {
        // The raise screen gets a challan number, a vehicle number and the raise flag set to true.
        Intent raise = new Intent(app, RaiseGrievanceActivity.class).putExtra("challanNo", "MUM2001")
                .putExtra("isMultiPay", false).putExtra("isRaiseGriv", true).putExtra("vehicleNo", SEEDED);
        RaiseGrievanceActivity raisePage = Robolectric.buildActivity(RaiseGrievanceActivity.class, raise).setup().get();
        String raiseUrl = loadedUrl(raisePage);
        // Challan, vehicle and mobile number each go through ParamEncoder and then URL encoding;
        // the token goes in plain, and the value after "con=" is not checked.
        assertTrue(raiseUrl, raiseUrl.startsWith(server.url() + "GrievanceForm.htm?chno=" + encoded("MUM2001")
                + "&vehno=" + encoded(SEEDED) + "&mobno=" + encoded(KNOWN) + "&acToken=" + TOKEN + "&con="));
        // The confirmation page names the new grievance, GR103, as coming after the two seeded
        // ones.
        assertTrue(submit(raiseUrl, Map.of("grievanceReason", "Paid at the spot")).contains("GR103 for challan MUM2001"));

        ActivityController<GrievancesListActivity> controller = Robolectric.buildActivity(GrievancesListActivity.class);
        GrievancesListActivity list = openList(controller);
        List<String> rows = rows(list.recyclerView);
        assertEquals(3, rows.size());
        // Only the start and end of the row are checked, because its date is set when the
        // grievance is stored.
        assertTrue(rows.get(2), rows.get(2).startsWith("GR103 | ") && rows.get(2).endsWith(" | Inprocess"));

        list.addButton.performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddGriewanceWebView.class.getName(), add.getComponent().getClassName());
        AddGriewanceWebView addPage = Robolectric.buildActivity(AddGriewanceWebView.class, add).setup().get();
        String addUrl = loadedUrl(addPage);
        // Adding from the list leaves the challan and vehicle empty, so the user must type them
        // into the form.
        assertTrue(addUrl, addUrl.startsWith(server.url() + "GrievanceForm.htm?chno=" + encoded("")
                + "&vehno=" + encoded("") + "&mobno=" + encoded(KNOWN)));
        // A post without a challan number is not registered.
        assertFalse(submit(addUrl, Map.of("grievanceReason", "Wrong place")).contains("registered"));
        // The vehicle number is typed in lower case, yet GR104 still appears in this vehicle's
        // list later.
        submit(addUrl, Map.of("chno", "MUM2002", "vehno", "mh01ab1234", "grievanceReason", "Wrong place"));

        // Clearing the adapter lets the wait tell a fresh load apart from the old one; the list is
        // expected to reload on resume.
        list.adapter = null;
        controller.pause().resume();
        StandIn.await(() -> list.adapter != null);
        assertTrue(rows(list.recyclerView).get(3).startsWith("GR104 | "));
    }

    private static String loadedUrl(RaiseGrievanceActivity page) {
        // Idling the main looper runs any queued work, so the WebView has loaded its URL;
        // AddGriewanceWebView pages are passed in here too, which means it is a
        // RaiseGrievanceActivity.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    private static String encoded(String value) {
        // This encodes in the same order the page URL is built: ParamEncoder first, then URL
        // encoding as UTF-8.
        return URLEncoder.encode(ParamEncoder.encode(value), StandardCharsets.UTF_8);
    }

    /**
     * Does what the WebView's user does: fetches the page, fills in {@code typed} and submits the
     * form with its other fields as they are. Returns the page the server answers with.
     */
    private String submit(String pageUrl, Map<String, String> typed) throws IOException {
        String page = http(pageUrl, null);
        assertTrue(page, page.contains("<form method=\"post\" action=\"GrievanceForm.htm\">"));
        Map<String, String> fields = new LinkedHashMap<>();
        // Matches only inputs whose name attribute comes before their value attribute, with both
        // in double quotes; for example, name="chno" value="MUM2001" gives chno=MUM2001. An input
        // written the other way round is not sent.
        Matcher input = Pattern.compile("<input[^>]* name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        while (input.find()) {
            fields.put(input.group(1), input.group(2));
        }
        // The LinkedHashMap keeps the page's field order; typed values replace fields of the same
        // name or are added after them.
        fields.putAll(typed);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Only values are URL-encoded; field names are appended as they stand.
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        // The form's action is relative, so the post goes to GrievanceForm.htm on the server's own
        // URL.
        return http(server.url() + "GrievanceForm.htm", body.toString());
    }

    /** A GET, or a form POST when {@code body} is given. */
    private static String http(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws IOException from getInputStream for an error status such as 4xx
        // or 5xx, so a failed request fails the test instead of returning an error page.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

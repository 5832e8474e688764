/*
 * Drives the violation history screen under Robolectric against a local server started afresh for
 * each test. setUp opens ViolationHistoryActivity with the "isViolations" extra, waits for the
 * list's adapter and lays the list out at a fixed size so its rows have view holders to read. The
 * helpers read a row's texts, strip colour and visible thumbnails, and one of them scrolls to the
 * end and waits for the page request's progress dialog to close. The paging test edits the
 * server's report store between scrolls, so each reply depends on what the store holds at that
 * moment.
 */
package com.galvanix.mum.policealert.civilianreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.civilianreports.incident.IncidentHistoryDetailFragment;
import com.galvanix.mum.policealert.civilianreports.violation.IncidentHistoryDetailActivity;
import com.galvanix.mum.policealert.civilianreports.violation.ViolationHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.CivilianReportsApi;
import standin.StandInServer;

/** The violation history: count, rows, the next page, a row's detail and the evidence viewer. */
@RunWith(RobolectricTestRunner.class)
public class ViolationHistoryTest {

    /**
     * Started in setUp and stopped in tearDown, so no test sees another's edits to the store.
     */
    private StandInServer server;
    private ViolationHistoryActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = StandIn.start();
        activity = Robolectric.buildActivity(ViolationHistoryActivity.class,
                new Intent().putExtra("isViolations", "true")).setup().get();
        list = activity.findViewById(R.id.rv_incidentReportHistory);
        // The adapter may not be attached yet when setup() returns, so rows are read only once it
        // exists.
        StandIn.await(() -> list.getAdapter() != null);
        layOut();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Measures and lays the list out at exactly 1080 by 8000 pixels so that it creates and binds
     * holders for the rows that fit; each test calls this again after new rows arrive.
     */
    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, so asking for a row before layOut, or past the rows that fit, throws
        // NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so a thumbnail that is GONE or INVISIBLE adds nothing and the result
     * runs from 0 to 3.
     */
    private int visibleThumbnails(View row) {
        int count = 0;
        for (int id : new int[]{R.id.img_one, R.id.img_two, R.id.img_three}) {
            count += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    /** Scrolls to the last row, which asks for the next page, and waits until its reply is handled. */
    private void scrollToTheEndAndAwaitTheReply() {
        // Every row already fits in the 8000-pixel layout, so a 10-pixel scroll is enough to reach
        // the end; stopScroll ends the smooth scroll at once.
        list.smoothScrollBy(0, 10);
        list.stopScroll();
        // The latest dialog is read straight after the scroll so it is the one opened for this
        // request; once it stops showing the reply has been handled, and the list is laid out
        // again so any new rows get holders.
        Dialog progress = ShadowDialog.getLatestDialog();
        StandIn.await(() -> !progress.isShowing());
        layOut();
    }

    private int stripColour(View row) {
        // The cast assumes the strip's background is a plain ColorDrawable; any other drawable
        // throws ClassCastException.
        return ((ColorDrawable) row.findViewById(R.id.view).getBackground()).getColor();
    }

    @Test
    public void rowsShowTheReportsNewestFirstAndTheLastPageComesWhenScrolledToTheEnd() {
        // The header reads the string resource, " :- " and the server's total of 6, even though
        // the first page holds only five rows.
        assertEquals(activity.getString(R.string.violatios_count) + " :- 6",
                ((TextView) activity.findViewById(R.id.txt_count)).getText().toString());
        assertEquals(5, list.getChildCount());

        View fancyPlate = row(0);
        assertEquals("Fancy Number Plate", text(fancyPlate, R.id.txt_incidentType));
        assertEquals("16-03-2026 10:10", text(fancyPlate, R.id.txt_incidentDate));
        assertEquals("Open", text(fancyPlate, R.id.txt_incidentStatus));
        // Each status has its own strip colour: Open gives OrangeDark, Under review
        // dark_green_color and Closed RedCool.
        assertEquals(ContextCompat.getColor(activity, R.color.OrangeDark), stripColour(fancyPlate));
        assertEquals(1, visibleThumbnails(fancyPlate));
        assertEquals("Under review", text(row(1), R.id.txt_incidentStatus));
        assertEquals(ContextCompat.getColor(activity, R.color.dark_green_color), stripColour(row(1)));
        // Row 2 has no photos, so all three thumbnails are hidden; row 3 has three, so all show.
        assertEquals(0, visibleThumbnails(row(2)));
        assertEquals(3, visibleThumbnails(row(3)));

        // Here no dialog is awaited; the test polls the adapter until the sixth and last report
        // has arrived.
        list.smoothScrollBy(0, 10);
        StandIn.await(() -> list.getAdapter().getItemCount() == 6);
        layOut();
        View tripleSeat = row(5);
        assertEquals("Triple Seat", text(tripleSeat, R.id.txt_incidentType));
        assertEquals("Closed", text(tripleSeat, R.id.txt_incidentStatus));
        assertEquals(ContextCompat.getColor(activity, R.color.RedCool), stripColour(tripleSeat));
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainAndOneThatComesBackEmptyLeavesTheRows() {
        // Five reports with incidence id 26 go in at the front of the store, behind the six it
        // holds, which makes 11 in all and leaves a further page after the first five.
        List<CivilianReportsApi.Report> reports = server.store.civilianReports.reports;
        List<CivilianReportsApi.Report> older = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CivilianReportsApi.Report report = new CivilianReportsApi.Report();
            report.incidenceId = 26;
            older.add(report);
        }
        older.get(0).resourceIds = null; // the server cannot list this one, so it fails (500)
        reports.addAll(0, older);
        scrollToTheEndAndAwaitTheReply();
        // The failed request shows the server_error toast and adds nothing, so the five rows stay.
        assertEquals(activity.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getItemCount());

        // Once it has an empty list the same page is asked for again and succeeds, adding five
        // rows for 10.
        older.get(0).resourceIds = new ArrayList<>();
        scrollToTheEndAndAwaitTheReply();
        assertEquals(10, list.getAdapter().getItemCount());

        reports.removeAll(older); // withdrawn meanwhile: the third page comes back empty
        scrollToTheEndAndAwaitTheReply();
        // The empty third page adds no rows, and the header still reads 11 although the store is
        // back to six reports.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.violatios_count) + " :- 11",
                ((TextView) activity.findViewById(R.id.txt_count)).getText().toString());
    }

    @Test
    public void aRecycledRowKeepsNothingOfTheRowItShowedBefore() {
        // One holder is bound in turn to rows with different photo counts, so a bind must set each
        // thumbnail's visibility: if it only showed the ones it needed, the three shown for row 3
        // would still be visible when row 2 or row 4 is bound.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 3); // three photos
        adapter.bindViewHolder(holder, 2); // none
        assertEquals(0, visibleThumbnails(holder.itemView));
        adapter.bindViewHolder(holder, 3);
        adapter.bindViewHolder(holder, 4); // two
        assertEquals(2, visibleThumbnails(holder.itemView));
    }

    @Test
    public void aRowOpensItsDetailAndAThumbnailOpensTheViewerAtThatPhoto() {
        // Row 3 is the Wrong Parking report with three photos. Robolectric records the started
        // activity without launching it, so the detail screen is built from the captured intent.
        row(3).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncidentHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        IncidentHistoryDetailActivity screen = Robolectric.buildActivity(IncidentHistoryDetailActivity.class, detail)
                .setup().get();
        // Every text under the detail screen's decor view is collected; the message argument of
        // each assertion names any expected value that is missing.
        List<String> texts = StandIn.texts(screen.getWindow().getDecorView());
        for (String shown : new String[]{activity.getString(R.string.violation_detail), "Wrong Parking",
                "Asha Patil", "Car parked on the footpath outside the school", "09-03-2026 08:20",
                "19.11970, 72.84680", "Open", "West", "Andheri Traffic Division"}) {
            assertEquals(shown, true, texts.contains(shown));
        }
        assertEquals(View.VISIBLE, screen.imageThree.getVisibility());

        // A thumbnail click opens the viewer rather than the detail screen, with all three photo
        // URIs and the zero-based index of the photo clicked.
        row(3).findViewById(R.id.img_two).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> uris = viewer.getStringArrayListExtra("uri");
        assertEquals(3, uris.size());
        // Each URI is the server URL followed by EvidenceImage?resourceId= and the photo's id.
        assertEquals(server.url() + "EvidenceImage?resourceId=P2", uris.get(1));
        assertEquals(1, viewer.getIntExtra("position", -1));
        EvidanceImagesActivity images = Robolectric.buildActivity(EvidanceImagesActivity.class, viewer).setup().get();
        ViewPager pager = images.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theIncidentDetailFragmentShowsNoPhotoLabelForAReportWithoutPhotos() {
        row(2).performClick(); // Stop Line Crossed, with no photos
        Intent detail = shadowOf(activity).getNextStartedActivity();
        IncidentHistoryDetailActivity host = Robolectric.buildActivity(IncidentHistoryDetailActivity.class, detail)
                .setup().get();
        // The fragment gets the same extras as the detail intent, and commitNow creates its views
        // before the assertions read them.
        IncidentHistoryDetailFragment fragment = new IncidentHistoryDetailFragment();
        fragment.setArguments(detail.getExtras());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Stop Line Crossed", fragment.typeView.getText().toString());
        assertEquals(View.GONE, fragment.imageView1.getVisibility());
    }

    @Test
    public void theViewerFetchesPhotosGivenByResourceId() {
        // The "uri" extra here holds only a resource id, not a full URL, and the viewer is still
        // expected to fetch the photo from the server.
        ArrayList<String> ids = new ArrayList<>(List.of("P2"));
        EvidanceImagesActivity images = Robolectric.buildActivity(EvidanceImagesActivity.class,
                new Intent().putStringArrayListExtra("uri", ids)).setup().get();
        ViewPager pager = images.findViewById(R.id.pager);
        // The pager is measured so that it creates its page; the await then polls until that
        // page's ImageView has a drawable.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        StandIn.await(() -> pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // With only one photo the right-hand navigation arrow is GONE.
        assertEquals(View.GONE, images.findViewById(R.id.img_right_nav).getVisibility());
    }
}

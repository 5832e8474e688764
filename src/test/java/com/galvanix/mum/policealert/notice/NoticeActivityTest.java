/*
 * Drives NoticeActivity against a server from StandIn.start. setUp logs in with a token before the
 * activity is built, then waits until noticeAdapter is set, meaning the first load came back.
 * Lists are measured and laid out by hand at 1080 by 1920 so their rows exist as children. The
 * first test follows the default five-day range into the rows, the read-more toggle and the
 * attached files, opened directly or through a choice dialog. The second adds a notice ten days
 * out, moves both dates through their pickers and checks each picker's limits, searches again, and
 * then searches with no network.
 */
package com.galvanix.mum.policealert.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.ParkingAlertsNoticesApi;
import standin.StandInServer;

/** Public notices between two dates, their text and their attached files. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private StandInServer server;
    private NoticeActivity activity;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.logIn(server, "token-1");
        activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Without this wait the tests would read rvNotice before the first response had filled it.
        StandIn.await(() -> activity.noticeAdapter != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Exact measure and layout calls are what give a RecyclerView bound child views; without them
     * getChildAt returns no rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Today plus {@code days}, as the screen shows dates. */
    private static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        // Locale.US fixes the digits and separators, so the string matches the screen whatever the
        // default locale is.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
    }

    /** Taps a date, checks the picker's limits (days from today) and picks today + {@code days}. */
    private void pick(View date, int minDays, int maxDays, int days) {
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The limits are compared with a clock read after the tap; rounding to whole days absorbs
        // the milliseconds in between, so a minimum a few ms short of 30 days back still gives
        // -30.
        long today = System.currentTimeMillis();
        assertEquals(minDays, Math.round((picker.getDatePicker().getMinDate() - today) / (double) TimeUnit.DAYS.toMillis(1)));
        assertEquals(maxDays, Math.round((picker.getDatePicker().getMaxDate() - today) / (double) TimeUnit.DAYS.toMillis(1)));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        // Calendar.MONTH is zero-based, which is what updateDate expects, so it is passed
        // unchanged.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // Only the positive button applies the date; idling then runs any posted work, such as
        // pulling in the end date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the stream; the whole body is read as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void noticesOfTheNextFiveDaysShowWithReadMoreAndTheirFiles() throws Exception {
        // The default range runs from today to today + 5.
        assertEquals(day(0), activity.binding.ttvStartDt.getText().toString());
        assertEquals(day(5), activity.binding.ttvEndDt.getText().toString());
        RecyclerView list = laidOut(activity.binding.rvNotice);
        // Three notices fall in the default range; the one the second test adds lies ten days out,
        // beyond it.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // The first four texts of a row are its serial, date, notice id and subject.
        assertEquals(Arrays.asList("1", "02/06/2025", "TP/2025/101", "Traffic diversion for metro work"),
                StandIn.texts(first).subList(0, 4));

        // read more / less on the long one; the short one has no toggle
        View more = first.findViewById(R.id.tvMoreLess);
        // The first tap swaps the short subject for the long one and relabels the toggle
        // read_less; the second tap relabels it read_more.
        more.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvSubjectMore).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tvSubject).getVisibility());
        assertEquals(activity.getString(R.string.read_less), ((TextView) more).getText().toString());
        more.performClick();
        assertEquals(activity.getString(R.string.read_more), ((TextView) more).getText().toString());
        // The second row's subject needs no toggle, and the third has no file, so its download
        // icon is INVISIBLE rather than GONE.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvMoreLess).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.ivDownload).getVisibility());

        // one file opens in the browser
        first.findViewById(R.id.ivDownload).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url() + "GetPublicNotice/1/diversion-route.html", browser.getDataString());
        assertTrue(fetch(browser.getDataString()).contains("TP/2025/101: diversion route"));

        // several files: the choice dialog, then the chosen one
        list.getChildAt(1).findViewById(R.id.ivDownload).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        RecyclerView files = laidOut(choice.findViewById(R.id.rv_downlod));
        assertEquals(Arrays.asList("gokhale-road-map.html", "gokhale-road-order.html"),
                Arrays.asList(StandIn.texts(files.getChildAt(0)).get(0), StandIn.texts(files.getChildAt(1)).get(0)));
        files.getChildAt(1).findViewById(R.id.imgDownload).performClick();
        assertFalse(choice.isShowing());
        assertEquals(server.url() + "GetPublicNotice/2/gokhale-road-order.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void datePickersKeepTheirLimitsAndSearchRebuildsTheList() {
        // Valid only on day +10, so the default 0..5 range misses it and only the wider search
        // below finds it.
        ParkingAlertsNoticesApi.Notice later = new ParkingAlertsNoticesApi.Notice();
        later.id = "9";
        later.noticeid = "TP/2025/109";
        later.noticedate = day(0);
        later.noticesubject = "Marathon road closures";
        later.notice = "<p>Roads along the route close from 5 am.</p>";
        // The server dates use yyyy-MM-dd, unlike the dd/MM/yyyy the screen shows.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 10);
        later.validFrom = iso.format(calendar.getTime());
        later.validTo = later.validFrom;
        server.store.parkingAlertsNotices.notices.add(later);

        // start: 30 days back to today; end: from the start to 30 days after it
        pick(activity.binding.ttvStartDt, -30, 0, -5);
        assertEquals(day(-5), activity.binding.ttvStartDt.getText().toString());
        assertEquals(day(5), activity.binding.ttvEndDt.getText().toString());
        // The end picker runs from the start (-5) to the start plus 30 (+25); +20 is picked.
        pick(activity.binding.ttvEndDt, -5, 25, 20);
        assertEquals(day(20), activity.binding.ttvEndDt.getText().toString());

        // A search replaces the adapter, so waiting for a different instance is how the reload is
        // detected.
        NoticeAdapter before = activity.noticeAdapter;
        activity.binding.cbSearch.performClick();
        StandIn.await(() -> activity.noticeAdapter != before);
        RecyclerView list = laidOut(activity.binding.rvNotice);
        // The range -5..+20 holds the three earlier notices plus the +10 one, which comes fourth;
        // text 3 of its row is the subject.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Marathon road closures", StandIn.texts(list.getChildAt(3)).get(3));

        // a start that leaves the end over 30 days away pulls the end in
        pick(activity.binding.ttvStartDt, -30, 0, -20);
        assertEquals(day(10), activity.binding.ttvEndDt.getText().toString());

        // a search with no network empties the list and asks to try again
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the search shows please_try_again_sometime without waiting, and
        // the list has no rows.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.binding.cbSearch.performClick();
        assertEquals(activity.getString(R.string.please_try_again_sometime), ShadowToast.getTextOfLatestToast());
        assertEquals(0, laidOut(activity.binding.rvNotice).getChildCount());
    }
}

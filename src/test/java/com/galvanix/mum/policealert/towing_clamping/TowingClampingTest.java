package com.galvanix.mum.policealert.towing_clamping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;
import unnamed.ApiUrls;
import unnamed.SessionPrefs;

/** Towing and clamping of the saved vehicles, and a challan's details. */
@RunWith(RobolectricTestRunner.class)
public class TowingClampingTest {

    private static final String KNOWN = "9876543210";

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.logIn(server, "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Measures and lays the recycler out at a fixed 480 by 1600, so its rows get views before they
     * are read.
     */
    private static View laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    /**
     * Returns only after the details screen's charge list has an adapter.
     */
    private static TcDetailsActivity openDetails(String vehicle, String challan) {
        TcDetailsActivity details = Robolectric.buildActivity(TcDetailsActivity.class,
                new Intent().putExtra("vehicle", vehicle).putExtra("challan", challan)).setup().get();
        RecyclerView items = details.findViewById(R.id.recycler_view);
        StandIn.await(() -> items.getAdapter() != null);
        return details;
    }

    @Test
    public void savedVehiclesShowTowedAndClampedRowsAndARowOpensItsChallan() {
        // Saved numbers are a comma-separated list with a trailing comma.
        SessionPrefs.setVehicleNumbers(RuntimeEnvironment.getApplication(), "MH02CD5678,MH01AB1234,");
        TcActivity list = Robolectric.buildActivity(TcActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        StandIn.await(() -> rv.getAdapter() != null);
        laidOut(rv);
        // The rows do not follow the saved order: the towed MH01AB1234 comes first.
        assertEquals(2, rv.getChildCount());
        View towed = rv.getChildAt(0);
        View clamped = rv.getChildAt(1);
        assertEquals(List.of("MH01AB1234", "TC1001"), StandIn.texts(towed));
        // Towed and clamped rows differ in both icon resource and side-bar colour, and both are
        // checked.
        assertEquals(R.drawable.red_icon, shadowOf(((ImageView) towed.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(0xFFF03426, ((ColorDrawable) towed.findViewById(R.id.view).getBackground()).getColor());
        assertEquals(List.of("MH02CD5678", "TC1002"), StandIn.texts(clamped));
        assertEquals(R.drawable.clamp, shadowOf(((ImageView) clamped.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(0xFF0F1558, ((ColorDrawable) clamped.findViewById(R.id.view).getBackground()).getColor());

        // The click goes to the card inside the row, which is what opens the details.
        clamped.findViewById(R.id.cvTowingClamping).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TcDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("MH02CD5678", next.getStringExtra("vehicle"));
        assertEquals("TC1002", next.getStringExtra("challan"));
    }

    @Test
    public void noSavedVehicleSaysNoRecordsFound() {
        // With nothing saved, the no-records dialog is already up when setup returns, so there is
        // no wait.
        SessionPrefs.setVehicleNumbers(RuntimeEnvironment.getApplication(), "");
        Robolectric.buildActivity(TcActivity.class).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.msg_content);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_no_records_found), message.getText().toString());
    }

    @Test
    public void detailsShowTheTowedPlaceOrTheClampedAmountAndTheCharges() {
        TcDetailsActivity towed = openDetails("MH01AB1234", "TC1001");
        View content = towed.findViewById(android.R.id.content);
        List<String> texts = StandIn.texts(content);
        assertTrue(texts.containsAll(List.of("Asha Patil", "MH01AB1234", "TC1001", "₹500", "10/12/2026 10:15",
                "Colaba Causeway", "Colaba towing yard, Shahid Bhagat Singh Road", "₹700",
                towed.getString(R.string.towed_at))));
        // The charge list holds label and amount pairs: 500 for the offence plus 200 for towing
        // gives the 700 total checked above.
        assertEquals(List.of("No parking", "₹500", "Towing charges", "₹200"),
                StandIn.texts(laidOut(towed.findViewById(R.id.recycler_view))));
        // A towed challan hides the clamped section, and a clamped challan hides the towed
        // section.
        assertEquals(View.GONE, towed.findViewById(R.id.clamped_layout).getVisibility());

        TcDetailsActivity clamped = openDetails("MH02CD5678", "TC1002");
        texts = StandIn.texts(clamped.findViewById(android.R.id.content));
        assertTrue(texts.containsAll(List.of("MH02CD5678", "TC1002", "₹600", clamped.getString(R.string.clamped_at),
                clamped.getString(R.string.vehicle_clamped))));
        assertEquals(View.GONE, clamped.findViewById(R.id.towed_layout).getVisibility());
        // The action bar title is the vehicle number, held in the second child of its custom view.
        LinearLayout title = (LinearLayout) clamped.getSupportActionBar().getCustomView();
        assertEquals("MH02CD5678", ((TextView) title.getChildAt(1)).getText().toString());
    }

    @Test
    public void aDetailsReplyCutShortSaysToTryAgain() {
        // An encoded reply cut short: its Base64 cannot be decoded.
        server.json("cut/TowingClampingDetails", request -> "~eyJtZ");
        // Set before the screen is built, so its details request reaches the handler registered
        // above.
        ApiUrls.CHALLAN_DETAILS_URL = server.url() + "cut/TowingClampingDetails";
        Robolectric.buildActivity(TcDetailsActivity.class,
                new Intent().putExtra("vehicle", "MH01AB1234").putExtra("challan", "TC1001")).setup();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        // A reply that cannot be decoded ends in the try-again toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_try_again_sometime),
                ShadowToast.getTextOfLatestToast());
    }
}

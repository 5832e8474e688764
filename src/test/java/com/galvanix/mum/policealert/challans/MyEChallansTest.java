/*
 * Checks the My e-Challans list against a StandInServer. Each test saves vehicle numbers in the
 * session, builds the activity, waits for its progress dialog to close and then lays out the
 * recycler. The first test reads the per-vehicle rows, the header total and where a row tap leads.
 * The second follows Pay All through a gateway row into ChallanPaymentActivity and fetches the
 * page its web view loads over HTTP.
 */
package com.galvanix.mum.policealert.challans;

import static com.galvanix.mum.policealert.offence.ChallanScreens.MOBILE;
import static com.galvanix.mum.policealert.offence.ChallanScreens.VEHICLE;
import static com.galvanix.mum.policealert.offence.ChallanScreens.layout;
import static com.galvanix.mum.policealert.offence.ChallanScreens.payDialog;
import static com.galvanix.mum.policealert.offence.ChallanScreens.row;
import static com.galvanix.mum.policealert.offence.ChallanScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.offence.ChallanScreens;
import com.galvanix.mum.policealert.offence.PendingOffenseNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.StandInServer;
import unnamed.SessionPrefs;

/** My e-Challans: a row per saved vehicle, its tabs, and Pay All through a gateway. */
@RunWith(RobolectricTestRunner.class)
public class MyEChallansTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // ChallanScreens.login signs the seed user in against this server, so the list requests
        // carry that user.
        ChallanScreens.login(server);
        // The reset means getTextOfLatestToast cannot return a toast left over from an earlier
        // test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MyEChallansActivity open(String savedVehicles) {
        // Saved vehicles are one comma-separated string, such as VEHICLE + ",MH02CD5678".
        SessionPrefs.setVehicleNumbers(app, savedVehicles);
        MyEChallansActivity list = Robolectric.buildActivity(MyEChallansActivity.class).setup().get();
        // The list comes from the server; the progress dialog closing marks the reply as handled.
        StandIn.await(() -> !list.progressDialog.isShowing());
        // Giving the recycler a height of 800 lets it bind its rows before they are counted.
        layout(list.challansRecycler, 800);
        return list;
    }

    @Test
    public void eachSavedVehicleShowsItsUnpaidChallansAndOpensItsTabs() {
        MyEChallansActivity list = open(VEHICLE + ",MH02CD5678");
        // Two saved vehicles give two rows; the one with no challans shows 0 / 0.
        assertEquals(2, list.challansRecycler.getChildCount());
        assertTrue(StandIn.texts(row(list.challansRecycler, VEHICLE)).contains("3 / 6"));
        assertTrue(StandIn.texts(row(list.challansRecycler, "MH02CD5678")).contains("0 / 0"));
        // The header's 3 matches the first row's 3 of 6, and the second row adds nothing.
        assertEquals("3 Challan(s) Rs. 2300.00", list.countTitle.getText().toString());

        row(list.challansRecycler, "MH02CD5678").performClick();
        // A row with no challans gives a toast instead of opening the tabs.
        assertEquals(app.getString(R.string.no_challans), ShadowToast.getTextOfLatestToast());

        row(list.challansRecycler, VEHICLE).performClick();
        // Opening a vehicle starts the tab screen with myChallan set and saves its six challans
        // and two payment vendors in the session.
        Intent tabs = started(list);
        assertEquals(PendingOffenseNewActivity.class.getName(), tabs.getComponent().getClassName());
        assertTrue(tabs.getBooleanExtra("myChallan", false));
        assertEquals(6, SessionPrefs.getChallanList(app).size());
        assertEquals(2, SessionPrefs.getPaymentVendors(app).size());

        // A fresh list with only the seed vehicle offers a continue button in its Pay All dialog
        // and hides the gateway rows.
        Dialog pay = payDialog(open(VEHICLE).payAllButton);
        assertEquals("Rs. 2300.00", ChallanScreens.text(pay, R.id.tvTotalCount));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_continue).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_sbi).getVisibility());
    }

    @Test
    public void payAllOffersTheGatewaysAndOpensTheBulkPaymentPage() throws Exception {
        // With the seed user's only vehicle changed, Pay All swaps continue for the gateway rows.
        server.store.users.get(MOBILE).vehicles = List.of("MH04EF9012");
        MyEChallansActivity list = open("MH04EF9012");
        Dialog pay = payDialog(list.payAllButton);
        assertEquals(View.GONE, pay.findViewById(R.id.btn_continue).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_sbi).getVisibility());
        // This gateway row starts a bulk payment for the single vehicle with vendor id 2.
        pay.findViewById(R.id.rl_billdesk).performClick();
        Intent payment = started(list);
        assertTrue(payment.getBooleanExtra("isBulkPay", false));
        assertEquals("MH04EF9012", payment.getStringExtra("vehicleNo"));
        assertEquals(2L, payment.getLongExtra("vendorId", 0));

        // The payment page is built from the captured intent; idling the looper lets it load its
        // URL.
        ChallanPaymentActivity page = Robolectric.buildActivity(ChallanPaymentActivity.class, payment).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The URL is the server's bulkPayment.htm with the vendor id as the first query value.
        assertTrue(url, url.startsWith(server.url() + "bulkPayment.htm?vendorid="));
        String html;
        // Fetching the page over real HTTP shows what the server rendered for this vehicle:
        // challan MUM2001, a total of Rs. 750.00 and a not-completed note.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("MUM2001") && html.contains("Total Rs. 750.00") && html.contains("Payment not completed."));
    }
}

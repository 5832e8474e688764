/*
 * Loads the seed vehicle's tabs through ChallanScreens and walks the second and third tabs. On
 * Paid it checks the count in the tab title, the two rows, the receipt screen reached from a row's
 * eye button and the detail screen reached from a row's card. On Other it checks the one court
 * challan and its hidden eye button. setUp gives each test a fresh server and a logged-in user.
 */
package com.galvanix.mum.policealert.offence;

import static com.galvanix.mum.policealert.offence.ChallanScreens.VEHICLE;
import static com.galvanix.mum.policealert.offence.ChallanScreens.layout;
import static com.galvanix.mum.policealert.offence.ChallanScreens.row;
import static com.galvanix.mum.policealert.offence.ChallanScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.grievance.ViewReciptActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;
import unnamed.Challan;

/** The Paid and Other tabs of a vehicle's challans. */
@RunWith(RobolectricTestRunner.class)
public class PaidOtherTabsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        ChallanScreens.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paidAndOtherTabsListTheirChallansAndAPaidOnesReceiptOpens() {
        PendingOffenseNewActivity tabs = ChallanScreens.tabs(VEHICLE);
        // The title counts the two paid challans, MUM0901 and MUM0903, and keeps a trailing space.
        assertEquals("Paid (2) ", tabs.tabLayout.getTabAt(1).getText().toString());
        tabs.tabLayout.getTabAt(1).select();
        // Selecting a tab moves the pager, so the test waits for item 1 before looking up its
        // fragment.
        StandIn.await(() -> tabs.viewPager.getCurrentItem() == 1);
        PaidOffenseFragment paid = ChallanScreens.fragment(tabs, PaidOffenseFragment.class);
        // 1000 pixels fits both rows, so getChildCount counts each paid challan.
        layout(paid.recyclerView, 1000);
        assertEquals(2, paid.recyclerView.getChildCount());
        View receiptRow = row(paid.recyclerView, "MUM0901");
        assertTrue(StandIn.texts(receiptRow).containsAll(List.of("20-01-2025 09:05", "₹500.00")));
        receiptRow.findViewById(R.id.eye_btn).performClick();
        Intent receipt = started(tabs);
        assertEquals(ViewReciptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt screen gets the whole Challan under ChallanDtls; the paid MUM0901 carries
        // receipt RC5001.
        assertEquals("RC5001", ((Challan) receipt.getSerializableExtra("ChallanDtls")).getReceiptNo());
        row(paid.recyclerView, "MUM0903").findViewById(R.id.card_view).performClick();
        Intent detail = started(tabs);
        assertEquals(OffenseDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MUM0903", ((Challan) detail.getSerializableExtra("challanObj")).getChallanNo());

        tabs.tabLayout.getTabAt(2).select();
        // The Other fragment is only looked up after the wait shows it is in the fragment manager.
        StandIn.await(() -> tabs.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OtherOffenseFragment));
        OtherOffenseFragment other = ChallanScreens.fragment(tabs, OtherOffenseFragment.class);
        layout(other.recyclerView, 1000);
        assertEquals(1, other.recyclerView.getChildCount());
        assertTrue(StandIn.texts(row(other.recyclerView, "MUM1004")).contains("Sent to court"));
        // A court challan has no receipt, so its eye button is GONE.
        assertEquals(View.GONE, row(other.recyclerView, "MUM1004").findViewById(R.id.eye_btn).getVisibility());
    }
}

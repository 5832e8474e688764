/*
 * Walks PayChallanActivity's screens in order. First comes the summary list in
 * ViewChallanFragment, then the PendingOffenseListFragment that a summary row swaps into the
 * bottom-bar container, then the OffenseDetailFragment placed in the detail frame. Every step
 * waits with StandIn.await, because server replies and fragment changes are handled on the main
 * looper. The second test adds challans to the server store to see how Pay All behaves as the list
 * grows.
 */
package com.galvanix.mum.policealert.challans;

import static com.galvanix.mum.policealert.offence.ChallanScreens.VEHICLE;
import static com.galvanix.mum.policealert.offence.ChallanScreens.fragment;
import static com.galvanix.mum.policealert.offence.ChallanScreens.layout;
import static com.galvanix.mum.policealert.offence.ChallanScreens.payDialog;
import static com.galvanix.mum.policealert.offence.ChallanScreens.row;
import static com.galvanix.mum.policealert.offence.ChallanScreens.started;
import static com.galvanix.mum.policealert.offence.ChallanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.grievance.ViewSingleGrievanceActivity;
import com.galvanix.mum.policealert.offence.ChallanScreens;
import com.galvanix.mum.policealert.offence.OffenseDetailFragment;
import com.galvanix.mum.policealert.offence.PendingOffenseListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** The pay-challan host: the vehicle summary, a vehicle's pending offences and a challan's detail. */
@RunWith(RobolectricTestRunner.class)
public class PayChallanTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        ChallanScreens.login(server);
    }

    @After
    public void tearDown() {
        // The first test sets Utility.defaultFlag to "true"; putting it back to "false" keeps
        // later tests from starting with it.
        Utility.defaultFlag = "false";
        server.stop();
    }

    private static CheckBox box(PendingOffenseListFragment list, String challanNo) {
        // Rows must already be laid out, or row cannot find the one holding challanNo.
        return row(list.offenceList, challanNo).findViewById(R.id.checkBox);
    }

    @Test
    public void theSummaryRowOpensItsPendingOffencesWhoseRowOpensTheDetail() {
        PayChallanActivity host = Robolectric.buildActivity(PayChallanActivity.class).setup().get();
        ViewChallanFragment summary = fragment(host, ViewChallanFragment.class);
        // The adapter is set only once the summary reply has been bound.
        StandIn.await(() -> summary.adapter != null);
        layout(summary.recyclerView, 800);
        assertTrue(StandIn.texts(row(summary.recyclerView, VEHICLE)).containsAll(List.of("Asha Patil", "3 / 6")));

        row(summary.recyclerView, VEHICLE).performClick();
        // The bottom-bar container holds the summary first, so waiting for this type means the
        // swap has happened.
        StandIn.await(() -> host.getSupportFragmentManager().findFragmentById(R.id.activity_paychallan_bottombar)
                instanceof PendingOffenseListFragment);
        PendingOffenseListFragment pending = fragment(host, PendingOffenseListFragment.class);
        // A height of 1600 lets all four rows bind, so getChildCount sees each of them.
        layout(pending.offenceList, 1600);
        assertEquals(4, pending.offenceList.getChildCount());
        assertEquals("3 Challan(s) Rs. 2300.00", pending.countTitle.getText().toString());
        // Four rows are listed but the header counts three, and exactly those three, MUM1001,
        // MUM1002 and MUM1005, start checked.
        assertTrue(box(pending, "MUM1001").isChecked() && box(pending, "MUM1002").isChecked() && box(pending, "MUM1005").isChecked());

        Dialog pay = payDialog(pending.payAllButton);
        assertEquals("Rs. 2300.00", text(pay, R.id.tvTotalCount));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_continue).getVisibility());
        pay.findViewById(R.id.img_close).performClick();
        // Closing the dialog and then unchecking MUM1002 drops the total from 2300.00 to 800.00,
        // so MUM1002 accounts for Rs. 1500.00.
        box(pending, "MUM1002").performClick();
        pay = payDialog(pending.payAllButton);
        assertEquals("Rs. 800.00", text(pay, R.id.tvTotalCount));
        pay.findViewById(R.id.rl_sbi).performClick();
        Intent payment = started(host);
        // The gateway row starts payment with the checked challans joined by commas in list order,
        // and with vendor id 1.
        assertEquals("MUM1001,MUM1005", payment.getStringExtra("challanNo"));
        assertEquals(1L, payment.getLongExtra("vendorId", 0));

        // The tap goes to the row's card_view, not the row itself; MUM1004 is the court row.
        row(pending.offenceList, "MUM1004").findViewById(R.id.card_view).performClick();
        StandIn.await(() -> host.getSupportFragmentManager().findFragmentById(R.id.fram_layout_vehicle_challan_detail) != null);
        OffenseDetailFragment detail = fragment(host, OffenseDetailFragment.class);
        // A court challan shows "--", two no-break spaces and its status in brackets, and it hides
        // the location block.
        assertTrue(StandIn.texts(detail.getView()).containsAll(List.of("MUM1004", "--\u00a0\u00a0(Sent to Court)")));
        assertEquals(View.GONE, detail.binding.locationLayout.getVisibility());
        // Back pops the detail, and idling lets the pop finish before the next row is opened.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        row(pending.offenceList, "MUM1001").findViewById(R.id.card_view).performClick();
        StandIn.await(() -> host.getSupportFragmentManager().findFragmentById(R.id.fram_layout_vehicle_challan_detail) != null);
        detail = fragment(host, OffenseDetailFragment.class);
        // MUM1001 has a location and a grievance in process; its grievance status opens the
        // grievance screen with id "101".
        assertTrue(StandIn.texts(detail.getView()).containsAll(List.of("MUM1001", "Dadar TT Circle", "Inprocess")));
        detail.binding.grievanceStatusText.performClick();
        Intent grievance = started(host);
        assertEquals(ViewSingleGrievanceActivity.class.getName(), grievance.getComponent().getClassName());
        assertEquals("101", grievance.getStringExtra("grievanceId"));

        // With defaultFlag "true", Pay on the detail shows a message dialog instead of starting
        // payment.
        Utility.defaultFlag = "true";
        detail.binding.payChallanButton.performClick();
        ChallanScreens.dialogWith(R.id.msg_content).findViewById(R.id.ok_btn).performClick();
        // OK on that dialog puts a new list fragment in the bottom bar, so the wait is for one
        // that is not the old pending list.
        StandIn.await(() -> host.getSupportFragmentManager().findFragmentById(R.id.activity_paychallan_bottombar) != pending);
        PendingOffenseListFragment impounded = (PendingOffenseListFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.activity_paychallan_bottombar);
        // The new list holds one challan of Rs. 500.00.
        assertEquals("1 Challan(s) Rs. 500.00", impounded.countTitle.getText().toString());
    }

    /** The seed vehicle's pending offences, opened from its summary row. */
    private static PendingOffenseListFragment pendingOffences() {
        // Each call builds a new host, so the list is fetched again and includes challans added to
        // the store since.
        PayChallanActivity host = Robolectric.buildActivity(PayChallanActivity.class).setup().get();
        ViewChallanFragment summary = fragment(host, ViewChallanFragment.class);
        StandIn.await(() -> summary.adapter != null);
        layout(summary.recyclerView, 800);
        row(summary.recyclerView, VEHICLE).performClick();
        StandIn.await(() -> host.getSupportFragmentManager().findFragmentById(R.id.activity_paychallan_bottombar)
                instanceof PendingOffenseListFragment);
        return fragment(host, PendingOffenseListFragment.class);
    }

    @Test
    public void onlyCourtRowsInSightStillSelectTheTowingChallanAndFifteenUnpaidWaitForAChoice() {
        // Eight more court challans leave the Pay All total at Rs. 2300.00, and continue still
        // shows.
        ChallanScreens.addChallans(server, "Sent to court", 8);
        PendingOffenseListFragment pending = pendingOffences();
        Dialog pay = payDialog(pending.payAllButton);
        assertEquals("Rs. 2300.00", text(pay, R.id.tvTotalCount));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_continue).getVisibility());
        pay.findViewById(R.id.img_close).performClick();

        // These thirteen unpaid challans are added on top of the eight court ones already stored.
        ChallanScreens.addChallans(server, "Unpaid", 13);
        pending = pendingOffences();
        // Laying out at 800 binds only the rows that fit in sight.
        layout(pending.offenceList, 800);
        pending.payAllButton.performClick();
        // Pay All now answers with the one_challan_msg toast instead of opening its dialog.
        assertEquals(pending.getString(R.string.one_challan_msg), ShadowToast.getTextOfLatestToast());
    }
}

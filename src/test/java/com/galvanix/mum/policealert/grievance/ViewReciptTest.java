/*
 * Opens the receipt screen with a Challan that carries only a receipt number and a vehicle number
 * in the "ChallanDtls" extra, and checks the rows its adapter builds from the server's receipt. A
 * known receipt gives challan, towing and total rows in a fixed order. An unknown one gives the
 * server's message as a toast and leaves the adapter unset. A second test binds several rows, one
 * after another, into a single ViewHolder to check that styling set for one row is not carried
 * over to the next.
 */
package com.galvanix.mum.policealert.grievance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;
import unnamed.Challan;

/** The receipt of a paid challan, opened as the challan tabs open it. */
@RunWith(RobolectricTestRunner.class)
public class ViewReciptTest {

    private static final String KNOWN = "9876543210";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    /**
     * Each test gets its own server and session token, and tearDown stops the server so that none
     * outlives its test.
     */
    @Before
    public void setUp() {
        server = StandIn.start();
        StandIn.logIn(server, "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ViewReciptActivity open(String receiptNo) {
        Challan challan = new Challan();
        challan.setReceiptNo(receiptNo);
        challan.setVehicleNumber("MH01AB1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewReciptActivity.class).putExtra("ChallanDtls", challan);
        ViewReciptActivity receipt = Robolectric.buildActivity(ViewReciptActivity.class, intent).setup().get();
        // The receipt is fetched in the background, so setup returns before any rows exist. The
        // wait ends on either outcome the tests use: an adapter being set when the receipt is
        // found, or a toast appearing when it is not.
        StandIn.await(() -> receipt.adapter != null || ShadowToast.getLatestToast() != null);
        return receipt;
    }

    @Test
    public void receiptShowsItsChallansTotalsTowingBlockAndPaymentModeAndAnUnknownOneTheServersMessage() {
        ViewReciptActivity receipt = open("RC5002");
        // The action bar shows a custom LinearLayout whose second child is the title, here the
        // challan's vehicle number.
        TextView title = (TextView) ((LinearLayout) receipt.getSupportActionBar().getCustomView()).getChildAt(1);
        assertEquals("MH01AB1234", title.getText().toString());
        // The totals follow from the rows: towing 200.00 + 18.00 CGST + 18.00 SGST = 236.00, and
        // the grand total is 1000.00 + 236.00 = 1236.00.
        assertEquals(List.of("Maharashtra Traffic Police", "Receipt No. | : RC5002", "Payment Date | : 20/03/2024 16:05",
                "Challan No. | Fee", "MUM0903 | ₹ 1000.00", "Total | ₹ 1000.00",
                "Vidarbha Towing Charges", "Towing Fee | ₹ 200.00", "CGST | ₹ 18.00", "SGST | ₹ 18.00",
                "Total | ₹ 236.00", "Grand Total | ₹ 1236.00", "Payment Mode | SBI",
                "Collect your vehicle from the towing yard.", "This is a computer generated receipt."),
                GrievancesTest.rows(receipt.recyclerView));

        ViewReciptActivity unknown = open("RC9999");
        assertEquals("No receipt found for RC9999", ShadowToast.getTextOfLatestToast());
        // No adapter is set for an unknown receipt, so no partial rows are shown.
        assertEquals(null, unknown.adapter);
    }

    @Test
    public void aRecycledRowShowsItsOwnValueInPlainType() {
        ViewReciptActivity receipt = open("RC5002");
        ViewReportAdapter adapter = receipt.adapter;
        ViewReportAdapter.ViewHolder holder = adapter.onCreateViewHolder(receipt.recyclerView, 0);
        int paymentMode = -1;
        int total = -1;
        // Finds row indexes by their left text. paymentMode keeps the last match, but total keeps
        // only the first, because the receipt has two Total rows: 1000.00 for challans and 236.00
        // for towing.
        for (int i = 0; i < adapter.items.size(); i++) {
            String left = adapter.items.get(i).getChallanNo();
            paymentMode = app.getString(R.string.paymentmode).equals(left) ? i : paymentMode;
            total = total < 0 && app.getString(R.string.total).equals(left) ? i : total;
        }

        // Binding the last row and then row 2 into the same holder checks that whatever the last
        // row set on the value view is undone, so row 2 shows it again.
        adapter.onBindViewHolder(holder, adapter.getItemCount() - 1);
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, holder.value.getVisibility());

        // The payment mode's fee is bold. Binding the first Total row next into the same holder
        // checks that bold is reset rather than kept from the previous binding.
        adapter.onBindViewHolder(holder, paymentMode);
        assertSame(Typeface.DEFAULT_BOLD, holder.challanFee.getTypeface());
        adapter.onBindViewHolder(holder, total);
        assertNotSame(Typeface.DEFAULT_BOLD, holder.challanFee.getTypeface());
    }
}

package com.galvanix.mum.policealert.offence;

import static com.galvanix.mum.policealert.offence.ChallanScreens.VEHICLE;
import static com.galvanix.mum.policealert.offence.ChallanScreens.dialogWith;
import static com.galvanix.mum.policealert.offence.ChallanScreens.layout;
import static com.galvanix.mum.policealert.offence.ChallanScreens.payDialog;
import static com.galvanix.mum.policealert.offence.ChallanScreens.row;
import static com.galvanix.mum.policealert.offence.ChallanScreens.started;
import static com.galvanix.mum.policealert.offence.ChallanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.challans.ChallanPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;
import unnamed.ParamEncoder;

/** The Unpaid tab: the selection, its total, the 14-challan limit, the gateway and the payment page. */
@RunWith(RobolectricTestRunner.class)
public class UnpaidOffenseTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        ChallanScreens.login(server);
        // Cleared so the latest-toast checks below only see toasts raised in this test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UnpaidOffenseFragment unpaidTab() {
        return ChallanScreens.fragment(ChallanScreens.tabs(VEHICLE), UnpaidOffenseFragment.class);
    }

    /**
     * Finds the checkbox in the laid-out row that shows challanNo, so the list must have been
     * given a size first.
     */
    private static CheckBox box(UnpaidOffenseFragment tab, String challanNo) {
        return row(tab.offenceDetailList, challanNo).findViewById(R.id.checkBox);
    }

    @Test
    public void selectingKeepsTheTotalAndTheGatewayChoiceThenThePaymentPageOpens() throws Exception {
        UnpaidOffenseFragment tab = unpaidTab();
        layout(tab.offenceDetailList, 2000);
        // All three unpaid challans start ticked. The figures below give MUM1001 500, MUM1002 1500
        // and MUM1005 300, which add up to this 2300.00.
        assertEquals("3 Challan(s) Rs. 2300.00", tab.countTitleText.getText().toString());
        assertTrue(box(tab, "MUM1001").isChecked() && box(tab, "MUM1002").isChecked() && box(tab, "MUM1005").isChecked());

        Dialog pay = payDialog(tab.payAllButton);
        assertEquals("Rs. 2300.00", text(pay, R.id.tvTotalCount));
        // With all three ticked, the dialog offers only the continue button and keeps the gateway
        // row rl_sbi hidden.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_continue).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_sbi).getVisibility());
        pay.findViewById(R.id.img_close).performClick();

        // Three clicks toggle the box off, on and off again, so MUM1002 ends unticked and 2300 -
        // 1500 leaves 800.00.
        box(tab, "MUM1002").performClick();
        box(tab, "MUM1002").performClick();
        box(tab, "MUM1002").performClick();
        pay = payDialog(tab.payAllButton);
        assertEquals("Rs. 800.00", text(pay, R.id.tvTotalCount));
        // With two ticked, the continue button goes and the gateway rows show instead.
        assertEquals(View.GONE, pay.findViewById(R.id.btn_continue).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_billdesk).getVisibility());
        pay.findViewById(R.id.img_close).performClick();

        box(tab, "MUM1001").performClick();
        // Unticking MUM1005 when it is the only one left is refused with a toast, so at least one
        // challan always stays selected.
        box(tab, "MUM1005").performClick();
        assertEquals(tab.getString(R.string.one_challan_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(box(tab, "MUM1005").isChecked());

        // Choosing the gateway row passes the one selected challan and vendor id 2 to the payment
        // page as intent extras.
        payDialog(tab.payAllButton).findViewById(R.id.rl_billdesk).performClick();
        Intent payment = started(tab.requireActivity());
        assertEquals(ChallanPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("MUM1005", payment.getStringExtra("challanNo"));
        assertEquals(2L, payment.getLongExtra("vendorId", 0));

        ChallanPaymentActivity page = Robolectric.buildActivity(ChallanPaymentActivity.class, payment).setup().get();
        // Idling the main looper lets the page's pending work run, so the web view has loaded its
        // URL before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The vendor id and the challan number are each passed through ParamEncoder and then
        // URL-encoded, in that order, so the check rebuilds them the same way. Whatever follows
        // isvno is not checked.
        assertTrue(url, url.startsWith(server.url() + "CitizenPaymentUrl.htm?vendorid=" + URLEncoder.encode(ParamEncoder.encode("2"), "UTF-8")
                + "&categoryno=" + URLEncoder.encode(ParamEncoder.encode("MUM1005"), "UTF-8") + "&isvno="));
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("BILLDESK") && html.contains("MUM1005") && html.contains("Total Rs. 300.00")
                && html.contains("Payment not completed."));
        // Opening the payment page leaves the stored challan at index 4 marked Unpaid.
        assertEquals("Unpaid", server.store.echallans.of(VEHICLE).get(4).paymentstatus);
    }

    @Test
    public void aTowingChallanOutOfSightAllowsOneGatewayAndKeepsTheSelectionAndFourteenIsTheLimit() {
        // Five more unpaid challans bring the tab to eight, and the list is laid out only 300
        // pixels high.
        ChallanScreens.addChallans(server, "Unpaid", 5);
        UnpaidOffenseFragment tab = unpaidTab();
        layout(tab.offenceDetailList, 300);
        Dialog pay = payDialog(tab.payAllButton);
        assertEquals("Rs. 2800.00", text(pay, R.id.tvTotalCount));
        // With every challan ticked, this selection also gets the continue button rather than the
        // gateway rows.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_continue).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.rl_billdesk).getVisibility());
        pay.findViewById(R.id.img_close).performClick();
        // Unticks the first row, then scrolls down and looks MUM1002 up again. The total falling
        // from 2800.00 to 2700.00 shows the unticked challan's 100 stays out after its view has
        // moved.
        tab.offenceDetailList.getChildAt(0).findViewById(R.id.checkBox).performClick();
        tab.offenceDetailList.scrollBy(0, 6000);
        row(tab.offenceDetailList, "MUM1002");
        assertEquals("Rs. 2700.00", text(payDialog(tab.payAllButton), R.id.tvTotalCount));

        // Eight more challans make sixteen, above the limit, and a fresh tab is taken so it loads
        // them all. The 6000-pixel height lays out all sixteen rows, as the child count confirms.
        ChallanScreens.addChallans(server, "Unpaid", 8);
        tab = unpaidTab();
        layout(tab.offenceDetailList, 6000);
        assertEquals(16, tab.offenceDetailList.getChildCount());
        // With more than fourteen challans none start ticked, so paying at once gets the
        // one-challan toast.
        tab.payAllButton.performClick();
        assertEquals(tab.getString(R.string.one_challan_msg), ShadowToast.getTextOfLatestToast());
        // Ticks the first fourteen rows one by one, checking that each one started unticked.
        for (int i = 0; i < 14; i++) {
            CheckBox box = tab.offenceDetailList.getChildAt(i).findViewById(R.id.checkBox);
            assertFalse(box.isChecked());
            box.performClick();
        }
        // The fifteenth tick is refused with the limit dialog, and its box stays clear.
        tab.offenceDetailList.getChildAt(14).findViewById(R.id.checkBox).performClick();
        Dialog limit = dialogWith(R.id.msg_content);
        assertEquals(tab.getString(R.string.challan_limit_msg), text(limit, R.id.msg_content));
        assertFalse(((CheckBox) tab.offenceDetailList.getChildAt(14).findViewById(R.id.checkBox)).isChecked());
    }
}

/*
 * Opens OffenseDetailNewActivity for single seed challans the way a tab does: setUp logs in and
 * loads the vehicle's tabs, and open() takes the challan from the lists SessionPrefs holds after
 * that load and passes it with the payment vendors as extras. Each test checks the texts on the
 * screen and what each link leads to: the map, evidence images, grievance, payment, the offence
 * breakdown, towing details and the impounded-vehicle path. One test sets the static
 * Utility.defaultFlag, so tearDown sets it back.
 */
package com.galvanix.mum.policealert.offence;

import static com.galvanix.mum.policealert.offence.ChallanScreens.VEHICLE;
import static com.galvanix.mum.policealert.offence.ChallanScreens.challan;
import static com.galvanix.mum.policealert.offence.ChallanScreens.dialogWith;
import static com.galvanix.mum.policealert.offence.ChallanScreens.started;
import static com.galvanix.mum.policealert.offence.ChallanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.galvanix.mum.policealert.apputils.Utility;
import com.galvanix.mum.policealert.challans.ChallanPaymentActivity;
import com.galvanix.mum.policealert.civilianreports.EvidanceImagesActivity;
import com.galvanix.mum.policealert.grievance.RaiseGrievanceActivity;
import com.galvanix.mum.policealert.parking.ParkingMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import unnamed.ParkingLocation;
import unnamed.SessionPrefs;

/** A challan's detail screen, opened from a tab with the challan and the payment vendors. */
@RunWith(RobolectricTestRunner.class)
public class OffenseDetailTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        ChallanScreens.login(server);
        ChallanScreens.tabs(VEHICLE);
    }

    @After
    public void tearDown() {
        // The flag is static, so it is put back to "false" for later tests in the same run.
        Utility.defaultFlag = "false";
        server.stop();
    }

    private OffenseDetailNewActivity open(String challanNo) {
        // open() relies on setUp having loaded the tabs: challan() throws AssertionError for a
        // number not in the saved lists.
        Intent intent = new Intent(app, OffenseDetailNewActivity.class).putExtra("challanObj", challan(challanNo))
                .putExtra("vendorList", SessionPrefs.getPaymentVendors(app));
        return Robolectric.buildActivity(OffenseDetailNewActivity.class, intent).setup().get();
    }

    private static List<String> texts(OffenseDetailNewActivity detail) {
        return StandIn.texts(detail.offenseDetailBinding.getRoot());
    }

    @Test
    public void detailShowsTheChallanAndOpensItsMapImagesGrievanceAndPayment() {
        OffenseDetailNewActivity detail = open("MUM1001");
        List<String> shown = texts(detail);
        // Amounts carry two non-breaking spaces before the status in brackets; "Images (2)"
        // matches the two image ids the images link passes on.
        for (String text : new String[]{"MUM1001", "12-03-2025 10:15", "Asha Patil", VEHICLE, "MH0120190001234",
                "₹500.00\u00a0\u00a0(Unpaid)", "Dadar TT Circle", "Images (2)", "Inprocess"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        detail.offenseDetailBinding.locationLayout.performClick();
        Intent map = started(detail);
        assertEquals(ParkingMapActivity.class.getName(), map.getComponent().getClassName());
        // The first LocationList entry carries this challan's latitude and place name.
        ParkingLocation place = ((ArrayList<ParkingLocation>) map.getSerializableExtra("LocationList")).get(0);
        assertEquals("19.0178", place.getLatitude());
        assertEquals("Dadar TT Circle", place.name);

        detail.offenseDetailBinding.imagesLabel.performClick();
        Intent images = started(detail);
        assertEquals(EvidanceImagesActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(List.of("IMG1001A", "IMG1001B"), images.getStringArrayListExtra("uri"));

        detail.offenseDetailBinding.raiseGrievanceText.performClick();
        Intent grievance = started(detail);
        assertEquals(RaiseGrievanceActivity.class.getName(), grievance.getComponent().getClassName());
        assertEquals("MUM1001", grievance.getStringExtra("challanNo"));
        assertEquals(VEHICLE, grievance.getStringExtra("vehicleNo"));

        detail.offenseDetailBinding.payChallanButton.performClick();
        Dialog pay = dialogWith(R.id.tvTotalCount);
        // The total for this one challan is Rs. 500.00; tapping rl_sbi starts
        // ChallanPaymentActivity with vendor id 1.
        assertEquals("Rs. 500.00", text(pay, R.id.tvTotalCount));
        pay.findViewById(R.id.rl_sbi).performClick();
        Intent payment = started(detail);
        assertEquals(ChallanPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("MUM1001", payment.getStringExtra("challanNo"));
        assertEquals(1L, payment.getLongExtra("vendorId", 0));
    }

    @Test
    public void offenceBreakdownShowsTheTowingFeeAndTowingDetailsTheirPlaces() {
        OffenseDetailNewActivity detail = open("MUM1002");
        detail.offenseDetailBinding.violationDetailsText.performClick();
        // The breakdown is a dialog fragment, so the wait is on the fragment manager rather than
        // on a Dialog.
        StandIn.await(() -> detail.getSupportFragmentManager().findFragmentByTag("") != null);
        OffenceDetailDialog breakdown = (OffenceDetailDialog) detail.getSupportFragmentManager().findFragmentByTag("");
        ListView rows = breakdown.offenceListView;
        // MUM1002 has two rows, the 500 fine and the 1000 towing fee plus GST, so the total reads
        // 500 + 1000 = 1500.
        assertEquals(2, rows.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            shown.addAll(StandIn.texts(rows.getAdapter().getView(i, null, rows)));
        }
        assertEquals(List.of("No parking", "₹ 500.00", "Towing Fee + GST", "₹ 1000.00"), shown);
        assertEquals("₹ 1500.00", breakdown.totalAmountView.getText().toString());
        // The breakdown is closed before the towing details are opened.
        breakdown.backButton.performClick();

        detail.offenseDetailBinding.towingDetailsText.performClick();
        Dialog towing = dialogWith(R.id.tv_dialogTowingDetails_towedFrom);
        assertEquals("Shivaji Park Gate 2", text(towing, R.id.tv_dialogTowingDetails_towedFrom));
        assertEquals("Worli Towing Yard", text(towing, R.id.tv_dialogTowingDetails_collectFrom));
    }

    @Test
    public void challansWithoutPlaceOrPlaceNameAreShownAndAnImpoundedVehicleGoesToItsPendingList() {
        OffenseDetailNewActivity court = open("MUM1004");
        // MUM1004 has no place, so the location row is GONE and the amount shows as -- with Sent
        // to court.
        assertEquals(View.GONE, court.offenseDetailBinding.locationLayout.getVisibility());
        assertTrue(texts(court).containsAll(List.of("MUM1004", "--\u00a0\u00a0(Sent to court)")));

        OffenseDetailNewActivity detail = open("MUM1005");
        // MUM1005 has coordinates but no place name: the coordinates are shown, and the map gets a
        // single space as the name.
        assertTrue(texts(detail).containsAll(List.of("19.07281 , 72.88264", "₹300.00\u00a0\u00a0(Unpaid)")));
        detail.offenseDetailBinding.locationLayout.performClick();
        assertEquals(" ", ((ArrayList<ParkingLocation>) started(detail).getSerializableExtra("LocationList")).get(0).name);

        // With defaultFlag "true", paying shows the impounded-vehicle message instead of the pay
        // dialog, and OK puts the pending list into this activity.
        Utility.defaultFlag = "true";
        detail.offenseDetailBinding.payChallanButton.performClick();
        Dialog impounded = dialogWith(R.id.msg_content);
        assertEquals(detail.getString(R.string.impounded_vehicle_document_with_unpaind_challan), text(impounded, R.id.msg_content));
        impounded.findViewById(R.id.ok_btn).performClick();
        StandIn.await(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        PendingOffenseListFragment pending = ChallanScreens.fragment(detail, PendingOffenseListFragment.class);
        // 800 pixels is enough for the rows to be bound, so their texts can be read.
        ChallanScreens.layout(pending.offenceList, 800);
        assertTrue(StandIn.texts(pending.getView()).containsAll(List.of("1 Challan(s) Rs. 300.00", "MUM1005")));
    }
}

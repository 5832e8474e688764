package com.galvanix.mum.policealert.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.Store;
import unnamed.ResultCode;
import unnamed.SessionPrefs;

/** My vehicles: the list, adding a vehicle with its OTP, removing one. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    private static final String KNOWN = "9876543210";

    private StandInServer server;
    private Store.User user;

    @Before
    public void setUp() {
        server = StandIn.start();
        // The store's record for KNOWN; its vehicles are what the next list load returns.
        user = server.store.users.get(KNOWN);
        StandIn.logIn(server, "token-1");
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the list and waits for its first reply to be shown. */
    private static VehicleListActivity openList() {
        VehicleListActivity list = Robolectric.buildActivity(VehicleListActivity.class).setup().get();
        // The progress dialog exists and has been hidden once the first reply is handled, which is
        // the signal that the list can be read.
        StandIn.await(() -> list.progressDialog != null && !list.progressDialog.isShowing());
        return list;
    }

    /** The vehicle numbers the list's rows show. */
    private static List<String> rows(VehicleListActivity list) {
        // Lays the recycler out at 480 by 800 so its rows get views, then reads each row's vehicle
        // number.
        RecyclerView rv = list.binding.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.TVVehicleNo)).getText().toString());
        }
        return out;
    }

    /** Waits for a dialog holding view {@code id} (the progress dialog shows first). */
    private static void awaitDialogWith(int id) {
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEachVehicleTheServerTextWhenNoneAndRetriesAFailedLoad() {
        user.vehicles.add("MH02CD5678");
        VehicleListActivity list = openList();
        // The user already has MH01AB1234, so adding MH02CD5678 gives two rows.
        assertEquals(List.of("MH01AB1234", "MH02CD5678"), rows(list));
        // Session prefs get the same numbers, comma-joined with a trailing comma, in the reverse
        // of the row order.
        assertEquals("MH02CD5678,MH01AB1234,", SessionPrefs.getVehicleNumbers(list));

        user.vehicles.clear();
        list = openList();
        assertEquals(View.VISIBLE, list.binding.emptyText.getVisibility());
        assertTrue(list.binding.emptyText.getText().toString().startsWith("You have not added any vehicle yet."));
        // An empty list also empties the saved numbers.
        assertEquals("", SessionPrefs.getVehicleNumbers(list));

        // This store flag makes the vehicle lookup fail, so the load ends in the retry dialog.
        server.store.vehicleRegisterDown = true;
        list = openList();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("Vehicle details are not available right now.", dialogText(R.id.msg_content1));
        // Restores the lookup and changes the data before retrying, so the rows can only come from
        // a fresh server reply.
        server.store.vehicleRegisterDown = false;
        user.vehicles.add("MH01AB1234");
        retry.findViewById(R.id.btn2).performClick();
        // A final copy of list, because the lambda cannot capture a variable that is reassigned.
        VehicleListActivity reloaded = list;
        StandIn.await(() -> reloaded.adapter != null);
        assertEquals(List.of("MH01AB1234"), rows(list));
    }

    @Test
    public void addVehicleChecksTheFormThenItsOtpAddsItToTheList() {
        AddNewVehicalActivity add = Robolectric.buildActivity(AddNewVehicalActivity.class).setup().get();
        // Five digits fail the on-device vehicle-number check.
        add.vehicleNumberField.setText("12345");
        add.submitButton.performClick();
        assertEquals(string(R.string.vehi_num_validation), ShadowToast.getTextOfLatestToast());
        // The lowercase number passes that check; two chassis characters do not pass theirs.
        add.vehicleNumberField.setText("mh02cd5678");
        add.chassisNumberField.setText("67");
        add.submitButton.performClick();
        assertEquals(string(R.string.chass_validation), ShadowToast.getTextOfLatestToast());
        // A valid chassis still needs the box ticked before the form goes further.
        add.chassisNumberField.setText("0000");
        add.submitButton.performClick();
        assertEquals(string(R.string.check_validation), ShadowToast.getTextOfLatestToast());

        // a chassis that is not this vehicle's: the server's message, and OK clears the form
        add.checkBox.setChecked(true);
        // With the box ticked, the form reaches the server, which rejects this pair with its own
        // message.
        add.submitButton.performClick();
        awaitDialogWith(R.id.msg_content);
        assertEquals("Vehicle number and chassis number do not match.", dialogText(R.id.msg_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // OK on the mismatch dialog clears the vehicle number.
        assertEquals("", add.vehicleNumberField.getText().toString());

        add.vehicleNumberField.setText("MH02CD5678");
        add.chassisNumberField.setText("6789");
        add.submitButton.performClick();
        // A matching pair makes the server send an OTP. The form then finishes, having started the
        // OTP screen with the vehicle number.
        StandIn.await(add::isFinishing);
        assertEquals("OTP sent to your mobile number.", ShadowToast.getTextOfLatestToast());
        Intent toOtp = shadowOf(add).getNextStartedActivity();
        assertEquals("MH02CD5678", toOtp.getStringExtra("vehi_num"));

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, toOtp).setup().get();
        assertEquals(string(R.string.otp_msg) + " ********10", otp.titleText.getText().toString());
        // An empty OTP is refused on the device, so its toast is there at once, with no wait.
        otp.submitButton.performClick();
        assertEquals(string(R.string.otp_not_match), ShadowToast.getTextOfLatestToast());
        String sent = server.store.pendingVehicles.get(KNOWN).otp;
        // Picks whichever of two codes differs from the sent one, so the server is sure to answer
        // Invalid OTP.
        otp.otpField.setText(sent.equals("111111") ? "222222" : "111111");
        otp.submitButton.performClick();
        StandIn.await(() -> "Invalid OTP.".equals(ShadowToast.getTextOfLatestToast()));
        otp.otpField.setText(sent);
        otp.submitButton.performClick();
        awaitDialogWith(R.id.msg_content);
        assertEquals("Vehicle MH02CD5678 added successfully.", dialogText(R.id.msg_content));
        // OK returns to the list with CLEAR_TOP, and a freshly opened list now shows both
        // vehicles.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Intent back = shadowOf(otp).getNextStartedActivity();
        assertEquals(VehicleListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(List.of("MH01AB1234", "MH02CD5678"), rows(openList()));
    }

    @Test
    public void backFromTheOtpScreenRefillsTheFormAndCancellingAsksFirst() {
        // The OTP intent carries only the vehicle number, so the refilled chassis comes from these
        // saved values.
        SessionPrefs.setVehicleNumber(RuntimeEnvironment.getApplication(), "MH02CD5678");
        SessionPrefs.setChassisNumber(RuntimeEnvironment.getApplication(), "6789");
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class,
                new Intent().putExtra("vehi_num", "MH02CD5678")).setup().get();
        otp.onBackPressed();
        Intent refill = shadowOf(otp).getNextStartedActivity();
        // Back from the OTP screen sets otpBack, and the form opened with it shows the saved
        // values.
        assertTrue(refill.getBooleanExtra("otpBack", false));
        AddNewVehicalActivity add = Robolectric.buildActivity(AddNewVehicalActivity.class, refill).setup().get();
        assertEquals("MH02CD5678", add.vehicleNumberField.getText().toString());
        assertEquals("6789", add.chassisNumberField.getText().toString());

        // Back on the form asks for confirmation first: btn1 keeps the form open, and btn2
        // finishes it.
        add.onBackPressed();
        assertEquals(string(R.string.payment_want_to_cancel), dialogText(R.id.msg_content1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertFalse(add.isFinishing());
        add.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        assertTrue(add.isFinishing());
        // A cancelled add finishes with the Addvechile result code.
        assertEquals(ResultCode.Addvechile.getCode(), shadowOf(add).getResultCode());
    }

    @Test
    public void deleteAsksFirstThenTheVehicleLeavesTheList() {
        user.vehicles.add("MH02CD5678");
        VehicleListActivity list = openList();
        // Called only to lay the list out, so row 0 has a delete view.
        rows(list);
        list.binding.recyclerView.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(string(R.string.remove_this_vehicle), dialogText(R.id.msg_content1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // btn1 keeps the vehicle, so the store still has both.
        assertEquals(2, user.vehicles.size());

        list.binding.recyclerView.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        // btn2 removes the vehicle on the server, and a toast follows once that is done.
        StandIn.await(() -> "Vehicle removed.".equals(ShadowToast.getTextOfLatestToast()));
        // the row goes at once; the list is then loaded again
        StandIn.await(() -> "MH02CD5678,".equals(SessionPrefs.getVehicleNumbers(list)));
        // Row 0 was MH01AB1234, so only MH02CD5678 is left in the rows, the prefs and the store.
        assertEquals(List.of("MH02CD5678"), rows(list));
        assertEquals(List.of("MH02CD5678"), user.vehicles);
    }
}

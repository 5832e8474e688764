package com.galvanix.mum.policealert.payment;

import static com.galvanix.mum.policealert.offence.ChallanScreens.MOBILE;
import static com.galvanix.mum.policealert.offence.ChallanScreens.VEHICLE;
import static com.galvanix.mum.policealert.offence.ChallanScreens.dialogWith;
import static com.galvanix.mum.policealert.offence.ChallanScreens.started;
import static com.galvanix.mum.policealert.offence.ChallanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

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

import standin.StandInServer;
import unnamed.LocaleHelper;
import unnamed.SessionPrefs;

/** Pay e-challan: the vehicle number and chassis characters, the OTP, then the vehicle's tabs. */
@RunWith(RobolectricTestRunner.class)
public class EchallanPaymentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        ChallanScreens.login(server);
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null intent is allowed; Robolectric then builds the form with a default one.
     */
    private static EchallanPayment form(Intent intent) {
        return Robolectric.buildActivity(EchallanPayment.class, intent).setup().get();
    }

    /** Asks for the vehicle OTP; the OTP screen it opens, or null when it stays. */
    private static Intent requestOtp(EchallanPayment form, String vehicle, String chassis) {
        // Clearing toasts first keeps an earlier toast from ending the wait at once.
        ShadowToast.reset();
        form.vehicleNumberEdit.setText(vehicle);
        form.chassisNumberEdit.setText(chassis);
        form.generateOtpButton.performClick();
        StandIn.await(() -> form.isFinishing() || ShadowToast.getLatestToast() != null
                || dialogShowing());
        // Only a finished form has moved on to the OTP screen. A toast or dialog means the form
        // stayed, so null is returned.
        return form.isFinishing() ? started(form) : null;
    }

    private static boolean dialogShowing() {
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Requiring msg_content skips any showing dialog that has no message view.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.msg_content) != null;
    }

    /** Types the OTP and submits it; waits for the reply to be handled. */
    private static void verify(OTPVerifyActivity otpScreen, String otp) {
        ShadowToast.reset();
        otpScreen.otpInput.setText(otp);
        otpScreen.submitButton.performClick();
        StandIn.await(() -> otpScreen.isFinishing() || ShadowToast.getLatestToast() != null || dialogShowing());
    }

    private String sentOtp(String vehicle) {
        // The server keys each sent OTP by the mobile number and the vehicle, joined with a bar.
        return server.store.echallans.vehicleOtps.get(MOBILE + "|" + vehicle);
    }

    @Test
    public void checkedVehicleAndChassisGetAnOtpThatOpensTheChallansInThreeTabs() {
        EchallanPayment form = form(null);
        // "12AB" fails the on-device vehicle-number check and gets that check's toast.
        assertEquals(null, requestOtp(form, "12AB", "2345"));
        assertEquals(app.getString(R.string.vehi_num_validation), ShadowToast.getTextOfLatestToast());
        // Two chassis characters fail the chassis check.
        assertEquals(null, requestOtp(form, VEHICLE, "12"));
        assertEquals(app.getString(R.string.chass_validation), ShadowToast.getTextOfLatestToast());
        // Four characters pass on the device, but the server rejects the pair and answers in a
        // message dialog.
        assertEquals(null, requestOtp(form, VEHICLE, "9999"));
        assertEquals("Vehicle number and chassis number do not match", text(dialogWith(R.id.msg_content), R.id.msg_content));

        Intent otpIntent = requestOtp(form, VEHICLE, "2345");
        assertEquals("OTP sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(VEHICLE, otpIntent.getStringExtra("vehi_num"));
        OTPVerifyActivity otpScreen = Robolectric.buildActivity(OTPVerifyActivity.class, otpIntent).setup().get();
        // The title ends with the masked mobile number.
        assertEquals(app.getString(R.string.otp_msg) + " ********10", otpScreen.otpTitle.getText().toString());

        verify(otpScreen, "00000");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // The padded OTP is accepted, so surrounding spaces are stripped before the code is
        // checked.
        verify(otpScreen, " " + sentOtp(VEHICLE) + " ");
        Intent tabsIntent = started(otpScreen);
        // myChallan is set on the way to the tabs screen.
        assertTrue(tabsIntent.getBooleanExtra("myChallan", false));
        PendingOffenseNewActivity tabs = Robolectric.buildActivity(PendingOffenseNewActivity.class, tabsIntent).setup().get();
        // After verification, the session prefs hold the verified vehicle number.
        assertEquals(VEHICLE, SessionPrefs.getVehicleNumber(app));
        // Each tab title is its name, its count in brackets and a trailing space: three unpaid,
        // two paid and one other.
        assertEquals("Unpaid (3) ", tabs.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Paid (2) ", tabs.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Other (1) ", tabs.tabLayout.getTabAt(2).getText().toString());
    }

    @Test
    public void marathiCountsTheNoChallanDialogAndBackRefillsTheFields() {
        // Switching the locale before any screen is built makes the tab counts come out in
        // Devanagari digits.
        LocaleHelper.setLocale(app, "mr");
        EchallanPayment form = form(null);
        OTPVerifyActivity otpScreen = Robolectric.buildActivity(OTPVerifyActivity.class, requestOtp(form, VEHICLE, "2345")).setup().get();
        verify(otpScreen, sentOtp(VEHICLE));
        PendingOffenseNewActivity tabs = Robolectric.buildActivity(PendingOffenseNewActivity.class, started(otpScreen)).setup().get();
        assertEquals(tabs.getString(R.string.un_paid) + " (३) ", tabs.tabLayout.getTabAt(0).getText().toString());
        assertEquals(tabs.getString(R.string.other_challan) + " (१) ", tabs.tabLayout.getTabAt(2).getText().toString());

        // This vehicle and chassis get an OTP, but the vehicle has no challans, so verification
        // ends in a message dialog instead of the tabs.
        otpScreen = Robolectric.buildActivity(OTPVerifyActivity.class, requestOtp(form(null), "MH02CD5678", "6789")).setup().get();
        verify(otpScreen, sentOtp("MH02CD5678"));
        Dialog none = dialogWith(R.id.msg_content);
        assertEquals("या वाहनावर चलन नाही", text(none, R.id.msg_content));
        // OK leads back to a fresh form, without the otpBack flag.
        none.findViewById(R.id.ok_btn).performClick();
        Intent again = started(otpScreen);
        assertEquals(EchallanPayment.class.getName(), again.getComponent().getClassName());
        assertFalse(again.getBooleanExtra("otpBack", false));

        // A separate OTP screen, built with only the vehicle number, stands for arriving on that
        // screen and pressing back.
        OTPVerifyActivity backFrom = Robolectric.buildActivity(OTPVerifyActivity.class,
                new Intent(app, OTPVerifyActivity.class).putExtra("vehi_num", "MH02CD5678")).setup().get();
        backFrom.onBackPressed();
        EchallanPayment refilled = form(started(backFrom));
        // The chassis is not in the intent this OTP screen was built with, so the refilled 6789
        // comes from state kept outside that intent.
        assertEquals("MH02CD5678", refilled.vehicleNumberEdit.getText().toString());
        assertEquals("6789", refilled.chassisNumberEdit.getText().toString());
    }
}

/*
 * Drives LoginRegisterActivity under Robolectric against a server from StandIn.start, covering
 * number checks, the OTP panel and its countdown, OTP checks for a known and a new number, the SMS
 * consent broadcast and the notification permission answer. setUp gives each test a fresh server
 * and a fully set-up activity. tearDown takes the activity to destroyed before stopping the
 * server. requestOtpFor is the shared way into the OTP panel, and server.store is read back for
 * the OTP that was issued and the token a user was given.
 */
package com.galvanix.mum.policealert.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;


import com.galvanix.mum.policealert.MainActivity;
import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;
import unnamed.SessionPrefs;

/** Logging in or registering by OTP (the activity starts the SMS consent client, hence its own JVM). */
@RunWith(RobolectricTestRunner.class)
public class LoginGmsClientsTest {

    /**
     * Number the known-user test logs in with; other tests reuse it wherever any accepted number
     * will do, while the new-number test uses one of its own.
     */
    private static final String KNOWN = "9876543210";

    private StandInServer server;
    private ActivityController<LoginRegisterActivity> controller;
    private LoginRegisterActivity activity;

    @Before
    public void setUp() {
        server = StandIn.start();
        controller = Robolectric.buildActivity(LoginRegisterActivity.class).setup();
        activity = controller.get();
        // Drops anything started during setup, so getNextStartedActivity in a test only returns
        // what that test's own taps started.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // The activity is run through pause, stop and destroy before the server goes away, so no
        // live activity is left over for the next test.
        controller.pause().stop().destroy();
        server.stop();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    private void requestOtpFor(String number) {
        // The wait below ends on any toast, so a toast left from an earlier step must be cleared
        // or the wait would end at once.
        ShadowToast.reset();
        activity.binding.mobileInput.setText(number);
        activity.binding.sendOtpButton.performClick();
        // Either outcome ends the wait, the panel showing on success or a toast on refusal; the
        // caller's asserts then tell which one happened.
        StandIn.await(() -> activity.binding.otpLayout.getVisibility() == View.VISIBLE
                || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void sendOtpChecksTheNumberThenShowsTheOtpPanelWithItsCountdown() {
        // Five digits are refused straight away: the toast is read without waiting, and the OTP
        // panel stays GONE.
        activity.binding.mobileInput.setText("12345");
        activity.binding.sendOtpButton.performClick();
        assertEquals(string(R.string.enter_valid_mobile_no), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.binding.otpLayout.getVisibility());

        requestOtpFor(KNOWN);
        assertEquals(View.VISIBLE, activity.binding.otpLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.mobileLayout.getVisibility());
        // One second of looper time is one countdown tick; from the ten minutes that the
        // 601-second test implies, that leaves 9:59, and the "9:5" prefix also accepts 9:58 if the
        // tick lands differently.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.binding.statusText.getText().toString().startsWith("OTP will expire in 9:5"));
    }

    @Test
    public void wrongOtpIsRefusedAndTheRightOneLogsAKnownUserIn() {
        requestOtpFor(KNOWN);
        // The server keeps the OTP: the app has no session until the server has checked it
        assertTrue(SessionPrefs.getAccessToken(activity).isEmpty());
        // The letter means this can never equal an issued OTP, so the refusal toast must come and
        // the activity must stay open.
        activity.binding.otpInput.setText("000000x");
        activity.binding.verifyOtpButton.performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(string(R.string.otp_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The OTP is taken from what the server stored for this number, so no SMS is needed.
        activity.binding.otpInput.setText(server.store.otps.get(KNOWN));
        activity.binding.verifyOtpButton.performClick();
        // Finishing marks the end of login; only then are the started intent and the saved session
        // checked.
        StandIn.await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", SessionPrefs.getLoggedInFlag(activity));
        assertEquals(server.store.users.get(KNOWN).accessToken, SessionPrefs.getAccessToken(activity));
    }

    @Test
    public void aNewNumberIsRegisteredBeforeMainOpens() {
        // A number the test has not requested before; users gaining it after the OTP check shows
        // registration ran before MainActivity opened.
        String number = "7000000001";
        requestOtpFor(number);
        activity.binding.otpInput.setText(server.store.otps.get(number));
        activity.binding.verifyOtpButton.performClick();
        StandIn.await(() -> activity.isFinishing());
        assertTrue(server.store.users.containsKey(number));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.store.users.get(number).accessToken, SessionPrefs.getAccessToken(activity));
    }

    @Test
    public void savedNumberGetsAnOtpAndBackOrTheCountdownEndReturnToTheNumberPanel() {
        // The saved-number button sends an OTP request for the number held in SessionPrefs instead
        // of the typed field.
        SessionPrefs.setMobileNumber(activity, KNOWN);
        activity.binding.savedNumberButton.performClick();
        StandIn.await(() -> activity.binding.otpLayout.getVisibility() == View.VISIBLE);

        // Back on the OTP panel returns to the number panel instead of leaving the screen.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.binding.mobileLayout.getVisibility());
        assertEquals(View.GONE, activity.binding.otpLayout.getVisibility());

        requestOtpFor(KNOWN);
        // 601 seconds is one past the 600-second window, so expiry has run: the number panel is
        // back, with the otp_expired toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        assertEquals(View.VISIBLE, activity.binding.mobileLayout.getVisibility());
        assertEquals(string(R.string.otp_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsConsentStartsTheConsentScreenAndItsMessageFillsTheOtp() {
        Intent consent = new Intent("test.CONSENT");
        // First broadcast has status 15 and no consent intent; after idling, nothing may have been
        // started.
        activity.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(15)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Status 0 with a consent intent makes the activity start that intent for a result, seen
        // here by its action test.CONSENT.
        activity.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status(0))
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", consent));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("test.CONSENT", started.getAction());

        // A RESULT_OK answer carrying the SMS text; the digits 482913 are taken out of "Your OTP
        // is 482913" and put into otpInput.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent()
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your OTP is 482913"));
        assertEquals("482913", activity.binding.otpInput.getText().toString());
    }

    @Test
    public void deniedNotificationPermissionShowsTheSettingsSnackbar() {
        // setUp's activity start already asked for POST_NOTIFICATIONS; its request code is reused
        // so the answer reaches the same handler.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // the user is in the number field when the answer comes (Robolectric tracks focus by hand)
        shadowOf(activity).setCurrentFocus(activity.binding.mobileInput);
        // A denied answer, once the looper idles, must show the permission message (formatted with
        // the app name) and the go_to_setting action somewhere under the window's decor view.
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        String message = activity.getString(R.string.notification_permission_msg, activity.getString(R.string.app_name));
        assertTrue(StandIn.texts(activity.getWindow().getDecorView()).contains(message));
        assertTrue(StandIn.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.go_to_setting)));
    }
}

/*
 * Runs SplashActivity under Robolectric against a StandInServer that is started before each test
 * and stopped after it, and checks where the splash goes next. Each test builds the activity with
 * start. It then waits either with next, for the activity the splash launches from its own thread,
 * or with dialogWith, for a dialog holding a given view. The tests cover, in turn, the offline
 * dialog, the route chosen by login state and notification extras, and the dialogs driven by the
 * server's version record.
 */
package com.galvanix.mum.policealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.galvanix.mum.policealert.challans.MyEChallansActivity;
import com.galvanix.mum.policealert.login_register.LoginRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.SessionPrefs;

/** The splash screen: the network and version checks, then the first screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The Robolectric application, used to reach the connectivity service and the session
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        // StandIn.start binds a free port and points the app's base URL at it, so every request
        // the splash makes in this test reaches this server.
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        // Stopping frees the port, and the next test builds a new server of its own.
        server.stop();
    }

    private static SplashActivity start(Intent intent) {
        // setup() drives the activity through create, start and resume, so its checks are already
        // under way when this returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The screen the splash goes on to (it starts it from a thread of its own). */
    private static Intent next(SplashActivity splash) {
        // peek leaves the intent in place for the getNext call below, which consumes it; await
        // keeps idling the main looper until the start shows up or 10 s pass.
        StandIn.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Waits for the dialog with this text view, past the version check's progress dialog. */
    private static Dialog dialogWith(int id) {
        // The latest dialog must be showing and hold the view, so a dialog without that view, such
        // as the version check's progress dialog, does not end the wait.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offlineShowsOneNoInternetDialogWhoseButtonClosesOrRetries() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the retry below can restore it; null active network
        // info is the offline case.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start(null);
        // Exactly one dialog must have been shown, so the splash must not stack a second
        // no-internet dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please check internet connection and try again.",
                ((TextView) dialog.findViewById(R.id.msg_content)).getText().toString());
        dialog.findViewById(R.id.ok_btn).performClick();
        // Pressing OK while still offline finishes this splash.
        assertTrue(splash.isFinishing());

        SplashActivity retried = start(null);
        // The second splash shows the same dialog, but connectivity returns before OK is pressed,
        // so the button now retries and goes on to login.
        shadowOf(cm).setActiveNetworkInfo(online);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), next(retried).getComponent().getClassName());
    }

    @Test
    public void theVersionCheckLeadsToLoginHomeOrTheNotifiedChallans() {
        // With no login state saved, the version check ends on the login-register screen.
        assertEquals(LoginRegisterActivity.class.getName(), next(start(null)).getComponent().getClassName());

        // The logged-in flag is stored as the string "true", not a boolean.
        SessionPrefs.setLoggedIn(app, "true");
        assertEquals(MainActivity.class.getName(), next(start(null)).getComponent().getClassName());

        // With title and body extras the splash opens the challan list instead, passing body on
        // under the key message.
        Intent notified = new Intent(app, SplashActivity.class).putExtra("title", "e-Challan").putExtra("body", "A new challan");
        Intent opened = next(start(notified));
        assertEquals(MyEChallansActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("e-Challan", opened.getStringExtra("title"));
        assertEquals("A new challan", opened.getStringExtra("message"));
    }

    @Test
    public void aNewerVersionAsksForTheUpdateAndAServerMessageCanDenyAccess() {
        // A version the app takes as newer brings up the update dialog, whose button reads UPDATE.
        server.store.version.version = "5.1.0";
        start(null);
        Dialog update = dialogWith(R.id.title_content);
        assertEquals("Mumbai Traffic Police Update", ((TextView) update.findViewById(R.id.title_content)).getText().toString());
        assertEquals("UPDATE", ((TextView) update.findViewById(R.id.ok_btn)).getText().toString());

        server.store.version.version = "5.0.3";
        // With version 5.0.3 no update is asked for; msg_flag shows the server's text, and
        // access_denied makes OK end in a toast and finish the splash.
        server.store.version.msg_flag = true;
        server.store.version.msg_content = "Service is down for maintenance";
        server.store.version.access_denied = true;
        SplashActivity splash = start(null);
        Dialog message = dialogWith(R.id.msg_content);
        assertEquals("Service is down for maintenance", ((TextView) message.findViewById(R.id.msg_content)).getText().toString());
        message.findViewById(R.id.ok_btn).performClick();
        assertEquals("Access Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Tests the Contact us tab and the help screen it leads to, under Robolectric against a local
 * server with the user logged in as token-1. The fragment is hosted in a plain AppCompatActivity
 * and committed at once, then its list is laid out at a fixed size so its rows exist. The tests
 * cover the list and the dial, mail and help intents its rows start, the offline message, a token
 * the server refuses, and leaving the tab while its request is still running. The help test checks
 * the title and the topics the server returns.
 */
package com.galvanix.mum.policealert.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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

import java.util.List;

import standin.InformationApi;
import standin.StandInServer;
/** The Contact us tab and the help screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Two tests later change the server's token for user 9876543210, which makes this saved
        // token one the server refuses.
        StandIn.logIn(server, "token-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tab as MainActivity shows it: the fragment in an AppCompat activity. */
    private static AppCompatActivity host(ContactUsFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the fragment's view creation before this returns, so tests can read its
        // views at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Lays a list out so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // 5000 pixels is tall enough for every row these lists return.
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void contactRowsShowTheFirstNumberAndMailWhichOpenTheDialerTheMailChooserAndHelp() {
        ContactUsFragment fragment = new ContactUsFragment();
        AppCompatActivity activity = host(fragment);
        // The adapter is set only once the contacts have arrived.
        StandIn.await(() -> fragment.adapter != null);
        RecyclerView list = laidOut(fragment.recyclerView);
        // Each contact row shows its name, its first number, its mail if it has one, a "More
        // information" link and the app version; the second contact has no mail text.
        assertEquals(List.of(
                "Mumbai Traffic Control Room", "02200001111", "control.traffic@example.org", "More information", "Version 5.0.3",
                "Mumbai South Division", "02200003333", "More information", "Version 5.0.3"), StandIn.texts(list));

        View row = list.getChildAt(0);
        row.findViewById(R.id.ll_contact).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number already filled in, as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02200001111", dial.getDataString());

        row.findViewById(R.id.ll_email).performClick();
        // The mail intent is wrapped in a chooser; the inner intent sits in EXTRA_INTENT, with the
        // address as the first element of EXTRA_EMAIL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("control.traffic@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        row.findViewById(R.id.ll_info).performClick();
        assertEquals(HelpUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheTabShowsTheMessageInsteadOfTheList() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the fragment sends no request, so the message shows, the list is
        // GONE and no adapter is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        ContactUsFragment fragment = new ContactUsFragment();
        host(fragment);
        assertEquals(View.VISIBLE, fragment.internetMsg.getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        assertNull(fragment.adapter);
    }

    @Test
    public void aTokenTheServerNoLongerAcceptsShowsTheSessionExpiredDialog() {
        server.store.users.get("9876543210").accessToken = "token-2";
        ContactUsFragment fragment = new ContactUsFragment();
        AppCompatActivity activity = host(fragment);
        // Waits until the latest dialog is an AlertDialog, which is the session-expired one.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.invalid_token)));
        assertNull(fragment.adapter);
    }

    @Test
    public void leavingTheTabWhileTheRequestRunsIsQuietWhenItFailsOrTheTokenIsRefused() {
        // The state is saved so that it can be put back halfway through the test.
        InformationApi.State information = server.store.information;
        server.store.information = null; // the server fails the contacts request
        ContactUsFragment fragment = new ContactUsFragment();
        AppCompatActivity activity = host(fragment);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The fragment is removed while its request is still running; once the progress dialog
        // closes, neither the failure nor the refused token may show anything.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        StandIn.await(() -> !progress.isShowing());
        assertNull(ShadowToast.getLatestToast());

        server.store.information = information;
        server.store.users.get("9876543210").accessToken = "token-2";
        ContactUsFragment refused = new ContactUsFragment();
        AppCompatActivity other = host(refused);
        Dialog waiting = ShadowDialog.getLatestDialog();
        other.getSupportFragmentManager().beginTransaction().remove(refused).commitNow();
        StandIn.await(() -> !waiting.isShowing());
        // assertSame shows that no dialog was opened after the progress one, so the refused token
        // raised no session-expired dialog for the removed fragment.
        assertSame(waiting, ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpShowsTheServersTopicsUnderTheDashboardTitle() {
        HelpUsActivity activity = Robolectric.buildActivity(HelpUsActivity.class).setup().get();
        StandIn.await(() -> activity.helpContentAdapter != null);
        // The activity title is "Help", while the heading in the layout carries the dashboard name
        // from the server.
        assertEquals("Help", activity.getTitle().toString());
        assertEquals("Mumbai Traffic Police Dashboard", ((TextView) activity.findViewById(R.id.txt_help_title)).getText().toString());
        // Each topic gives two texts in order, its title and then its answer.
        assertEquals(List.of(
                "Pay a challan", "Open My e-Challans, choose the challan and pay online.",
                "Add a vehicle", "Enter the vehicle number and the last digits of the chassis number."),
                StandIn.texts(laidOut(activity.recyclerView)));
    }
}

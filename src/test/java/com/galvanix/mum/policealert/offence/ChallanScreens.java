package com.galvanix.mum.policealert.offence;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ChallanApi;
import standin.StandInServer;
import unnamed.Challan;
import unnamed.SessionPrefs;

/** What the challan tests share: the logged-in seed user, the tabs of a vehicle, rows, dialogs. */
public final class ChallanScreens {

    public static final String MOBILE = "9876543210";
    /** The seed vehicle with unpaid MUM1001, MUM1002 (towing) and MUM1005, paid MUM0901 and MUM0903, and MUM1004 sent to court. */
    public static final String VEHICLE = "MH01AB1234";

    private ChallanScreens() {
    }

    /** Logs the seed user in with a token the stand-in accepts. */
    public static void login(StandInServer server) {
        StandIn.logIn(server, "token-6");
        SessionPrefs.setLoggedIn(RuntimeEnvironment.getApplication(), "true");
    }

    /** Adds {@code count} challans of 100 rupees with this payment status in front of the seed vehicle's. */
    public static void addChallans(StandInServer server, String status, int count) {
        for (int i = 0; i < count; i++) {
            ChallanApi.Challan extra = new ChallanApi.Challan();
            extra.vehiclenumber = VEHICLE;
            extra.pkid = 3003L + server.store.echallans.challans.size();
            extra.challanno = "MUM" + extra.pkid;
            extra.offencedate = "01-06-2025";
            extra.offencetime = "12:00";
            extra.paymentstatus = status;
            extra.totalamount = "100.0";
            extra.challantypes = 1;
            server.store.echallans.challans.add(0, extra);
        }
    }

    /** A vehicle's tabs as the screen loads them itself (the refresh after a payment). */
    public static PendingOffenseNewActivity tabs(String vehicle) {
        SessionPrefs.setVehicleNumber(RuntimeEnvironment.getApplication(), vehicle);
        PendingOffenseNewActivity tabs = Robolectric.buildActivity(PendingOffenseNewActivity.class).setup().get();
        StandIn.await(() -> tabs.viewPager.getAdapter() != null);
        StandIn.await(() -> !tabs.getSupportFragmentManager().getFragments().isEmpty());
        return tabs;
    }

    /** A challan of the tabs last loaded, as the tab fragments hand it to the detail screen. */
    public static Challan challan(String challanNo) {
        Application app = RuntimeEnvironment.getApplication();
        List<Challan> all = new ArrayList<>(SessionPrefs.getChallanList(app));
        all.addAll(SessionPrefs.getPaidChallans(app));
        all.addAll(SessionPrefs.getOtherChallans(app));
        for (Challan challan : all) {
            if (challan.getChallanNo().equals(challanNo)) {
                return challan;
            }
        }
        throw new AssertionError("no challan " + challanNo);
    }

    /** The fragment of this type the activity shows. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out {@code height} pixels high, so that the rows that fit are bound. */
    public static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /** The row of the list that shows this text (a challan or vehicle number). */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIn.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + list.getChildCount() + " rows");
    }

    /** Waits for a showing dialog holding view {@code id} and returns it. */
    public static Dialog dialogWith(int id) {
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the pay dialog with this button and waits for it (it opens 100 ms after the tap). */
    public static Dialog payDialog(View payButton) {
        payButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialogWith(R.id.tvTotalCount);
    }

    /** The screen the activity started last, or an error naming the activity. */
    public static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
        }
        return next;
    }
}

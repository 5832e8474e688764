package com.galvanix.mum.policealert;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import unnamed.ApiUrls;
import unnamed.SessionPrefs;

/** Test helpers: the stand-in server on a free port, and waiting for its replies. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts a fresh stand-in server and points the app at it. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer(0).start();
            ApiUrls.setBaseUrl(server.url());
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the seed user (9876543210) in as the OTP screen would: the server gives them
     * {@code token} and the app's session holds their number and that token.
     */
    public static void logIn(StandInServer server, String token) {
        Context app = RuntimeEnvironment.getApplication();
        server.store.users.get("9876543210").accessToken = token;
        SessionPrefs.setMobileNumber(app, "9876543210");
        SessionPrefs.setAccessToken(app, token);
    }

    /** Runs the main looper until {@code done} holds (the HTTP client replies on it); 10 s at most. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }

    /** The texts of the visible TextViews under {@code view}, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

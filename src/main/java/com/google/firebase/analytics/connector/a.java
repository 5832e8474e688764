package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ko1;
import unnamed.lh;
import unnamed.wc0;
import unnamed.xk1;

public class a implements AnalyticsConnector {
    /**
     * Volatile so the unlocked first check in c() never sees a half-built instance.
     */
    public static volatile AnalyticsConnector a;
    @VisibleForTesting
    public final AppMeasurementSdk a_4;
    @VisibleForTesting
    public final Map a_5;

    public a(AppMeasurementSdk sdk) {
        wc0.m(sdk);
        this.a_4 = sdk;
        this.a_5 = new ConcurrentHashMap();
    }

    @NonNull
    @RequiresPermission
    @KeepForSdk
    public static AnalyticsConnector c(@NonNull FirebaseApp firebaseApp, @NonNull Context context, @NonNull Subscriber subscriber) {
        wc0.m(firebaseApp);
        wc0.m(context);
        wc0.m(subscriber);
        wc0.m(context.getApplicationContext());
        // Double-checked locking: only the first caller builds the connector, and later calls skip
        // the lock.
        if (a == null) {
            synchronized (a.class) {
                if (a == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.t()) {
                        // Runnable::run handles events on the posting thread; the handler takes
                        // the same class lock as construction.
                        subscriber.a(lh.class, Runnable::run, event -> {
                            boolean enabled = ((lh) event.a()).a;
                            synchronized (a.class) {
                                ((a) wc0.m(a)).a_4.c(enabled);
                            }
                        });
                        // The flag goes into the bundle only when firebaseApp.t() holds; otherwise
                        // the bundle stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.s());
                    }
                    a = new a(ko1.r(context, null, null, null, bundle).o());
                }
            }
        }
        return a;
    }

    @Override // com.google.firebase.analytics.connector.AnalyticsConnector
    @KeepForSdk
    public void a(@NonNull String origin, @NonNull String name, @NonNull Bundle bundle) {
        // A null bundle becomes an empty one, so the checks below always get an object.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Events failing any check are dropped without notice to the caller.
        if (xk1.d(origin)) {
            if (!xk1.c(name, bundle)) {
                return;
            }
            if (xk1.b(origin, name, bundle)) {
                xk1.a(origin, name, bundle);
                this.a_4.a(origin, name, bundle);
            }
        }
    }

    @Override // com.google.firebase.analytics.connector.AnalyticsConnector
    @KeepForSdk
    public void b(@NonNull String origin, @NonNull String name, @NonNull Object value) {
        if (xk1.d(origin) && xk1.e(origin, name)) {
            this.a_4.b(origin, name, value);
        }
    }
}

// Part of the play-services-location stand-in (no class of the real library): Android's
// LocationManager behind every location entry point.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.IdentityHashMap;
import java.util.Map;

/** Reads fixes from LocationManager for the stand-in's clients. */
final class LocationBridge {
    private LocationBridge() {
    }

    /** Each app listener and the LocationManager listener registered for it. */
    private static final Map<LocationListener, android.location.LocationListener> REGISTERED = new IdentityHashMap<>();

    static LocationManager manager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of any provider; SecurityException without the permission, as the real API. */
    static Location lastLocation(Context context) {
        LocationManager manager = manager(context);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Registers {@code listener} with GPS (high accuracy only) and the network provider, replacing
     * an earlier registration of the same listener as the real API does.
     */
    static void request(Context context, LocationRequest request, final LocationListener listener, Looper looper) {
        remove(context, listener);
        android.location.LocationListener bridge = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            // abstract before API 30
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        LocationManager manager = manager(context);
        for (String provider : manager.getAllProviders()) {
            boolean wanted = LocationManager.NETWORK_PROVIDER.equals(provider)
                    || (LocationManager.GPS_PROVIDER.equals(provider)
                    && request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY);
            if (wanted) {
                manager.requestLocationUpdates(provider, request.minTime(), 0f, bridge, looper);
            }
        }
        synchronized (REGISTERED) {
            REGISTERED.put(listener, bridge);
        }
    }

    static void remove(Context context, LocationListener listener) {
        android.location.LocationListener bridge;
        synchronized (REGISTERED) {
            bridge = REGISTERED.remove(listener);
        }
        if (bridge != null) {
            manager(context).removeUpdates(bridge);
        }
    }

    /** SUCCESS when location is on; otherwise RESOLUTION_REQUIRED, whose resolution opens the location settings. */
    static Status settingsStatus(Context context) {
        LocationManager manager = manager(context);
        boolean on = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? manager.isLocationEnabled()
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (on) {
            return new Status(CommonStatusCodes.SUCCESS);
        }
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location is off", intent);
    }
}

// Stand-in for play-services-location's FusedLocationProviderClient (com.google.android.gms.location),
// built in its place.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The device's last location as a real Task (play-services-tasks), read from LocationManager. */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The newest last-known fix (null when there is none); fails without the location permission. */
    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(LocationBridge.lastLocation(context));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}

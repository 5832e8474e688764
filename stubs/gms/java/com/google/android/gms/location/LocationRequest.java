// Stand-in for play-services-location's LocationRequest (com.google.android.gms.location), built in its place.
package com.google.android.gms.location;

/** How often and how precisely to locate; LocationBridge maps it onto LocationManager providers. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 3_600_000L;
    private long fastestInterval = 600_000L;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    int getPriority() {
        return priority;
    }

    /** The shorter of the two intervals: how often LocationManager is asked. */
    long minTime() {
        return Math.min(interval, fastestInterval);
    }
}

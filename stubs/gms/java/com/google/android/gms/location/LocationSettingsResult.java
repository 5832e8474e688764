// Stand-in for play-services-location's LocationSettingsResult (com.google.android.gms.location),
// built in its place.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** A real Result (play-services-basement), so it travels in a real PendingResult. */
public final class LocationSettingsResult implements Result {
    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}

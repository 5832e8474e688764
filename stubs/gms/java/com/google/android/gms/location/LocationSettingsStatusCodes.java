// Stand-in for play-services-location's LocationSettingsStatusCodes (com.google.android.gms.location),
// built in its place.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/** SUCCESS (0) and RESOLUTION_REQUIRED (6) come from the real CommonStatusCodes. */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}

// Stand-in for play-services-location's LocationListener (com.google.android.gms.location), built in its place.
package com.google.android.gms.location;

import android.location.Location;

/** Told of each new fix while updates are requested. */
public interface LocationListener {
    void onLocationChanged(Location location);
}

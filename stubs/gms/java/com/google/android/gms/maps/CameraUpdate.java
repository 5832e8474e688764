// Stand-in for play-services-maps' CameraUpdate (com.google.android.gms.maps), built in its place.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, made by {@link CameraUpdateFactory} and applied by {@link GoogleMap#moveCamera}. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}

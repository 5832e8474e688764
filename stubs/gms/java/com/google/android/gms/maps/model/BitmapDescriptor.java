// Stand-in for play-services-maps' BitmapDescriptor (com.google.android.gms.maps.model), built in its place.
package com.google.android.gms.maps.model;

/** A marker's icon: here the hue of the default pin. */
public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}

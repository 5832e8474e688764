// Stand-in for play-services-maps' BitmapDescriptorFactory (com.google.android.gms.maps.model),
// built in its place.
package com.google.android.gms.maps.model;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** The default pin in the given hue (0 is red). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}

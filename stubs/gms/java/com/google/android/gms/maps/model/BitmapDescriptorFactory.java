// Stand-in for play-services-maps' BitmapDescriptorFactory (com.google.android.gms.maps.model),
// built in its place.
package com.google.android.gms.maps.model;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {
    /** The hue of a red pin. */
    public static final float HUE_RED = 0.0f;

    private BitmapDescriptorFactory() {
    }

    /** The default pin in the given hue ({@link #HUE_RED} is red). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}

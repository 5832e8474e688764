// Stand-in for play-services-maps' OnMapReadyCallback (com.google.android.gms.maps), built in its
// place: the maps library needs the on-device Play services, which this build has not.
package com.google.android.gms.maps;

/** Told when the map of a {@link SupportMapFragment} is ready to draw on. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

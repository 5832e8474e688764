// Stand-in for play-services-maps' Marker (com.google.android.gms.maps.model), built in its place.
package com.google.android.gms.maps.model;

/** A marker on the map, as its {@link MarkerOptions} made it. */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}

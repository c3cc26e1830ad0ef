// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (play-services-maps is served
// only in androidx builds): a marker of the stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean removed;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        removed = true;
    }
}

// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (play-services-maps is
// served only in androidx builds): where a marker goes and how it looks.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}

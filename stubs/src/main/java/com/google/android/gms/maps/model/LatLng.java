// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng: play-services-maps is served
// only in its androidx builds (17.0.0 on), which don't go with this app's support library.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}

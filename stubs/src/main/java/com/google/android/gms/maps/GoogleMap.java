// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps is served
// only in androidx builds): a map that keeps its camera and markers and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target;
    private float zoom;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /** The stand-in has no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }
}

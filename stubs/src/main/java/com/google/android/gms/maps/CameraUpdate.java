// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (play-services-maps is served
// only in androidx builds): a new camera target, and zoom when given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

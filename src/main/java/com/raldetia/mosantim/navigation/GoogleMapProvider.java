/*
 * Shows a Google Maps SDK MapView on top of BaseMapProvider's shared location, geocoding and
 * search, and hands navigation to the Google Maps app. getView inflates the layout, requests the
 * map asynchronously and wires the custom location button. onMapReady stores googleMap, places the
 * camera, starts location when enabled, and then reports readiness through the base initView.
 * Lifecycle calls are forwarded to mapView, whose saved state sits in a nested bundle.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raldetia.mosantim.R;

import java.util.Locale;

public class GoogleMapProvider extends BaseMapProvider implements OnMapReadyCallback {

    private MapView mapView;
    private GoogleMap googleMap;
    private Marker marker;

    public GoogleMapProvider(Context context) {
        super(R.string.map_google, context);
    }

    @Override
    String getPackageName() {
        return "com.google.android.apps.maps";
    }

    @Override
    public Intent createNavigationIntent(double startLng, double startLat, String startTitle, double endLng, double endLat, String endTitle) {
        // The URI carries only the destination, latitude first. It uses six decimals, with '.' as
        // the separator under Locale.ENGLISH.
        String uri = String.format(Locale.ENGLISH, "google.navigation:q=%f,%f ", endLat, endLng);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.google.android.apps.maps");
        return intent;
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.map_google, null);
        mapView = (MapView) view.findViewById(R.id.map_view);
        // googleMap stays null until onMapReady, so setEndPoint and setCenter must wait for it.
        mapView.getMapAsync(this);
        // Fills the base class's locationButton, which setLocationButtonVisible uses; tapping it
        // requests a new fix.
        locationButton = (ImageView) view.findViewById(R.id.iv_location);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation();
            }
        });
        return view;
    }

    private void setupMap() {
        if (enabled) {
            startLocation();
        }
        // startLocation answers asynchronously, so the camera first shows the fallback centre or
        // the last known point, at zoom 15.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
        try {
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        setupMap();
        // Readiness is reported only after the camera has been placed.
        super.initView();
    }

    @Override
    public void setEndPoint(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Only one end-point marker is kept; the previous one is removed first.
        if (marker != null) {
            marker.remove();
        }
        marker = googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(markerIcon)));
    }

    @Override
    public void setCenter(double latitude, double longitude) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            // The map's state lives under its own key. With nothing saved, the MapView gets null.
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mapView.onCreate(mapViewBundle);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void saveState(Bundle outState) {
        // Reuses a nested bundle that is already present; otherwise it creates one and attaches it
        // before the map writes into it.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }
        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onStop() {
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onStart() {
        mapView.onStart();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }
}

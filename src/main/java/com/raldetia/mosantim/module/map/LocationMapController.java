/*
 * Builds one map provider through createView, keeps it in mapView, and has most public methods
 * forward to it. Calls that read mapView without a null check need createView to have run first;
 * the lifecycle methods and moveTo and setCenter do nothing before then. Provider callbacks come
 * back through two inner listeners, one for the Gaode provider and one shared by both Google
 * providers. These listeners turn location and place data into LocationItem objects for the
 * registered LocationListener and post a LocationSearchEvent on RxBus. They also drive the shared
 * paging state: pageIndex and the searching flag, which startSearch reads.
 */
package com.raldetia.mosantim.module.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.bean.LocationItem;
import com.raldetia.mosantim.manager.AccountManager;
import com.raldetia.mosantim.manager.CountryManager;
import com.raldetia.mosantim.navigation.BaseMapProvider;
import com.raldetia.mosantim.navigation.GaodeMapProvider;
import com.raldetia.mosantim.navigation.GoogleMapProvider;
import com.raldetia.mosantim.navigation.GoogleWebMapProvider;
import com.raldetia.mosantim.navigation.NavigationApp;
import com.raldetia.mosantim.rxbus.event.LocationSearchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a Gaode or Google map provider for the device and forwards its location and POI
 * events to a {@link LocationListener}.
 */
public class LocationMapController {
    /**
     * Set only by the create*View methods, so it stays null until createView has run.
     */
    private NavigationApp mapView;
    private LocationListener listener;
    /**
     * Set by startSearch and cleared by results or failures, so a second startSearch is ignored
     * while a request is open.
     */
    private boolean searching;
    // 0: Gaode, 1: Google Maps, 2: Google Maps without Play services
    private int mapType;
    /**
     * Written only by the Gaode location callback, so with either Google provider it stays null
     * and startSearch passes null.
     */
    private String city;
    /**
     * Page for the next POI search: reset to 0 on each accepted location and raised by 1 after
     * each result list, so the pages go 0, 1, 2 until the next location.
     */
    private int pageIndex = 0;
    /**
     * Last center given to setCenter, which is the only writer; both start at 0.0 and are the
     * baseline that hasMoved compares against.
     */
    private double lastLat;
    private double lastLng;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this controller; onPlacesFound relies on it.
     */
    private Handler handler = new Handler();

    /**
     * Stores the chosen type in the mapType field and builds the matching provider, whose view is
     * returned for the caller to add to its layout.
     */
    public View createView(Context context) {
        mapType = chooseMapType(context);
        switch (mapType) {
            case 0:
                return createGaodeView(context);
            case 1:
                return createGoogleView(context);
            case 2:
                return createGoogleAltView(context);
        }
        return null;
    }

    /**
     * Computes into a local that hides the field, so calling this alone does not change mapType.
     * Example: network code 0 with account country CN becomes 86 and gives 0; code 44 gives 1 if
     * Play services report SUCCESS, otherwise 2.
     */
    public int chooseMapType(Context context) {
        int mapType;
        int countryCode = CountryManager.getInstance()
                .getNetworkCountryCode(context);
        // A network code of zero or less counts as unknown; only then can the account country
        // force 86.
        if (countryCode <= 0 && "CN".equals(AccountManager.getInstance().getCountry())) {
            countryCode = 86;
        }
        if (countryCode == 86) {
            mapType = 0;
        } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            mapType = 1;
        } else {
            mapType = 2;
        }
        return mapType;
    }

    /**
     * Reads mapView without a null check, like setLocationEnabled, setLocationButtonVisible,
     * startLocation, buildNavigationIntent, startSearch and panTo.
     */
    public void setMarkerIcon(int iconRes) {
        mapView.setMarkerIcon(iconRes);
    }

    /**
     * Registers the Gaode listener; the two Google builders below register the shared
     * mapEventListener instead.
     */
    private View createGaodeView(Context context) {
        mapView = new GaodeMapProvider(context);
        ((GaodeMapProvider) mapView).setOnGaodeMapEventListener(gaodeEventListener);
        return mapView.getView();
    }

    private View createGoogleView(Context context) {
        mapView = new GoogleMapProvider(context);
        ((GoogleMapProvider) mapView).setOnGoogleMapEventListener(mapEventListener);
        return mapView.getView();
    }

    private View createGoogleAltView(Context context) {
        mapView = new GoogleWebMapProvider(context);
        ((GoogleWebMapProvider) mapView).setOnGoogleMapEventListener(mapEventListener);
        return mapView.getView();
    }

    public void setLocationEnabled(boolean locationEnabled) {
        mapView.setLocationEnabled(locationEnabled);
    }

    public void setLocationButtonVisible(boolean visible) {
        mapView.setLocationButtonVisible(visible);
    }

    public void startLocation() {
        mapView.startLocation();
    }

    /**
     * The route intent comes entirely from the active provider's createRouteIntent, so its form
     * depends on the map type chosen.
     */
    public Intent buildNavigationIntent(double fromLat, double fromLng, String fromAddr, double toLat,
                                        double toLng, String toAddr) {
        return mapView.createRouteIntent(fromLat, fromLng, fromAddr, toLat, toLng, toAddr);
    }

    /**
     * Searches page pageIndex in city; the flag is set right after the request is made.
     */
    public void startSearch() {
        if (searching) {
            return;
        }
        mapView.searchPois(city, pageIndex);
        searching = true;
    }

    /**
     * Sends the point to the provider as its end point.
     */
    public void moveTo(double lat, double lng) {
        if (null != mapView) {
            mapView.setEndPoint(lat, lng);
        }
    }

    public void setCenter(double lat, double lng) {
        // Skips exact repeats. Example: setCenter(1.0, 2.0) twice moves the map once; the second
        // call finds zero difference and leaves lastLat and lastLng unchanged.
        if (null != mapView && hasMoved(lat, lng)) {
            lastLat = lat;
            lastLng = lng;
            mapView.setCenter(lat, lng);
        }
    }

    /**
     * Overrides the paging counter; the next startSearch uses this page unless a location or
     * result event changes it first.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Sends the point to the provider as its start point.
     */
    public void panTo(double lat, double lng) {
        mapView.setStartPoint(lat, lng);
    }

    public String getCity() {
        return city;
    }

    /**
     * This and the lifecycle methods below pass the host's lifecycle calls to the provider and do
     * nothing before createView.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (null != mapView) {
            mapView.restoreState(savedInstanceState);
        }
    }

    public void onResume() {
        if (null != mapView) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (null != mapView) {
            mapView.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (null != mapView) {
            mapView.saveState(outState);
        }
    }

    public void onDestroy() {
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    public void onStart() {
        if (null != mapView) {
            mapView.onStart();
        }
    }

    public void onStop() {
        if (null != mapView) {
            mapView.onStop();
        }
    }

    public void onLowMemory() {
        if (null != mapView) {
            mapView.onLowMemory();
        }
    }

    /**
     * Uses no tolerance, so any nonzero difference counts as movement. Example: a last center of
     * (0.0, 0.0) against (0.0, 0.000001) returns true. Only an identical pair returns false.
     */
    private boolean hasMoved(double lat, double lng) {
        double dx = Math.abs(lat - lastLat);
        double dy = Math.abs(lng - lastLng);
        return dx > 0 || dy > 0;
    }

    public void setOnLocationEvent(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Handles Gaode events: location fixes, POI pages, reverse-geocoded addresses, failures and
     * map readiness.
     */
    private GaodeMapProvider.GaodeMapEventListener gaodeEventListener = new GaodeMapProvider.GaodeMapEventListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Drops a fix that equals the last setCenter point. Before any setCenter call, that
            // point is (0.0, 0.0).
            if (!hasMoved(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                return;
            }
            city = aMapLocation.getCity();
            // Plain string concatenation, so a null part appears as the text null in the address.
            String content = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict()
                    + aMapLocation.getStreet() + aMapLocation.getStreetNum() + aMapLocation.getAoiName();
            LocationItem locationItem = new LocationItem();
            // The AOI name becomes the title, and the full address fills both value and content;
            // the item is marked single and selected.
            locationItem.field = aMapLocation.getAoiName();
            locationItem.value = content;
            locationItem.content = locationItem.value;
            locationItem.single = true;
            locationItem.selected = true;
            locationItem.lat = aMapLocation.getLatitude();
            locationItem.lng = aMapLocation.getLongitude();
            if (listener != null) {
                listener.onLocation(locationItem);
            }
            // A new location restarts paging, so the next search asks for page 0 around it.
            pageIndex = 0;
            LocationSearchEvent event = new LocationSearchEvent();
            event.setLat(aMapLocation.getLatitude());
            event.setLng(aMapLocation.getLongitude());
            event.setName(aMapLocation.getAoiName());
            event.setContent(content);
            // The same coordinates, name and address also go out on RxBus for other subscribers.
            RxBus.getInstance().post(event);
        }

        @Override
        public void onPoiResult(PoiResult result, int errorCode) {
            searching = false;
            if (listener != null) {
                // Sized one above the POI count, so the list has one spare slot.
                ArrayList<LocationItem> pois = new ArrayList<>(
                        result.getPois().size() + 1);
                for (PoiItem poiItem : result.getPois()) {
                    LocationItem locationItem = new LocationItem();
                    locationItem.field = poiItem.getTitle();
                    locationItem.value = poiItem.getSnippet();
                    locationItem.lat = poiItem.getLatLonPoint().getLatitude();
                    locationItem.lng = poiItem.getLatLonPoint().getLongitude();

                    // Content joins province, city, area name and snippet; the snippet alone is
                    // the value.
                    locationItem.content = poiItem.getProvinceName() + poiItem.getCityName() +
                            poiItem.getAdName() + poiItem.getSnippet();
                    pois.add(locationItem);
                }
                listener.onPoisLoaded(pois);
            }
            pageIndex++;
        }

        @Override
        public void onAddressResolved(double latitude, double longitude, String street, String addressInfo) {
            // The Gaode path also ends a pending search on an address result.
            searching = false;
            if (listener != null) {
                listener.onAddressResolved(street, addressInfo);
            }
        }

        @Override
        public void onLoadFailed(boolean failed) {
            searching = false;
            if (null != listener) {
                listener.onLoadFailed(failed);
            }
        }

        @Override
        public void onMapReady() {
            if (null != listener) {
                listener.onMapReady();
            }
        }
    };

    /**
     * Shared by both Google providers, whose LocationItem objects arrive already built.
     */
    private BaseMapProvider.MapEventListener mapEventListener = new BaseMapProvider.MapEventListener() {
        @Override
        public void onLocationSelected(final LocationItem item) {
            if (!hasMoved(item.lat, item.lng)) {
                return;
            }
            LocationSearchEvent event = new LocationSearchEvent();
            item.content = item.value;
            item.single = true;
            item.selected = true;
            if (listener != null) {
                listener.onLocation(item);
            }
            pageIndex = 0;
            event.setLat(item.lat);
            event.setLng(item.lng);
            event.setName(item.field);
            event.setContent(item.content);
            RxBus.getInstance().post(event);
        }

        @Override
        public void onPlacesFound(final List<LocationItem> items) {
            // The callback runs later on the handler's thread, so searching stays true and
            // pageIndex unchanged until that posted task runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPoisLoaded(items);
                    pageIndex++;
                    searching = false;
                }
            });
        }

        @Override
        public void onAddressResolved(String field, String value) {
            if (listener != null) {
                listener.onAddressResolved(field, value);
            }
        }

        @Override
        public void onLoadFailed(boolean failed) {
            searching = false;
            if (null != listener) {
                listener.onLoadFailed(failed);
            }
        }

        @Override
        public void onMapReady() {
            if (null != listener) {
                listener.onMapReady();
            }
        }
    };

    /**
     * Callbacks a host implements to receive the selected location, POI pages, address results,
     * failures and map readiness.
     */
    public interface LocationListener {

        void onLocation(LocationItem locationItem);

        void onPoisLoaded(List<LocationItem> locationItems);

        void onLoadFailed(boolean location);

        void onAddressResolved(String field, String content);

        void onMapReady();
    }
}

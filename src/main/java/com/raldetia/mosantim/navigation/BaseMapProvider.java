/*
 * Shared base for providers that show a Google-style map. It gets the device location through
 * LocationUtils, which delivers AMapLocation results, and turns points into addresses with
 * Android's Geocoder. It searches nearby places over a nearbysearch HTTP endpoint and opens routes
 * as a web URL. All results go out through one MapEventListener. currentLatLng is the shared
 * centre: location fixes and setStartPoint write it, and searchPois reads it. pageToken carries
 * paging state from one searchNearby response to the next request. The subclasses shown build the
 * map view and call initView once their map has loaded.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.api.bean.GoogleMapSearchBean;
import com.raldetia.mosantim.bean.LocationItem;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.mosantim.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BaseMapProvider extends NavigationApp {

    /**
     * onLoadFailed(true) reports a failed location fix and onLoadFailed(false) a failed place
     * search. onAddressResolved receives an item's field and content from setStartPoint.
     */
    public interface MapEventListener {
        void onMapReady();

        void onLocationSelected(LocationItem loc);

        void onAddressResolved(String field, String value);

        void onPlacesFound(List<LocationItem> places);

        void onLoadFailed(boolean location);
    }

    /**
     * Every callback site checks this for null, so events are dropped while no listener is set.
     */
    protected MapEventListener eventListener;
    /**
     * Holds next_page_token from the last search response; null or empty means the next request
     * fetches the first page.
     */
    protected String pageToken;
    /**
     * Fallback centre used until a location fix or setStartPoint replaces it. searchPois searches
     * around this point.
     */
    protected LatLng currentLatLng = new LatLng(39.937795, 116.387224);
    /**
     * Assigned by the subclasses' getView; setLocationButtonVisible dereferences it, so getView
     * must run first.
     */
    protected ImageView locationButton;

    public BaseMapProvider(int mapTypeName, Context context) {
        super(mapTypeName, context);
    }

    /**
     * Holds a single listener; a new one replaces the old.
     */
    public void setOnGoogleMapEventListener(MapEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void startLocation() {
        // The callback result is cast to AMapLocation. enabled, inherited from NavigationApp,
        // decides whether a fix is used at all.
        LocationUtils.requestLocation(context, new CallbackListener() {
            @Override
            public void onCallback(Object result) {
                onLocationChanged((AMapLocation) result);
            }

            public void onLocationChanged(AMapLocation o) {
                // Null results, and fixes that arrive while disabled, are dropped without any
                // callback.
                if (o != null && enabled) {
                    // Error code 0 is the only one treated as success; any other reports
                    // onLoadFailed(true) and leaves currentLatLng as it was.
                    if (o.getErrorCode() == 0) {
                        currentLatLng = new LatLng(o.getLatitude(), o.getLongitude());
                        // Geocoder.getFromLocation blocks until the lookup finishes, so this
                        // callback waits for the address.
                        LocationItem loc = reverseGeocode(o.getLatitude(), o.getLongitude(), 1);
                        // If geocoding finds nothing or throws, an empty item is still sent,
                        // carrying only the fix's coordinates.
                        if (loc == null) {
                            loc = new LocationItem();
                        }
                        // The fix's own coordinates replace the geocoded address's, so the
                        // reported point is exactly where the device is.
                        loc.lat = o.getLatitude();
                        loc.lng = o.getLongitude();
                        if (eventListener != null) {
                            eventListener.onLocationSelected(loc);
                        }
                    } else {
                        if (eventListener != null) {
                            eventListener.onLoadFailed(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        if (eventListener != null) {
            eventListener.onMapReady();
        }
    }

    @Override
    public void setLocationButtonVisible(boolean visible) {
        locationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the first of up to size addresses, or null when none is found or the lookup throws.
     * field and value both get the first address line. content joins admin area, locality,
     * sub-locality and thoroughfare with no separator and skips null parts, so "Beijing", null,
     * "Xicheng", null gives "BeijingXicheng".
     */
    public LocationItem reverseGeocode(double lat, double lng, int size) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, lng, size);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                LocationItem result = new LocationItem();
                result.lat = address.getLatitude();
                result.lng = address.getLongitude();
                result.field = result.value = address.getAddressLine(0);
                result.content = orEmpty(address.getAdminArea()) + orEmpty(address.getLocality()) + orEmpty(address.getSubLocality()) + orEmpty(address.getThoroughfare());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void setStartPoint(double lat, double lng) {
        // currentLatLng changes before geocoding, so later searches use this point even if no
        // address is found.
        currentLatLng = new LatLng(lat, lng);
        LocationItem loc = reverseGeocode(lat, lng, 1);
        // When geocoding returns null, no callback fires at all.
        if (eventListener != null && loc != null) {
            eventListener.onAddressResolved(loc.field, loc.content);
        }
    }

    @Override
    public void searchPois(String keyword, int page) {
        // Page 0 starts a fresh search by dropping the token. Later pages reuse the token saved
        // from the previous response. The keyword is not used: the search always covers 2000 m
        // around currentLatLng.
        if (page == 0) {
            pageToken = null;
        }
        if (currentLatLng != null) {
            searchNearby(currentLatLng.latitude, currentLatLng.longitude, 2000);
        }
    }

    /**
     * radius is in metres. The API key comes from string resources, and pagetoken is added only
     * when a token from an earlier response is present.
     */
    public void searchNearby(double latitude, double longitude, int radius) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("location", latitude + "," + longitude);
        params.put("radius", radius + "");
        params.put("key", context.getString(R.string.google_map_key));
        if (!TextUtils.isEmpty(pageToken)) {
            params.put("pagetoken", pageToken);
        }
        com.zhy.http.okhttp.OkHttpUtils.get().url(com.raldetia.mosantim.global.ServerConfig.ServerEndpoints.mapsUrl + "/maps/api/place/nearbysearch/json").params(params)
                .build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                Logger.error("搜索失败：" + e.getMessage());
                if (eventListener != null) {
                    eventListener.onLoadFailed(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                boolean findSuccess = false;
                List<LocationItem> recommendList = new ArrayList<LocationItem>();
                try {
                    GoogleMapSearchBean bean = new Gson().fromJson(response, GoogleMapSearchBean.class);
                    if (bean != null) {
                        // Every response overwrites the token, setting it to null when the bean
                        // has no next page, so the next call follows on from this response.
                        pageToken = bean.next_page_token;
                        List<GoogleMapSearchBean.ResultsBean> resultsBeans = bean.results;
                        // A response with no results is a failure and reaches the listener as
                        // onLoadFailed(false), not as an empty list.
                        if (resultsBeans != null && resultsBeans.size() > 0) {
                            for (GoogleMapSearchBean.ResultsBean resultsBean : resultsBeans) {
                                LocationItem locationItem = new LocationItem();
                                locationItem.field = resultsBean.name;
                                locationItem.value = resultsBean.vicinity;
                                locationItem.lng = resultsBean.geometry.location.lng;
                                locationItem.lat = resultsBean.geometry.location.lat;
                                // content is the name alone when the name is null or equals the
                                // vicinity. Otherwise it is vicinity then name with no separator:
                                // "5 Main St" and "Cafe" give "5 Main StCafe".
                                if (locationItem.field == null || locationItem.field.equals(locationItem.value)) {
                                    locationItem.content = resultsBean.name;
                                } else {
                                    locationItem.content = resultsBean.vicinity + resultsBean.name;
                                }
                                recommendList.add(locationItem);
                            }
                            findSuccess = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    findSuccess = false;
                }
                if (findSuccess) {
                    if (eventListener != null) {
                        eventListener.onPlacesFound(recommendList);
                    }
                } else {
                    if (eventListener != null) {
                        eventListener.onLoadFailed(false);
                    }
                }
            }
        });
    }

    @Override
    public Intent createRouteIntent(double startLng, double startLat, String startTitle, double endLng, double endLat, String endTitle) {
        // The route opens in the app's own WebViewActivity, which receives the URL through the
        // "url_bundle" extra.
        Intent intent = new Intent(context, WebViewActivity.class);
        // The coordinates are not part of this URL; origin and destination are the titles,
        // URL-encoded.
        intent.putExtra("url_bundle", "https://www.google.com/maps/dir/?api=1&origin=" + Uri.encode(startTitle) + "&destination=" + Uri.encode(endTitle));
        return intent;
    }

}

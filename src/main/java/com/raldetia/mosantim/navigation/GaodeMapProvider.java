/*
 * Wraps an AMap (Gaode) 2D MapView. It acts as the map's location source, runs an
 * AMapLocationClient, reverse-geocodes start points and searches POIs around the last fix. getView
 * builds mapView and aMap, which the camera, marker and lifecycle methods dereference, so it must
 * run first. Fixes flow from the client into onLocationChanged, which feeds the map's location
 * layer, stores centerPoint for searchPois and forwards to GaodeMapEventListener. Geocode and POI
 * answers arrive asynchronously in onRegeocodeSearched and onPoiSearched. Route intents go to the
 * Gaode app or to a Gaode web page.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.webview.WebViewActivity;
import com.raldetia.mosantim.utils.LocaleUtils;

public class GaodeMapProvider extends NavigationApp implements AMapLocationListener, AMap.OnMapScreenShotListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * onLoadFailed(true) means a location fix failed, and onLoadFailed(false) means a POI search
     * failed.
     */
    public interface GaodeMapEventListener {
        void onMapReady();

        void onLocationChanged(AMapLocation loc);

        void onPoiResult(PoiResult result, int resultCode);

        void onLoadFailed(boolean location);

        void onAddressResolved(double latitude, double longitude, String street, String addressInfo);
    }

    private MapView mapView;
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Created in activate and set back to null by deactivate and onDestroy.
     */
    private AMapLocationClient locationClient;
    private PoiSearch.Query poiQuery;
    /**
     * Stays null until the first successful fix, and searchPois does nothing until then.
     */
    private LatLonPoint centerPoint;
    private Marker marker;
    private GaodeMapEventListener eventListener;
    private GeocodeSearch geocodeSearch;
    /**
     * The point from the last setStartPoint call, read back when the reverse-geocode answer
     * arrives.
     */
    private double latitude, longitude;

    @Override
    public View getView() {
        // Each call builds a fresh MapView and AMap, replacing the previous ones.
        return initMapView();
    }

    public GaodeMapProvider(Context context) {
        super(R.string.map_gaode, context);
    }

    @Override
    public Intent createNavigationIntent(double startLng, double startLat, String startTitle, double endLng, double endLat, String endTitle) {
        // Coordinates use Java's default double text, so 39.9 appears as "39.9"; each point gives
        // latitude before longitude. Empty titles fall back to the from/to strings.
        String uri = "amapuri://route/plan/?sid=BGVIS1&slat=" + startLat + "&slon=" + startLng + "&sname=" +
                encodedTitle(startTitle, R.string.navigate_from) +
                "&did=BGVIS2&dlat=" + endLat + "&dlon=" + endLng + "&dname=" +
                encodedTitle(endTitle, R.string.navigate_to) + "&dev=0&t=0";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // Limits the intent to the same package that getPackageName reports.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uri));
        return intent;
    }

    /**
     * The title, URL-encoded; an empty one falls back to the given string.
     */
    private String encodedTitle(String title, int fallbackRes) {
        // Both null and "" count as empty, and the chosen text is URL-encoded.
        return Uri.encode(TextUtils.isEmpty(title) ? context.getString(fallbackRes) : title);
    }

    @Override
    public Intent createRouteIntent(double startLng, double startLat, String startTitle, double endLng, double endLat, String endTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // This web URL puts longitude before latitude for each point, e.g. from=116.38,39.93,name,
        // which is the reverse of the app URI's order.
        intent.putExtra("url_bundle", "https://uri.amap.com/navigation?from=" + startLng + "," + startLat + "," +
                encodedTitle(startTitle, R.string.navigate_from) +
                "&to=" + endLng + "," + endLat + "," +
                encodedTitle(endTitle, R.string.navigate_to) + "&src=mypage");
        return intent;
    }

    /**
     * 设置一个GaodeMapEventListener
     */
    public void setOnGaodeMapEventListener(GaodeMapEventListener l) {
        eventListener = l;
    }

    /**
     * 初始化AMap对象
     */
    public MapView initMapView() {
        // A new MapView is built on every call, and aMap is taken from it, so the returned view's
        // map is the one configured.
        mapView = new MapView(context);
        aMap = mapView.getMap();
        initMap();
        return mapView;
    }

    private void initMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // setLocationSource has already registered this object, so the location layer enabled here
        // calls activate on it.
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        // Readiness is reported only after the map has loaded: onMapLoaded calls initView, which
        // calls the listener's onMapReady.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                GaodeMapProvider.this.initView();
            }
        });
        // Sets the language for the map tiles and, through the shared ServiceSettings instance,
        // for later geocode and POI queries.
        if (LocaleUtils.isChineseSelected()) {
            aMap.setMapLanguage("zh_cn");//支持简体中文
            ServiceSettings.getInstance().setLanguage("zh-CN");
        } else {
            aMap.setMapLanguage("en");
            ServiceSettings.getInstance().setLanguage("en");
        }
    }

    @Override
    protected void initView() {
        if (eventListener != null) {
            eventListener.onMapReady();
        }
    }

    @Override
    public void setLocationButtonVisible(boolean visible) {
        aMap.getUiSettings().setMyLocationButtonEnabled(visible);// 设置默认定位按钮是否显示
    }

    /**
     * 响应逆地理编码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 is treated as success; any other code is logged, and the listener
        // is not told.
        if (rCode == 1000) {
            // A result without a formatted address is dropped with no callback.
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress addressBean = result.getRegeocodeAddress();
                // addr is the formatted address with the "附近" suffix appended.
                String addr = addressBean.getFormatAddress() + "附近";
                String street;
                // The street is the title of the first POI when there is one, else the
                // neighbourhood.
                if (addressBean.getPois() != null && addressBean.getPois().size() > 0) {
                    street = addressBean.getPois().get(0).getTitle();
                } else {
                    street = addressBean.getNeighborhood();
                }
                // Uses the fields stored by setStartPoint, not the result's own point, so answers
                // to two quick calls both show the later point.
                LatLng mLatng = new LatLng(latitude, longitude);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatng, 16));
                // Adds another marker on each answer; only setEndPoint keeps a handle on a marker
                // to remove later.
                showMarker(new LatLng(latitude, longitude));
                if (eventListener != null) {
                    eventListener.onAddressResolved(latitude, longitude, street, addr);
                }
            }
        } else {
            Logger.error("onRegeocodeSearched error:" + rCode);
        }
    }

    private void showMarker(LatLng latng) {
        // markerIcon is inherited from NavigationApp.
        aMap.addMarker(new MarkerOptions().position(latng).icon(
                BitmapDescriptorFactory.fromResource(markerIcon
                )));
    }

    @Override
    public void setStartPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // A new GeocodeSearch per call. The query covers 200 metres around the point, in the AMAP
        // coordinate system.
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 数据回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    @Override
    public void searchPois(String keyword, int page) {
        // Here the keyword is passed as the search area.
        poiQuery = new PoiSearch.Query("", "", keyword);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        // The page number passes straight through, with 20 items per page.
        poiQuery.setPageNum(page);

        // Before the first successful fix no search starts and no callback fires.
        if (centerPoint != null) {
            PoiSearch poiSearch = new PoiSearch(context, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000));// 设置搜索区域为以当前位置为圆心，其周围5000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void setEndPoint(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Only one end-point marker is kept; the previous one is removed first.
        if (marker != null) {
            marker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(markerIcon
        ));
        marker = aMap.addMarker(markerOptions);
    }

    @Override
    public void setCenter(double latitude, double longitude) {
        // changeLatLng moves the camera and keeps the current zoom.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
    }


    /**
     * 异步获取定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are dropped while the map has not activated location, when they are null, or while
        // disabled.
        if (locationListener != null && amapLocation != null && enabled) {
            if (amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // centerPoint changes only on a successful fix, which is what later searchPois
                // calls search around.
                centerPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                // 移动到自身地址点
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation
                        .getLongitude())));
                if (eventListener != null) {
                    eventListener.onLocationChanged(amapLocation);
                }
            } else {
                if (eventListener != null) {
                    eventListener.onLoadFailed(true);
                }
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The client and its options are built once and reused by later activate calls until
        // deactivate or onDestroy clears it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式
            if (LocaleUtils.isChineseSelected()) {
                option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);// 设置定位语言类型
            } else {
                option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.EN);// 设置定位语言类型
            }
            locationClient.setLocationOption(option);
        }
        // Runs on every activate call, including calls that reuse the existing client.
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is destroyed and nulled, so the next activate builds and configures a new
        // one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // On code 1000 the raw PoiResult goes to the listener; any other code becomes
        // onLoadFailed(false).
        if (rcode == 1000) {
            if (eventListener != null) {
                eventListener.onPoiResult(result, rcode);
            }
        } else {
            if (eventListener != null) {
                eventListener.onLoadFailed(false);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    public void startLocation() {
        // locationClient exists only between activate and deactivate or onDestroy, so this must be
        // called in that window.
        locationClient.startLocation();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Gives the MapView its onCreate call, so this must follow getView and come before the
        // other forwarded lifecycle calls.
        mapView.onCreate(bundle);
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void saveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // The listener is unregistered before the client is destroyed, so no late fix reaches this
        // object.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
        // The map view is torn down after the location client.
        mapView.onDestroy();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }

    @Override
    String getPackageName() {
        return "com.autonavi.minimap";
    }
}

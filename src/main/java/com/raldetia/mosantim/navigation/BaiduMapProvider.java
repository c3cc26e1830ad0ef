/*
 * Provides Baidu as a navigation choice that only builds an intent for the external app. It shows
 * no map of its own: getView returns null, and every map and lifecycle hook here is empty.
 * createNavigationIntent passes the destination through MapUtils.convertCoordinate and writes the
 * result into a baidumap direction URI.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.raldetia.mosantim.R;

import java.util.Locale;

public class BaiduMapProvider extends NavigationApp {

    public BaiduMapProvider(Context context) {
        super(R.string.map_baidu, context);
    }

    @Override
    String getPackageName() {
        return "com.baidu.BaiduMap";
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setLocationButtonVisible(boolean visible) {

    }

    @Override
    public void setCenter(double latitude, double longitude) {

    }

    @Override
    public void setEndPoint(double latitude, double longitude) {

    }

    @Override
    public void searchPois(String keyword, int pageNum) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public Intent createNavigationIntent(double startLng, double startLat, String startTitle, double endLng, double endLat, String endTitle) {
        // The longitude and latitude go in in that order, but the URI below writes position[1]
        // before position[0].
        double[] position = MapUtils.convertCoordinate(endLng, endLat);
        // Locale.ENGLISH keeps '.' as the decimal separator, and %f prints six decimals, so 39.9
        // becomes "39.900000".
        String uri = String.format(Locale.ENGLISH, "baidumap://map/direction?destination=%f,%f", position[1], position[0]);
        // Only the data URI is set on this intent; it has no action or package.
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        return intent;
    }
}

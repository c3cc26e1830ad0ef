/*
 * Wraps a route-planning app that has no embedded map: the view, lifecycle, centering and search
 * methods do nothing, and getView returns null. Its roles are install detection through its
 * package name and building a route-plan Intent from start and end points. createNavigationIntent
 * is not overridden, so it stays null.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raldetia.mosantim.R;

import java.util.Locale;

public class TencentNavigationApp extends NavigationApp {
    public TencentNavigationApp(Context context) {
        super(R.string.map_tengxun, context);
    }

    @Override
    protected void initView() {

    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void setCenter(double latitude, double longitude) {

    }

    @Override
    public void setEndPoint(double latitude, double longitude) {

    }

    @Override
    String getPackageName() {
        // isInstalled checks the installed packages for this name by substring.
        return "com.tencent.map";
    }

    @Override
    public void setLocationButtonVisible(boolean isVisible) {

    }

    @Override
    public void searchPois(String keyword, int page) {

    }

    @Override
    public Intent createRouteIntent(double startLongitude, double startLatitude, String strStartName, double endLongitude, double endLatitude, String strEndName) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one falls back to the
        // localized start or end label.
        String strFrom = TextUtils.isEmpty(strStartName) ? context.getString(R.string.navigate_from) : strStartName;
        String strTo = TextUtils.isEmpty(strEndName) ? context.getString(R.string.navigate_to) : strEndName;

        // qqmap路线规划
        String strUriPrefix = "qqmap://map/routeplan?";
        String args = "type=drive&from=%s&fromcoord=%f,%f&to=%s&tocoord=%f,%f&policy=1";
        // Locale.ENGLISH keeps '.' as the decimal separator, and %f prints six decimals. Latitude
        // comes first: start (116.397, 39.909) gives fromcoord=39.909000,116.397000. The
        // destination label is strTo, and both names are URI-encoded.
        String strArgs = String.format(Locale.ENGLISH, args, Uri.encode(strFrom), startLatitude, startLongitude, Uri.encode(strTo), endLatitude, endLongitude);
        // The prefix ends with '?', so the formatted arguments join directly as the query string.
        String strUri = strUriPrefix + strArgs;
        Intent intent = new Intent();
        // Only the data URI is set on the Intent. No action, package or flags are added here.
        intent.setData(Uri.parse(strUri));
        return intent;
    }

}

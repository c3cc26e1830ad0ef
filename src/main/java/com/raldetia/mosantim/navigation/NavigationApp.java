/*
 * Base type for a navigation provider. The constructor resolves a display name from a string
 * resource. Subclasses supply a package name for install detection and implement the map-view
 * lifecycle, centering and search hooks. startLocation, setStartPoint and the two intent builders
 * have no-op or null defaults, so a provider that does not override a builder yields a null
 * Intent.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public abstract class NavigationApp {

    protected int markerIcon;

    protected boolean enabled = true;

    protected Context context;

    private String name;

    public NavigationApp(int resId, Context context) {
        // The name is read once here, so the context must be able to resolve resources at
        // construction time.
        name = context.getResources().getString(resId);
        this.context = context;
    }

    public boolean isInstalled() {
        return isPackageInstalled(context, getPackageName());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                // The match is by substring, so any installed package whose name contains
                // packageName counts. A null package list gives false.
                if (installedPackages.get(i).packageName.contains(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns the display name, so the object can be shown directly as text.
        return getName();
    }

    public void setMarkerIcon(int markerIcon) {
        this.markerIcon = markerIcon;
    }

    public void setLocationEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected abstract void initView();

    public abstract View getView();

    public void startLocation() {
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void saveState(Bundle outState);

    public abstract void restoreState(Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onLowMemory();

    public abstract void setCenter(double latitude, double longitude);

    public void setStartPoint(double latitude, double longitude) {

    }

    public abstract void setEndPoint(double latitude, double longitude);

    public abstract void setLocationButtonVisible(boolean isVisible);

    public abstract void searchPois(String keyword, int page);

    abstract String getPackageName();

    /**
     * Returns null here, so callers must check for null before starting the Intent.
     */
    public Intent createNavigationIntent(double startLongitude, double startLatitude, String strStartName, double endLongitude, double endLatitude, String strEndName) {
        return null;
    }

    public Intent createRouteIntent(double startLongitude, double startLatitude, String strStartName, double endLongitude, double endLatitude, String strEndName) {
        return null;
    }
}

/*
 * Lists installed navigation apps by name and reports the tapped app to a listener. loadApps fills
 * the apps field that onItemClick and hasApps read.
 */
package com.raldetia.mosantim.navigation;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.raldetia.mosantim.widget.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class NavigationDialog extends ListDialog implements AdapterView.OnItemClickListener {

    private List<NavigationApp> apps;

    private OnAppSelectedListener listener;

    public interface OnAppSelectedListener {
        void onAppSelected(ListDialog dialog, NavigationApp app);
    }

    public NavigationDialog(Context context, OnAppSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    public boolean hasApps() {
        // False until loadApps has run, and also when no provider is installed.
        return apps != null && apps.size() > 0;
    }

    @Override
    protected List getListData(Object data) {
        // The cast to Void only succeeds for null data.
        return loadApps((Void) data);
    }

    protected List<String> loadApps(Void params) {
        Context context = mContext.getApplicationContext();
        apps = MapUtils.getNavigationApps(context);
        if (apps != null && apps.size() > 0) {
            // Names are added in the same order as apps, so a row position indexes the matching
            // app in onItemClick.
            List<String> items = new ArrayList<>(apps.size());
            for (NavigationApp app : apps) {
                items.add(app.getName());
            }
            return items;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Depends on loadApps having run, because position is taken directly as an index into
        // apps.
        NavigationApp app = apps.get(position);
        if (listener != null) {
            listener.onAppSelected(this, app);
        }
    }
}

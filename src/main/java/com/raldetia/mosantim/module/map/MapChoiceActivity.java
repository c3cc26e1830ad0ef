/*
 * Lets the user choose a location on a map and sends it back as a LocationChooseEvent. A
 * LocationMapController supplies the map view and receives each activity lifecycle callback. It
 * reports the current location, pages of nearby places and failures through a LocationListener.
 * The list, progress bar and refresh button take turns on screen through showListView, showLoading
 * and showRefreshButton. A row tap, or a LocationSearchEvent from a search screen, moves the map
 * and sets selectedLocation. The title bar's send text posts that location with the
 * MAP_CHOOSE_TYPE extra and finishes. Coming to rest at the list's bottom loads the next page.
 */
package com.raldetia.mosantim.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.LocationAdapter;
import com.raldetia.mosantim.bean.LocationItem;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.chats.SessionView;
import com.raldetia.mosantim.rxbus.event.LocationChooseEvent;
import com.raldetia.mosantim.rxbus.event.LocationSearchEvent;
import com.raldetia.mosantim.widget.TitleBar;

import java.util.List;

public class MapChoiceActivity extends BaseHideModeSwipeBackActivity<SessionView, ChatsMapPage> implements SessionView {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.mapViewRoot)
    FrameLayout mapViewRoot;
    @BindView(R.id.pb_bottom)
    ProgressBar mPbBottom;
    @BindView(R.id.refreshView)
    TextView mRefreshView;
    /**
     * Constructed before super.onCreate, so the object already exists while the base class runs;
     * its own onCreate gets the saved state afterwards.
     */
    private LocationMapController mapPresenter;
    private LocationAdapter locationAdapter;
    /**
     * Starts as an empty item. onLocation and row taps replace it; search events change it in
     * place.
     */
    private LocationItem selectedLocation = new LocationItem();
    /**
     * Read from the MAP_CHOOSE_TYPE extra (0 if absent) and passed unchanged into
     * LocationChooseEvent.
     */
    private int chooseType;
    private Disposable searchSubscription;
    /**
     * The last isError from onLoadFailed; the refresh button uses it to choose between restarting
     * location and retrying the page load.
     */
    private boolean loadFailed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_choice;
    }

    @Override
    protected ChatsMapPage createPresenter() {
        return new ChatsMapPage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mapPresenter = new LocationMapController();
        super.onCreate(savedInstanceState);
        mapPresenter.onCreate(savedInstanceState);
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    protected void initViews() {
        // The controller builds the map view, which then fills mapViewRoot.
        final View mapView = mapPresenter.createView(this);
        mapPresenter.setMarkerIcon(R.mipmap.gps_point);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mapViewRoot.addView(mapView, params);

        chooseType = getIntent().getIntExtra("MAP_CHOOSE_TYPE", 0);
        mTitleBar.setTitleBarRightText(getString(R.string.title_send));
        // Send stays disabled until a page of places arrives, because only showListView enables
        // it.
        mTitleBar.setTitleBarRightTextEnable(false);
        mTitleBar.setTitleBarRightImageVisibility(View.INVISIBLE);
        mTitleBar.setTitleBarLeftTitle(getString(R.string.function_choose_location));

        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationChooseEvent event = new LocationChooseEvent();
                // Coordinates travel as strings, so 31.25 becomes "31.25".
                event.setLat(selectedLocation.lat + "");
                event.setLon(selectedLocation.lng + "");
                event.setField(selectedLocation.field);
                event.setContent(selectedLocation.content);
                event.setChooseType(chooseType);
                RxBus.getInstance().post(event);
                finish();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging is triggered only when scrolling stops at the bottom, not on every
                // onScroll.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isScrolledToBottom(view)) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public static boolean isScrolledToBottom(AbsListView listView) {
        // True when the last visible row is the last item, that row's child view exists, and its
        // bottom fits within the list height. For example, with 20 items and rows 12 to 19
        // visible, child index 19 - 12 = 7 is checked against getHeight().
        return listView.getLastVisiblePosition() == listView.getCount() - 1 &&
                listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) != null &&
                listView.getHeight() >= listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()).getBottom();
    }

    @Override
    protected void initData() {
        // The adapter starts with no items.
        locationAdapter = new LocationAdapter(this, null);
        listView.setAdapter(locationAdapter);

        searchSubscription = RxBus.getInstance().toObservable(LocationSearchEvent.class).subscribe(new Consumer<LocationSearchEvent>() {
            @Override
            public void accept(LocationSearchEvent locationSearchEvent) throws Exception {
                // A search result overwrites selectedLocation, marks it single and selected,
                // clears the list and resets paging to 0. The map is then centred on the result
                // and the first page is loaded. Because the list is empty, onPoisLoaded places
                // this location at the top.
                selectedLocation.field = locationSearchEvent.getName();
                selectedLocation.value = locationSearchEvent.getContent();
                selectedLocation.single = true;
                selectedLocation.selected = true;
                selectedLocation.lat = locationSearchEvent.getLat();
                selectedLocation.lng = locationSearchEvent.getLng();
                selectedLocation.content = locationSearchEvent.getContent();
                locationAdapter.clearItems();
                mapPresenter.setPageIndex(0);
                mapPresenter.setCenter(locationSearchEvent.getLat(), locationSearchEvent.getLng());
                mapPresenter.moveTo(locationSearchEvent.getLat(), locationSearchEvent.getLng());
                loadMore();
            }
        });

        mapPresenter.setOnLocationEvent(new LocationMapController.LocationListener() {
            @Override
            public void onPoisLoaded(List<LocationItem> data) {
                showListView();
                // Only the first page, when the adapter is empty, gets selectedLocation inserted
                // at index 0, so the chosen spot is always the first row. The data list passed in
                // is modified directly.
                if (locationAdapter.getCount() == 0) {
                    data.add(0, selectedLocation);
                }
                locationAdapter.addItems(data);
            }

            @Override
            public void onLocation(LocationItem data) {
                // The located item replaces selectedLocation, so Send and the Google search use it
                // until a row is tapped.
                selectedLocation = data;
            }

            @Override
            public void onMapReady() {
            }

            @Override
            public void onLoadFailed(boolean isError) {
                // The flag is kept for the refresh button, and the list is hidden in favour of
                // that button.
                loadFailed = isError;
                showRefreshButton();
            }

            @Override
            public void onAddressResolved(String field, String content) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the controller after the activity's own
        // handling.
        mapPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapPresenter.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapPresenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapPresenter.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapPresenter.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscription stops later search events from touching this activity's views
        // after it is destroyed.
        if (mapPresenter != null) mapPresenter.onDestroy();
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }
    }

    /**
     * The list is hidden and the progress bar shown until onPoisLoaded or onLoadFailed switches
     * the state again.
     */
    protected void loadMore() {
        if (mapPresenter != null) {
            showLoading();
            mapPresenter.startSearch();
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationItem item = locationAdapter.getItem(position);
        // The tapped row is marked in the adapter, the map is recentred on it, and it becomes the
        // location that Send posts.
        locationAdapter.setSelected(position);
        mapPresenter.setCenter(item.lat, item.lng);
        mapPresenter.moveTo(item.lat, item.lng);
        selectedLocation = item;
    }

    @OnClick({R.id.searchLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchLayout:
                // A result of 0 opens MapSearchActivity with the controller's city; any other
                // value opens the Google search with the current coordinates.
                if (mapPresenter.chooseMapType(this) == 0) {
                    Intent intent = new Intent(this, MapSearchActivity.class);
                    intent.putExtra("extra_city", mapPresenter.getCity());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, GoogleMapSearchActivity.class);
                    double lat = 0, lng = 0;
                    // If there is no selection, the Google search receives 0, 0, which is also
                    // what it assumes when the extras are missing.
                    if (selectedLocation != null) {
                        lat = selectedLocation.lat;
                        lng = selectedLocation.lng;
                    }
                    intent.putExtra("LOCATE_LAT", lat);
                    intent.putExtra("LOCATE_LNG", lng);
                    startActivity(intent);
                }
                break;
        }
    }

    @OnClick(R.id.refreshView)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refreshView:
                // After a failed load, the whole location step is restarted; otherwise only the
                // next page load is retried.
                if (loadFailed) {
                    showLoading();
                    mapPresenter.startLocation();
                } else {
                    loadMore();
                }
                break;
        }
    }

    private void showListView() {
        // Send is enabled only in this state, once places are on screen.
        mTitleBar.setTitleBarRightTextEnable(true);
        listView.setVisibility(View.VISIBLE);
        mPbBottom.setVisibility(View.INVISIBLE);
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
        // Loading and refresh states disable Send and hide the list, so no selection can be sent
        // mid-load.
        mTitleBar.setTitleBarRightTextEnable(false);
        mPbBottom.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
    }

    private void showRefreshButton() {
        mTitleBar.setTitleBarRightTextEnable(false);
        mRefreshView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        mPbBottom.setVisibility(View.INVISIBLE);
    }
}

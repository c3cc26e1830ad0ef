/*
 * Lets the user type a place query and pick one of Google's suggestions, then hands that place's
 * coordinates, name and address back through RxBus and closes. initData reads the caller's
 * coordinates from the LOCATE_LAT and LOCATE_LNG extras, builds the GoogleApiClient, and passes
 * both to the presenter. Each text change is trimmed and sent to presenter.searchPlaces, and the
 * presenter answers through onPlacesFound. A tapped row is mapped back to its placeId through
 * searchItems, which is kept in step with the adapter's rows. The place details are fetched
 * asynchronously and handled in placeQueryCallback.
 */
package com.raldetia.mosantim.module.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.raldetia.eventbus.RxBus;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.PoiSearchAdapter;
import com.raldetia.mosantim.bean.GoogleSearchItem;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.rxbus.event.LocationSearchEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoogleMapSearchActivity extends BaseHideModeSwipeBackActivity<GoogleSearchView, GoogleSearchPresenter>
    implements GoogleSearchView, TextWatcher, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
  /**
   * These fields are set by GoogleMapSearchActivity_ViewBinding and set back to null by its
   * unbind.
   */
  @BindView(R.id.title_bar) View mTitleBar;
  @BindView(R.id.ivSearchBack) ImageView ivSearchBack;
  @BindView(R.id.etSearch) EditText et_search;
  @BindView(R.id.ivClear) ImageView iv_clear;
  @BindView(R.id.listView) ListView listView;
  @BindView(R.id.empty_ll) View emptyView;

  /**
   * Built in initData; enableAutoManage ties its connect and disconnect to this activity's
   * lifecycle.
   */
  protected GoogleApiClient googleApiClient;
  /**
   * Holds the current suggestions in the same order as the rows given to the adapter, so a list
   * position indexes straight into it.
   */
  private List<GoogleSearchItem> searchItems = new ArrayList<>();
  /**
   * Set from intent extras in initData and default to 0 when the caller sent none; they are only
   * passed on to the presenter's search bounds.
   */
  private double locateLat;
  private double locateLng;

  @Override protected int getLayoutId() {
    return R.layout.activity_google_map_search;
  }

  @Override protected GoogleSearchPresenter createPresenter() {
    return new GoogleSearchPresenter(this);
  }

  @Override public View getTitleView() {
    return null;
  }

  @Override protected void initViews() {
    // In hide mode the title bar takes the hide-mode colour and the white back icon.
    if (AndroidApplication.settingsManager.isHideMode()) {
      mTitleBar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_toolbar_hide));
      ivSearchBack.setImageResource(R.mipmap.ic_white_back);
    }

    // Every keystroke, deletion or setText now reaches onTextChanged and afterTextChanged.
    et_search.addTextChangedListener(this);
  }

  @Override protected void initData() {
    locateLat = getIntent().getDoubleExtra("LOCATE_LAT", 0);
    locateLng = getIntent().getDoubleExtra("LOCATE_LNG", 0);
    // The client must be built before setApiClient, or the presenter would receive null.
    createGoogleApiClient();
    presenter.setApiClient(googleApiClient);
    presenter.updateSearchBounds(locateLat, locateLng);
  }

  /**
   * 初始化google map api service
   */
  private void createGoogleApiClient() {
    // Auto-manage id 0 with this activity as the failure listener; both Places APIs are added to
    // one client.
    googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this)
        .addApi(Places.GEO_DATA_API)
        .addConnectionCallbacks(this)
        .addApi(Places.PLACE_DETECTION_API)
        .build();
  }

  @OnClick({ R.id.ivClear, R.id.ivSearchBack }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivClear:
        // setText("") also fires the text watcher, so the presenter is asked to search "" and
        // afterTextChanged hides the clear icon; the adapter is cleared as well, since its rows
        // may still be showing.
        et_search.setText("");
        if (searchAdapter != null) searchAdapter.clearItems();
        break;
      case R.id.ivSearchBack:
        finish();
        break;
    }
  }

  @OnItemClick(R.id.listView) public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Relies on searchItems matching the adapter row order; the lookup result arrives later in
    // placeQueryCallback.
    String placeId = String.valueOf(searchItems.get(position).placeId);
    Places.GeoDataApi.getPlaceById(googleApiClient, placeId).setResultCallback(placeQueryCallback);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    // Trimmed before searching, so "  cafe " is sent as "cafe", and spaces alone are sent as "".
    String s = sequence.toString().trim();
    presenter.searchPlaces(s);
  }

  @Override public void afterTextChanged(Editable editable) {
    // The clear icon is shown only while the field holds text, spaces included, because this check
    // does not trim.
    if (TextUtils.isEmpty(et_search.getText())) {
      iv_clear.setVisibility(View.GONE);
    } else {
      iv_clear.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Every path releases the buffer: the failure branch does it before returning and the success
   * path does it at the end. Only the first place in the buffer is used.
   */
  private ResultCallback<PlaceBuffer> placeQueryCallback = new ResultCallback<PlaceBuffer>() {
    @Override public void onResult(@NonNull PlaceBuffer places) {
      if (!places.getStatus().isSuccess()) {
        Logger.error("Place query did not complete. Error: " + places.getStatus().toString());
        places.release();
        return;
      }
      final Place place = places.get(0);
      final LatLng latLng = place.getLatLng();

      // Without coordinates no event is posted and the screen stays open. With them,
      // MapChoiceActivity's subscription receives the event before this activity finishes.
      if (latLng != null) {
        LocationSearchEvent event = new LocationSearchEvent();
        event.setLat(latLng.latitude);
        event.setLng(latLng.longitude);
        event.setName(place.getName().toString());
        event.setContent(place.getAddress().toString());
        RxBus.getInstance().post(event);
        finish();
      }
      places.release();
    }
  };

  @Override public void onPlacesFound(List<GoogleSearchItem> searchItemList) {
    // Cleared first so that taps on stale positions cannot resolve to old placeIds.
    searchItems.clear();
    if (searchItemList == null || searchItemList.isEmpty()) {
      if (searchAdapter != null) {
        searchAdapter.clearItems();
      }
      // The "no results" view is shown only when the trimmed query is non-empty; an emptied search
      // box just hides it.
      if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
        emptyView.setVisibility(View.VISIBLE);
      } else {
        emptyView.setVisibility(View.GONE);
      }
      return;
    }

    emptyView.setVisibility(View.GONE);
    // Each suggestion becomes a map with "name" from primaryText and "address" from secondaryText
    // for PoiSearchAdapter. searchItems is filled in the same loop, so index i matches row i.
    List<HashMap<String, String>> values = new ArrayList<>();
    for (int i = 0; i < searchItemList.size(); i++) {
      HashMap<String, String> item = new HashMap<>();
      GoogleSearchItem searchItem = searchItemList.get(i);
      item.put("name", searchItem.primaryText);
      item.put("address", searchItem.secondaryText);
      values.add(item);
      searchItems.add(searchItem);
    }

    // The adapter is created on the first non-empty result; later results replace its items in
    // place.
    if (searchAdapter == null) {
      searchAdapter = new PoiSearchAdapter(GoogleMapSearchActivity.this, values);
      listView.setAdapter(searchAdapter);
    } else {
      searchAdapter.setItems(values);
    }
    // The adapter receives the current trimmed query along with each new result set.
    searchAdapter.setKeyword(et_search.getText().toString().trim());
    searchAdapter.notifyDataSetChanged();
  }

  /**
   * Stays null until the first non-empty result, which is why the clear paths check it for null.
   */
  private PoiSearchAdapter searchAdapter;

  /**
   * Connection results are only logged; nothing here retries or reconnects.
   */
  @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    Logger.error("google map connect fail:" + connectionResult.toString());
  }

  @Override public void onConnected(@Nullable Bundle bundle) {
    Logger.error("google map connect success");
  }

  @Override public void onConnectionSuspended(int i) {
    Logger.error("google map connect success:onConnectionSuspended,code:" + i);
  }
}

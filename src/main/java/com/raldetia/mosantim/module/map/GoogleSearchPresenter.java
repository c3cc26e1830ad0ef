package com.raldetia.mosantim.module.map;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.api.Optional;
import com.raldetia.mosantim.bean.GoogleSearchItem;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.utils.RxUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleSearchPresenter extends BasePresenter<GoogleSearchView> {
    protected com.google.android.gms.common.api.GoogleApiClient apiClient;
    /**
     * Static, so the last updateSearchBounds call from any instance applies to all. It stays null
     * until the first call.
     */
    private static LatLngBounds searchBounds;
    /**
     * Counts searches so that only the result of the newest one is shown.
     */
    private int searchSeq;

    public GoogleSearchPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setApiClient(com.google.android.gms.common.api.GoogleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * 设置查询区域的范围
     */
    public void updateSearchBounds(double currentLat, double currentLng) {
        // The box spans one degree on each side of the current position. For example, 39.9, 116.4
        // gives 38.9, 115.4 to 40.9, 117.4.
        searchBounds = new LatLngBounds(
                new LatLng(currentLat - 1, currentLng - 1),
                new LatLng(currentLat + 1, currentLng + 1));
    }

    public void searchPlaces(final String keyword) {
        final int seq = ++searchSeq;
        Observable.create(new ObservableOnSubscribe<Optional<List<GoogleSearchItem>>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional<List<GoogleSearchItem>>> e) throws Exception {
                // This call blocks for up to 60 s, so it runs inside the subscribe callback rather
                // than directly on the caller's thread.
                e.onNext(RxUtils.wrap(queryPredictions(keyword)));
                e.onComplete();
            }
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Optional<List<GoogleSearchItem>>>() {
            @Override
            public void accept(Optional<List<GoogleSearchItem>> google) throws Exception {
                // The view may be gone by the time the result arrives, or a newer search may have
                // started; the result is then dropped.
                if(getView() != null && seq == searchSeq) {
                    getView().onPlacesFound(google.getIncludeNull());
                }
            }
        });
    }

    /**
     * Submits an autocomplete query to the Places API and copies the predictions into
     * GoogleSearchItem objects. Returns null when the client is not connected or the
     * query fails.
     */
    private List<GoogleSearchItem> queryPredictions(String constraint) {
        if (apiClient != null && apiClient.isConnected()) {
            // Submit the query to the autocomplete API. Block and wait for at most
            // 60s for a result from the API.
            com.google.android.gms.location.places.AutocompletePredictionBuffer autocompletePredictions =
                    (com.google.android.gms.location.places.AutocompletePredictionBuffer) Places.GeoDataApi
                            .getAutocompletePredictions(apiClient, constraint, searchBounds, null)
                            .await(60L, TimeUnit.SECONDS);

            // Confirm that the query completed successfully, otherwise return null
            final Status status = autocompletePredictions.getStatus();
            if (!status.isSuccess()) {
                Logger.error("Error getting autocomplete prediction API call: " + status.toString());
                autocompletePredictions.release();
                return null;
            }

            // Copy the results into our own data structure.
            Logger.debug("Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");
            Iterator<com.google.android.gms.location.places.AutocompletePrediction> iterator = autocompletePredictions.iterator();
            // Sized to the prediction count so that adding every prediction needs no regrowth.
            List<GoogleSearchItem> results = new ArrayList<>(autocompletePredictions.getCount());
            while (iterator.hasNext()) {
                com.google.android.gms.location.places.AutocompletePrediction prediction = iterator.next();
                GoogleSearchItem item = new GoogleSearchItem();
                item.placeId = prediction.getPlaceId();
                item.primaryText = prediction.getPrimaryText(null).toString();
                item.secondaryText = prediction.getSecondaryText(null).toString();
                item.fullText = prediction.getFullText(null).toString();
                item.placeTypes = prediction.getPlaceTypes();
                results.add(item);
            }

            // Release the buffer now that all data has been copied.
            autocompletePredictions.release();

            return results;
        }

        // Also reached when apiClient was never set.
        return null;
    }

}

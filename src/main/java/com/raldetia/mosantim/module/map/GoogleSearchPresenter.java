package com.raldetia.mosantim.module.map;

import b.a.d.g;
import b.a.l;
import b.a.n;
import b.a.o;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.k;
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
    protected com.google.android.gms.common.api.e apiClient;
    /**
     * Static, so the last updateSearchBounds call from any instance applies to all. It stays null
     * until the first call.
     */
    private static LatLngBounds searchBounds;

    public GoogleSearchPresenter(BaseActivity activity) {
        super(activity);
    }

    public void setApiClient(com.google.android.gms.common.api.e apiClient) {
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
        l.create(new o<Optional<List<GoogleSearchItem>>>() {
            @Override
            public void subscribe(n<Optional<List<GoogleSearchItem>>> e) throws Exception {
                // This call blocks for up to 60 s, so it runs inside the subscribe callback rather
                // than directly on the caller's thread.
                List<GoogleSearchItem> temp = queryPredictions(keyword);
                e.onNext(RxUtils.wrap(temp));
                e.onComplete();
            }
        })
        .subscribeOn(b.a.j.a_2.b())
        .observeOn(b.a.a.b.a_2.a())
        .subscribe(new g<Optional<List<GoogleSearchItem>>>() {
            @Override
            public void accept(Optional<List<GoogleSearchItem>> google) throws Exception {
                // The view may be gone by the time the result arrives; the result is then dropped.
                if(getView() != null) {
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
        if (apiClient != null && apiClient.d()) {
            // Submit the query to the autocomplete API. Block and wait for at most
            // 60s for a result from the API.
            com.google.android.gms.location.places.b_2 autocompletePredictions =
                    (com.google.android.gms.location.places.b_2) k.c
                            .a(apiClient, constraint, searchBounds, null)
                            .a(60L, TimeUnit.SECONDS);

            // Confirm that the query completed successfully, otherwise return null
            final Status status = autocompletePredictions.a();
            if (!status.c()) {
                Logger.error("Error getting autocomplete prediction API call: " + status.toString());
                autocompletePredictions.e_();
                return null;
            }

            // Copy the results into our own data structure.
            Logger.debug("Query completed. Received " + autocompletePredictions.b()
                    + " predictions.");
            Iterator<com.google.android.gms.location.places.a_2> iterator = autocompletePredictions.iterator();
            // Sized to the prediction count so that adding every prediction needs no regrowth.
            List<GoogleSearchItem> temp = new ArrayList<>(autocompletePredictions.b());
            while (iterator.hasNext()) {
                com.google.android.gms.location.places.a_2 prediction = iterator.next();
                GoogleSearchItem item = new GoogleSearchItem();
                item.placeId = prediction.a();
                item.primaryText = prediction.b(null).toString();
                item.secondaryText = prediction.c(null).toString();
                item.fullText = prediction.a(null).toString();
                item.placeTypes = prediction.b();
                temp.add(item);
            }

            // Release the buffer now that all data has been copied.
            autocompletePredictions.e_();

            return temp;
        }

        // Also reached when apiClient was never set.
        return null;
    }

}

// Part of the Places stand-in (play-services-places is not served): GeoDataApi over the
// platform's Geocoder. A search finds up to five addresses (inside the bounds when given); each
// found place is kept under a new id so that getPlaceById can give it back.
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class GeocoderDataApi implements GeoDataApi {
    private static final Map<String, Place> found = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger();

    @Override
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(final GoogleApiClient client, final String query,
                                                                                 final LatLngBounds bounds, AutocompleteFilter filter) {
        return new PlacesResult<>(new Callable<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer call() throws IOException {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Address address : search(client.getContext(), query, bounds)) {
                    String name = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                    List<String> rest = new ArrayList<>();
                    for (String part : new String[]{address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
                        if (!TextUtils.isEmpty(part)) {
                            rest.add(part);
                        }
                    }
                    Place place = new Place("geocoder-" + nextId.incrementAndGet(), name, addressText(address),
                            address.hasLatitude() && address.hasLongitude() ? new LatLng(address.getLatitude(), address.getLongitude()) : null);
                    found.put(place.getId(), place);
                    predictions.add(new AutocompletePrediction(place, name, TextUtils.join(", ", rest)));
                }
                return new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions);
            }
        }, new PlacesResult.Failure<AutocompletePredictionBuffer>() {
            @Override
            public AutocompletePredictionBuffer of(Status status) {
                return new AutocompletePredictionBuffer(status, Collections.<AutocompletePrediction>emptyList());
            }
        });
    }

    private static List<Address> search(Context context, String query, LatLngBounds bounds) throws IOException {
        if (TextUtils.isEmpty(query) || !Geocoder.isPresent()) {
            return Collections.emptyList();
        }
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses = bounds == null ? geocoder.getFromLocationName(query, 5)
                : geocoder.getFromLocationName(query, 5, bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude);
        return addresses == null ? Collections.<Address>emptyList() : addresses;
    }

    private static String addressText(Address address) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        return TextUtils.join(", ", lines);
    }

    @Override
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String... placeIds) {
        return new PlacesResult<>(new Callable<PlaceBuffer>() {
            @Override
            public PlaceBuffer call() {
                List<Place> places = new ArrayList<>();
                for (String id : placeIds) {
                    Place place = found.get(id);
                    if (place == null) {
                        return new PlaceBuffer(new Status(CommonStatusCodes.ERROR, "Unknown place id " + id), places);
                    }
                    places.add(place);
                }
                return new PlaceBuffer(Status.RESULT_SUCCESS, places);
            }
        }, new PlacesResult.Failure<PlaceBuffer>() {
            @Override
            public PlaceBuffer of(Status status) {
                return new PlaceBuffer(status, Collections.<Place>emptyList());
            }
        });
    }
}

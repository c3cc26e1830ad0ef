// Stand-in for the old Google Places API's com.google.android.gms.location.places.Places
// (play-services-places is not served). Its two APIs plug into the served GoogleApiClient with a
// client that needs no Play services; GeoDataApi answers from the platform's Geocoder, the place
// data this device has.
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class Places {
    private static final Api.ClientKey<PlacesClient> GEO_DATA_KEY = new Api.ClientKey<>();
    private static final Api.ClientKey<PlacesClient> PLACE_DETECTION_KEY = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions> BUILDER =
            new Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PlacesClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new PlacesClient(looper, callbacks);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API", BUILDER, GEO_DATA_KEY);
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = new Api<>("Places.PLACE_DETECTION_API", BUILDER, PLACE_DETECTION_KEY);
    public static final GeoDataApi GeoDataApi = new GeocoderDataApi();
}

// Stand-in for the old Google Places API's
// com.google.android.gms.location.places.AutocompletePrediction (play-services-places is not
// served): one search hit, named by its place id. The style argument would mark the matched
// text; the stand-in returns plain text.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import java.util.Collections;
import java.util.List;

public class AutocompletePrediction {
    private final Place place;
    private final String primaryText;
    private final String secondaryText;

    AutocompletePrediction(Place place, String primaryText, String secondaryText) {
        this.place = place;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return place.getId();
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return primaryText;
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return secondaryText;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return place.getAddress();
    }

    /** The Geocoder gives no place types. */
    public List<Integer> getPlaceTypes() {
        return Collections.emptyList();
    }
}
